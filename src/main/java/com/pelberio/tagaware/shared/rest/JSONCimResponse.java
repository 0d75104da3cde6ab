package com.pelberio.tagaware.shared.rest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * JSON CimResponse representation
 */
public class JSONCimResponse {
    public int id;
    public UUID ref_id;
    public String name;
    public String description;
    public UUID client;

    public Date expiration_date;
    public Date calibration_date;

    public int max_usage;
    public int current_location_id;
    public int current_device_id;

    // The assets that the server answers to an INVENTORY_END, as CimHelper.getAssetsFromJsonResponse reads them.
    public List<JSONAsset> assets;

    public JSONCimResponse() {
        clear();
    }

    /**
     * -1 marks numeric fields as unset. ref_id and client always get a UUID object, so toString
     * can call them without a null check. Description and dates are reset to null, assets to an
     * empty list.
     */
    public void clear() {
        this.id = -1;
        this.ref_id = new UUID(0,0);
        this.name = "";
        this.description = null;
        this.client = new UUID(0,0);
        this.expiration_date = null;
        this.calibration_date = null;
        this.max_usage = -1;
        this.current_location_id = -1;
        this.current_device_id = -1;
        this.assets = new ArrayList<>();
    }

    @Override
    public String toString() {
        // A null description or date prints as the word "null". ref_id and client are dereferenced
        // directly and must not be null.
        String result ="";
        result += "id: " + String.valueOf(id) +  "\n";
        result += "ref_id: " + ref_id.toString() + "\n";
        result += "name: " + name + "\n";
        result += "description: " + ((description == null) ? "null" : description.toString()) + "\n";
        result += "client: " + client.toString() + "\n";
        result += "expiration_date: " + ((expiration_date == null) ? "null" : expiration_date.toString()) + "\n";
        result += "calibration_date: " + ((calibration_date == null) ? "null" : calibration_date.toString()) + "\n";
        result += "max_usage: " + String.valueOf(max_usage) + "\n";
        result += "current_location_id: " + String.valueOf(current_location_id) + "\n";
        result += "current_device_id: " + String.valueOf(current_device_id) + "\n";

        return result;
    }
}

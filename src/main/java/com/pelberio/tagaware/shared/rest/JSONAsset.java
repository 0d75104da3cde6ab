/*
 * Models one asset record with public fields named like JSON keys, three status enums, and an
 * inner AssetSerial per encoded tag value; JSONCimResponse holds lists of these. Several accessors
 * prefer one field and fall back to a second, returning an empty string when both are null or
 * empty. clear resets the statuses and empties the serial list, and both constructors call it
 * first. The tag constructor then seeds one serial from the tag.
 */
package com.pelberio.tagaware.shared.rest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSONAsset class is representation of Asset JSON object.
 */
public class JSONAsset {
    private static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    public enum AssetStatus {
        OK,
        CHECKED_IN,
        CHECKED_OUT,

        DAMAGED,

        EXPIRED,

        CALIBRATION_DUE,
        CALIBRATION_EXPIRED,

        RESERVED,

        TAMPERED,

        VERIFIED,
        COMMISSIONED,
        UNKNOWN,
        ACTIVE,
        DECOMMISSIONED,
        NOTIFY_EMPTY_REQUEST,
        NOTIFY_HALF_FULL_REQUEST,
        SHIPPED,
        ALERT_WRONG_DEVICE,
        IN_STOCK,
        OUT_STOCK,
        PENDING,
        REMOVED,
        EXPIRED_IN,
        EXPIRED_OUT
    }

    public enum AssetFillStatus {
        NONE,
        EMPTY,
        HALF_FULL,
        DAMAGED
    }

    public enum AssetInventoryStatus {
        CHECK_OUT,
        CHECK_IN,
        FOREIGN,
        FOREIGN_TAG_FOUND,
        INVENTORY_DEVICE_ASSET_ERROR
    }

    /**
     * A non-static inner class, so creating one needs an enclosing JSONAsset. The string
     * constructor sets only encoded_value, so read_count keeps the int default of 0 unless
     * assigned.
     */
    public class AssetSerial {
        public int id;
        public String ref_id;
        public String client;
        public int asset_id;
        public String encoded_value;
        public String description;
        public int qty;
        public String type;
        public int read_count;

        public AssetSerial(){
            read_count = 0;
        }
        public AssetSerial(String serial) {
            encoded_value = serial;
        }
    }

    public int id;
    public String ref_id;
    public String client;
    public String name;
    public String description;
    public String asset_description;
    public String product_name;
    public String product_description;
    public int product_id;
    public String product_category;
    public String product_category_description;
    public String asset_category;
    public String expiration_date;
    public String calibration_date;
    public int max_usage;
    public int current_location_id;
    public int current_device_id;
    public String current_device_name;
    public String current_device_vrserial;
    public String parent_device_name;
    public String parent_device_vrserial;
    public String device_user;
    public double gps_latitude;
    public double gps_longitude;
    public String asset_event_timestamp;

    public AssetStatus asset_status;    //   AssetStatus.OK
    public AssetStatus last_asset_status; //   AssetStatus.OK
    public AssetFillStatus fill_status;   // AssetFillStatus.NONE

    /**
     * Initialized at declaration because field initializers run before the constructor body, and
     * clear() in both constructors calls clear() on this list.
     */
    public List<AssetSerial> asset_serials = new ArrayList<>();

    public JSONAsset()
    {
        clear();
    }

    /**
     * Example: new JSONAsset("E200") gives name "E200" and one serial with encoded_value "E200"
     * and read_count 1, so getCount() returns 1.
     */
    public JSONAsset(String tag) {
        clear();
        this.name = tag;
        AssetSerial serial = new AssetSerial(tag);
        serial.read_count = 1;
        this.asset_serials.add(serial);
    }

    /**
     * Only the statuses and serials are reset; id, names, dates, device and GPS fields keep their
     * values.
     */
    public void clear() {
        this.asset_status = AssetStatus.OK;
        this.last_asset_status = AssetStatus.OK;
        this.fill_status = AssetFillStatus.NONE;
        this.asset_serials.clear();
    }

    /**
     * Example: product_category "" and asset_category "Tools" returns "Tools"; both empty returns
     * "".
     */
    public String getCategory() {
        if(product_category != null && !product_category.isEmpty())
            return product_category;
        if(asset_category != null && !asset_category.isEmpty())
            return asset_category;
        return "";
    }

    public String getName() {
        if(product_name != null && !product_name.isEmpty())
            return product_name;
        if(name != null && !name.isEmpty())
            return name;
        return "";
    }

    public String getDescription() {
        if(product_description != null && !product_description.isEmpty())
            return product_description;
        if(asset_description != null && !asset_description.isEmpty())
            return asset_description;
        return "";
    }

    public String getParentSerial() {
        if(parent_device_vrserial != null && !parent_device_vrserial.isEmpty())
            return parent_device_vrserial;
        if(parent_device_name != null && !parent_device_name.isEmpty())
            return parent_device_name;
        return "";
    }

    /**
     * Returns true when either side is unknown: a null or empty deviceSerial, or no parent serial.
     * Otherwise it compares case-insensitively, so "ab12" against a parent of "AB12" is true.
     */
    public boolean isOwnedByDevice(String deviceSerial) {
        if(deviceSerial == null || deviceSerial.isEmpty() || getParentSerial() == null || getParentSerial().isEmpty())
            return true;
        if (deviceSerial.equalsIgnoreCase(getParentSerial()))
            return true;
        return false;
    }

    public int getCount() {
        return this.asset_serials.size();
    }

    /**
     * Returns the first non-empty encoded_value in list order. With no serials, or none non-empty,
     * it falls back to name, which can be null.
     */
    public String getSerial(){
        String serial = this.name;
        if(this.asset_serials == null || this.asset_serials.isEmpty())
            return serial;
        for(AssetSerial assetSerial : this.asset_serials){
            if(assetSerial.encoded_value != null && !assetSerial.encoded_value.isEmpty()){
                serial = assetSerial.encoded_value;
                break;
            }
        }
        return serial;
    }
}

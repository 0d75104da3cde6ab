/*
 * Holds one tag-read event as flat public fields; JSONCimCreateRequest collects these in its
 * Events list. clear, run by the constructor, gives every field a default: empty strings for most
 * text, fixed values for location, tag type and GPS, a DEVICE_TYPE picked from the app type, and
 * the current time for both timestamps. toString renders every field as a "key: value" line.
 */
package com.pelberio.tagaware.shared.rest;

import com.pelberio.shared.tools.DateTimeUtility;
import com.pelberio.tagaware.VRGlobals;

import java.util.Date;

public class JSONCim  {
    private static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";


    public String DEVICE_SERIALNO;
    public String DEVICE_HOST_NAME;
    public String DEVICE_IP_ADDR;
    public String DEVICE_TYPE;
    public String DEVICE_NAME;
    public String DEVICE_LOCATION;
    public int DEVICE_ID;
    public String GPS_LAT;
    public String GPS_LONG;
    public String SUB_LOCATION;
    public String TAG_TYPE;
    public String TAG;
    public String TID;
    public String ANTENNA;
    public int RSSI;
    public int READCOUNT;
    public String SCAN;
    public String EVENT_TYPE;
    public int EVENT_STATUS;
    public String EVENT_PRIORITY;
    public String EVENT_DATETIME;
    public String CREATE_DATETIME;
    public String USER_ID;
    public String	WEIGHT;
    public String TEMP;
    public String HUMIDITY;
    public String BATCH;
    public String BLOB_DATA;
    public String CRC;
    public String CUSTOM;

    public JSONCim()
    {
        clear();
    }

    public void clear() {
        DEVICE_SERIALNO = "";
        DEVICE_HOST_NAME = "";
        DEVICE_IP_ADDR = "";
        // Case-insensitive "FRIDGE" maps to "HAZMAT". An app type starting with "HAZMAT3_"
        // (case-sensitive) is used as-is, so "HAZMAT3_X" gives "HAZMAT3_X". Any other value gets
        // "HAZMAT_LG_BL_21x50".
        if (VRGlobals.getAppType().equalsIgnoreCase("FRIDGE"))
            DEVICE_TYPE = "HAZMAT";
        else if (VRGlobals.getAppType().startsWith("HAZMAT3_"))
            DEVICE_TYPE = VRGlobals.getAppType();
        else
            DEVICE_TYPE = "HAZMAT_LG_BL_21x50";
        DEVICE_NAME = "";
        DEVICE_LOCATION = "SURFACERDR";
        DEVICE_ID = 0;
        // GPS values are strings here, unlike the double fields in JSONAsset, so they default to
        // the text "0.0".
        GPS_LAT = "0.0";
        GPS_LONG = "0.0";
        SUB_LOCATION = "";
        TAG_TYPE = "GEN2";
        TAG = "";
        TID = "";
        ANTENNA = "";
        RSSI = 0;
        // Starts at 1 so an event counts as a single read until a caller sets a higher count.
        READCOUNT = 1;
        SCAN = "";
        EVENT_TYPE = "";
        EVENT_STATUS = 0;
        EVENT_PRIORITY = "";
        // Each clear() call stamps the current time in the pattern's ISO-8601 form with
        // milliseconds and zone offset. The two timestamps come from separate new Date() calls, so
        // they can differ by a millisecond.
        EVENT_DATETIME = DateTimeUtility.dateToString(new Date(), true, DEFAULT_DATETIME_FORMAT);
        CREATE_DATETIME = DateTimeUtility.dateToString(new Date(), true, DEFAULT_DATETIME_FORMAT);
        USER_ID = "";
        WEIGHT = "";
        TEMP = "";
        HUMIDITY = "";
        BATCH = "";
        BLOB_DATA = "";
        CRC = "";
        CUSTOM = "";
    }


    /**
     * The keys are lower-case forms of the field names. Every line, including the last, ends with
     * a newline.
     */
    @Override
    public String toString() {
        String result ="";
        result += "device_serialno: " + DEVICE_SERIALNO + "\n";
        result += "device_host_name: " + DEVICE_HOST_NAME + "\n";
        result += "device_ip_addr: " + DEVICE_IP_ADDR + "\n";
        result += "device_type: " + DEVICE_TYPE + "\n";
        result += "device_name: " + DEVICE_NAME + "\n";
        result += "device_location: " + DEVICE_LOCATION + "\n";
        result += "device_id: " + DEVICE_ID + "\n";
        result += "gps_lat: " + GPS_LAT + "\n";
        result += "gps_long: " + GPS_LONG + "\n";
        result += "sub_location: " + SUB_LOCATION + "\n";
        result += "tag_type: " + TAG_TYPE + "\n";
        result += "tag: " + TAG + "\n";
        result += "tid: " + TID + "\n";
        result += "antenna: " + ANTENNA + "\n";
        result += "rssi: " + String.valueOf(RSSI) + "\n";
        result += "readcount: " + String.valueOf(READCOUNT) + "\n";
        result += "scan: " + SCAN + "\n";
        result += "event_type: " + EVENT_TYPE + "\n";
        result += "event_status: " + EVENT_STATUS + "\n";
        result += "event_priority: " + EVENT_PRIORITY + "\n";
        result += "event_datetime: " + EVENT_DATETIME + "\n";
        result += "create_datetime: " + CREATE_DATETIME + "\n";
        result += "user_id: " + USER_ID + "\n";
        result += "weight: " + WEIGHT + "\n";
        result += "temp: " + TEMP + "\n";
        result += "humidity: " + HUMIDITY + "\n";
        result += "batch: " + BATCH + "\n";
        result += "blob_data: " + BLOB_DATA + "\n";
        result += "crc: " + CRC + "\n";
        result += "custom: " + CUSTOM + "\n";
        return result;
    }
}

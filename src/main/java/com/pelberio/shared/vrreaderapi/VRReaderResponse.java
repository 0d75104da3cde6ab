/*
 * Holds one reader reply as a key, an optional value and a success flag, all set only by the
 * constructors and read back through getters, since no setters exist.
 */
package com.pelberio.shared.vrreaderapi;

public class VRReaderResponse {
    private final static String TAG = "VRReaderResponse";

    //region Properties
    private String mKey;
    public String getKey() { return mKey; }

    private String mValue;
    public String getValue() { return mValue; }
    
    private boolean mSuccess;
    public boolean getSuccess() { return mSuccess; }
    //endregion

    public VRReaderResponse() {

    }

    /**
     * Passes a null value to the three-argument constructor, so getValue returns null for
     * responses built this way.
     */
    public VRReaderResponse(String key, boolean success) {
        this(key, null, success);
    }

    public VRReaderResponse(String key, String value, boolean success) {
        mKey = key;
        mValue = value;
        mSuccess = success;
    }

    public static VRReaderResponse parseResponse(String response) {
        return null;
    }
}

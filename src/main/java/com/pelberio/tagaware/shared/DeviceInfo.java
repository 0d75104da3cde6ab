/*
 * Mutable holder for five descriptive strings about one device, filled together by the constructor
 * or one at a time by setters. DeviceType is a nested set of three model constants.
 */
package com.pelberio.tagaware.shared;

public class DeviceInfo {

    public enum DeviceType {
        ALRH450,
        ALRH460,
        C72E
    }

    private String mName;
    private String mManufacturer;
    private String mOs;
    private String mSerial;
    private String mMacAddr;

    /**
     * Stores the arguments as given, with no checks, so any field may be null.
     */
    public DeviceInfo(String name, String manufacturer, String os, String serial, String macAddr) {
        mName = name;
        mManufacturer = manufacturer;
        mOs = os;
        mSerial = serial;
        mMacAddr = macAddr;
    }

    public String getName() { return mName; }
    public void setName(String value) { mName = value; }

    public String getManufacturer() { return mManufacturer; }
    public void setManufacturer(String value) { mManufacturer = value; }

    public String getOs() { return mOs; }
    public void setOs(String value) { mOs = value; }

    public String getSerial() { return mSerial; }
    public void setSerial(String value) { mSerial = value; }

    public String getMacAddr() { return mMacAddr; }
    public void setMacAddr(String value) { mMacAddr = value; }

    /**
     * Shows only manufacturer and name, e.g. "M - N" for manufacturer M and name N; a null field
     * prints as "null".
     */
    @Override
    public String toString() {
        return mManufacturer + " - " + mName;
    }
}

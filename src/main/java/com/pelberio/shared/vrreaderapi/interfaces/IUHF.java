package com.pelberio.shared.vrreaderapi.interfaces;

/**
 * Setters return a success flag. Getters return strings, except getPower, which returns an int.
 */
public interface IUHF {
    boolean startInventory(String dummy);
    boolean stopInventory(String dummy);

    int getPower(String dummy);
    boolean setPower(String dummy, int power);

    String getTemperature(String dummy);
    String getPwmLed(String dummy);
    boolean setPwmLed(String dummy, String value);
    String getRegion(String dummy);

    boolean setRegion(String dummy, String value);

    String getMux(String dummy);
    boolean setMux(String dummy, String value);

    String getAntenna(String dummy);
    boolean setAntenna(String dummy, String value);

    String getVersion(String dummy);
    String getId(String dummy);
    String getMemoryBank(String dummy);
    boolean setMemoryBank(String dummy, String value);
    String getTagMetadata(String dummy);
    boolean setTagMetadata(String dummy, String value);
    String getTagMetadata2(String dummy);
    boolean setTagMetadata2(String dummy, String value);

    /**
     * The whole firmware image is passed in memory as one byte array, and the result is a success
     * flag.
     */
    boolean upgrade(byte[] fileBytes);

}

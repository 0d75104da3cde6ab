/*
 * Common UHF reader contract in which each call names its target board by a string. Reads return
 * Strings except getPower, which returns an int, and each setter takes the new value and returns a
 * boolean. upgrade takes a whole file as bytes and names no board.
 */
package com.pelberio.shared.vrreaderapi.interfaces;

public interface IUHF {
    boolean startInventory(String board);
    boolean stopInventory(String board);

    int getPower(String board);
    boolean setPower(String board, int power);

    String getTemperature(String board);
    String getPwmLed(String board);
    boolean setPwmLed(String board, String value);
    String getRegion(String board);

    boolean setRegion(String board, String value);

    String getMux(String board);
    boolean setMux(String board, String value);

    String getAntenna(String board);
    boolean setAntenna(String board, String value);

    String getVersion(String board);
    String getId(String board);
    String getMemoryBank(String board);
    boolean setMemoryBank(String board, String value);
    String getTagMetadata(String board);
    boolean setTagMetadata(String board, String value);
    String getTagMetadata2(String board);
    boolean setTagMetadata2(String board, String value);

    boolean upgrade(byte[] fileBytes);

}

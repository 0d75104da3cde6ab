/*
 * Extends IUHF with a lifecycle (init with an Android Context, free and getInitialized), per-board
 * device information getters, and sendCommand, which takes a command and a value and returns a
 * String.
 */
package com.pelberio.shared.vrreaderapi.interfaces;

import android.content.Context;

public interface IReaderWithUHF extends IUHF {
    //Initialize

    boolean getInitialized();

    boolean init(Context context);

    boolean free();

    //Device information(get only)



    String  getSerial(String board);
    String   getLocation(String board);
    String   getBoardHardwareVersion(String board);
    String   getBoardFirmwareVersion(String board);
    String   getBoardTemperature(String board);
    String  getInputs(String board);

    String sendCommand(String command, String value);



}

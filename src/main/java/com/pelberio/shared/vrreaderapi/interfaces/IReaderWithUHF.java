package com.pelberio.shared.vrreaderapi.interfaces;

import android.content.Context;

/**
 * Adds the init/free lifecycle and read-only device information on top of IUHF.
 */
public interface IReaderWithUHF extends IUHF {
    //Initialize

    boolean getInitialized();

    /**
     * Needs an Android Context. getInitialized reports the resulting state.
     */
    boolean init(Context context);

    boolean free();

    //Device information(get only)



    String  getSerial(String dummy);
    String   getLocation(String dummy);
    String   getBoardHardwareVersion(String dummy);
    String   getBoardFirmwareVersion(String dummy);
    String   getBoardTemperature(String dummy);
    String  getInputs(String dummy);

    String sendCommand(String command, String value);



}

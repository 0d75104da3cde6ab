/*
 * Maps each reader command to its exact text; entries that contain a placeholder are format
 * patterns, so their text must go through String.format with one argument to become a complete
 * command.
 */
package com.pelberio.shared.vrreaderapi.enums;

/*
    List of Commands a reader might understand, may be model/firmware depended
 */
public enum ReaderCommand
{
    GET_VERSION("GET VERSION"),
    GET_ANTENNA("GET ANTENNA"),
    GET_HWTYPE("GET HWTYPE"),
    GET_INPUTS("GET INPUTS"),
    GET_LOCATION("GET LOCATION"),
    GET_MEMBANK("GET MEMBANK"),
    GET_MUX("GET MUX"),
    GET_POWERBASE("GET POWERBASE"),
    GET_PWMLED("GET PWMLED"),
    GET_REGION("GET REGION"),
    GET_TAGMETADATA("GET TAGMETADATA"),
    GET_TAGMETADATA2("GET TAGMETADATA2"),
    GET_TEMP1("GET TEMP1"),
    GET_VRSERIAL("GET VRSERIAL"),
    /**
     * %s accepts any value, so an AntennaMode name or plain text such as A or LOCK fills it.
     */
    SET_ANTENNA("SET ANTENNA %s"), // A,B,AB,LOCK
    SET_MEMBANK("SET MEMBANK %s"),
    SET_MUX("SET MUX %s"),
    /**
     * %d needs an integer argument, for example 30 gives SET POWERBASE 30; a string argument makes
     * String.format throw IllegalFormatConversionException.
     */
    SET_POWERBASE("SET POWERBASE %d"),
    SET_PWMLED("SET PWMLED %s"),
    SET_REGION("SET REGION %s"),
    SET_TAGMETADATA("SET TAGMETADATA %s"),
    SET_TAGMETADATA2("SET TAGMETADATA2 %s"),
    RFID_INFO("RFID INFO"),
    RFID_SERIAL("RFID SERIAL"),
    RFID_AUTO("RFID AUTO"),
    RFID_STOP("RFID STOP"),
    RFID_TEMP("RFID TEMP");

    private final String mCommandSyntax;

    ReaderCommand(String commandSyntax) {
        this.mCommandSyntax = commandSyntax;
    }

    public String getCommandSyntax() { return mCommandSyntax; }
}

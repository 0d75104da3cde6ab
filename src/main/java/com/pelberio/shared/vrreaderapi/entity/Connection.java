/*
 * Holds an immutable snapshot of a reader link: its transport type, its state and a message, all
 * set by the single constructor and read back only through getters.
 */
package com.pelberio.shared.vrreaderapi.entity;

public class Connection
{
    private final String TAG = getClass().getSimpleName();

    public enum Types
    {
        SERIAL,
        TELNET,
        TUNNEL,
        SSH
    }

    public enum States
    {
        CONNECTED,
        DISCONNECTED,
        CONNECTING,
        UNKNOWN
    }

    /**
     * The constructor always overwrites these TELNET and UNKNOWN initialisers, so they never reach
     * a caller.
     */
    private Types mType = Types.TELNET ;
    private States mState = States.UNKNOWN;
    private String mMessage;

    public Connection(Types type, States state, String message) {
        this.mType = type;
        this.mState = state;
        this.mMessage = message;
    }

    public Types getConnectionType() {
        return mType;
    }

    public States getConnectionState() {
        return mState;
    }

    public String getConnectionMessage() {
        return mMessage;
    }
}

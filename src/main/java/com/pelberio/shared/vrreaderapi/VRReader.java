/*
 * Wraps a network reader client so callers can configure it, connect in the background and
 * exchange uppercase text commands with its boards. init builds the client once, wires its
 * callbacks to the four public listener fields, and then calls connect, which runs the client's
 * connect on a new thread. Most board commands go through the same steps: optional board prefix,
 * trim and uppercase, send, and parse the reply. Getters take the text after "ACK,", and setters
 * succeed when the reply contains ";ACK". Errors are caught, logged and sent to the
 * ResponseReceived listener, and the method returns its default value instead of throwing.
 */
package com.pelberio.shared.vrreaderapi;

import android.content.Context;
import android.util.Log;

import com.pelberio.shared.tools.StringUtility;
import com.pelberio.shared.vrreaderapi.entity.Connection;
import com.pelberio.shared.vrreaderapi.entity.EventMessageReceivedArgs;
import com.pelberio.shared.vrreaderapi.entity.ReaderEvent;
import com.pelberio.shared.vrreaderapi.entity.ReaderResponse;
import com.pelberio.shared.vrreaderapi.entity.TagInfo;
import com.pelberio.shared.vrreaderapi.entity.TagReceivedArgs;
import com.pelberio.shared.vrreaderapi.enums.LogLevel;
import com.pelberio.shared.vrreaderapi.enums.ReaderCommand;
import com.pelberio.shared.vrreaderapi.enums.ReaderMessageType;
import com.pelberio.shared.vrreaderapi.interfaces.IReaderWithUHF;

public class VRReader implements IReaderWithUHF {

    private final String TAG = this.getClass().getSimpleName();    
    private Context mContext;
    /**
     * Created only on the first init and then reused, so IP, port, username and password changed
     * after that first init do not reach it.
     */
    private VRReaderDevice mClient;

    /**
     * These defaults are the same values the no-argument constructor passes in.
     */
    private String mIP = "127.0.0.1";
    private int mPort = 2020;
    private String mUserName = "";
    private String mPassword = "";

    /**
     * Passed to the client's setConnectPromptTimeout on each connect; setConnectionTimeout keeps
     * it positive.
     */
    private int mConnectionTimeout = 15000;
    /**
     * Cached copy of the client's level, applied to the client when init creates it.
     */
    private LogLevel mLogLevel = LogLevel.LOG_ERROR;
    /**
     * Becomes true only on the client's Connected callback. disconnect() and the Disconnected
     * callback set it back to false.
     */
    private boolean mInitialized = false;

    /**
     * Stores the values without the checks setIP and setPort apply, so an invalid address or port
     * is only noticed when connecting.
     */
    public VRReader(String IP, int port, String username, String password) {
        mIP = IP;
        mPort = port;
        mUserName = username;
        mPassword = password;
    }

    public VRReader() {
        this("127.0.0.1", 2020, "", "");
    }

    @Override
    public boolean init(Context context) {
        boolean retval = false;
        try {
            mContext = context;

            if (mClient == null) {
                //create client object for SL command interface
                mClient = new VRReaderDevice(mIP, mPort);
                // Credentials and log level are copied into the client once, at creation.
                mClient.setUsername(mUserName);
                mClient.setPassword(mPassword);
                mClient.setLogLevel(mLogLevel);

                //setup client events

                //Connected
                mClient.OnConnected = new VRReaderDevice.OnConnectedEventHandler() {
                    @Override
                    public void Connected() {
                        // The listener is called before mInitialized is set, so a listener that
                        // calls getInitialized during this CONNECTED event still sees false.
                        if (ConnectionStateChanged != null)
                            ConnectionStateChanged.ConnectionState(new Connection(Connection.Types.TELNET, Connection.States.CONNECTED, ""));

                        mInitialized = true;
                    }
                };

                //Disconnected
                mClient.OnDisconnected = new VRReaderDevice.OnDisconnectedEventHandler() {
                    @Override
                    public void Disconnected(Exception e) {
                        // The flag is cleared before the listener runs. A null exception means a
                        // plain disconnect and gives an empty message; otherwise the exception
                        // text is passed along.
                        mInitialized = false;
                        if (ConnectionStateChanged != null) {
                            if (e == null)
                                ConnectionStateChanged.ConnectionState(new Connection(Connection.Types.TELNET, Connection.States.DISCONNECTED, ""));
                            else
                                ConnectionStateChanged.ConnectionState(new Connection(Connection.Types.TELNET, Connection.States.DISCONNECTED, e.getMessage()));
                        }
                    }
                };

                //client errors
                mClient.OnError = new VRReaderDevice.OnErrorEventHandler() {
                    @Override
                    public void Error(Exception e) {
                        // Client errors reach callers as ERROR responses through the same listener
                        // used for command failures.
                        if (ResponseReceived != null)
                            ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
                    }
                };

                //general event messages
                mClient.OnEventMessageReceived = new VRReaderDevice.OnEventMessageReceivedHandler() {
                    @Override
                    public void EventMessageReceived(Object sender, EventMessageReceivedArgs e) {
                        // Each listener field is read when the event fires, so listeners assigned
                        // after init still receive events; a null field drops the event.
                        if (ReaderEventReceived != null)
                            ReaderEventReceived.EventReceived(new ReaderEvent(e));
                    }
                };

                //rfid tags events
                mClient.OnTagReceived = new VRReaderDevice.OnTagReceivedHandler() {
                    @Override
                    public void TagReceived(Object sender, TagReceivedArgs e) {
                        // The client's tag arguments are wrapped in a TagInfo before being passed
                        // to the TagReceived listener.
                        if (TagReceived != null)
                            TagReceived.TagReceived(new TagInfo(e));
                    }
                };
            }

            //try to connect
            connect(mConnectionTimeout);

            retval = true;
        } catch (Exception e) {
            // Setup failures are logged at debug level only and make init return false; no
            // listener is told.
            Log.d(TAG, e.getMessage());
        }
        return retval;
    }

    @Override
    public boolean getInitialized() {
        return mInitialized;
    }

    @Override
    public boolean free() {
        return false;
    }

    //region"VRMicro"
    @Override
    public String sendCommand(String board, String command) {
        // Returns the text after "ACK," in the reply, or "" when there is no reply, no "ACK,"
        // marker, or an exception.
        String retval = "";

        try {

            // A non-empty board is trimmed and placed in front of the command, for example board "
            // 2 " with "get temp" gives "2 get temp". With no board, the prefix is "0" only when
            // the client reports getVRProtoMode; otherwise no prefix is added.
            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            // Uppercasing covers the whole line, including any argument values substituted into
            // the syntax.
            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            if (response != null && response.length() > 0) {
                // For a reply "2 GET TEMP;ACK,41.5" the split gives ["2 GET TEMP;", "41.5"], so
                // the result is "41.5". Only the piece after the first marker is kept; text after
                // any later "ACK," is cut off.
                String[] arrayString = response.split("ACK,");

                if (arrayString.length > 1)
                    retval = arrayString[1].trim();
            }

        } catch (Exception e) {
            // Also reached when init has not run and mClient is null, because the board and mode
            // checks and the send then throw.
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }

        return retval;
    }

    @Override
    public String getBoardFirmwareVersion(String board) {
        // These getters fill the command syntax with an empty argument, then rely on sendCommand
        // for the board prefix and reply parsing.
        return sendCommand(board, String.format(ReaderCommand.GET_VERSION.getCommandSyntax(), ""));
    }

    @Override
    public String getBoardHardwareVersion(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_HWTYPE.getCommandSyntax(), ""));
    }

    @Override
    public String getBoardTemperature(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_TEMP1.getCommandSyntax(), ""));
    }

    @Override
    public String getSerial(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_VRSERIAL.getCommandSyntax(), ""));
    }

    @Override
    public String getInputs(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_INPUTS.getCommandSyntax(), ""));
    }

    @Override
    public String getLocation(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_LOCATION.getCommandSyntax(), ""));
    }


    @Override
    public String getVersion(String board) {
        return sendCommand(board, String.format(ReaderCommand.RFID_INFO.getCommandSyntax(), ""));
    }

    @Override
    public String getId(String board) {
        return sendCommand(board, String.format(ReaderCommand.RFID_SERIAL.getCommandSyntax(), ""));
    }

    @Override
    public int getPower(String board) {
        // Zero is returned both for a real power of 0 and for every failure, so callers cannot
        // tell them apart from the value alone.
        int retval = 0;

        try {
            // Repeats the board prefix logic of sendCommand so the reply can be parsed as a number
            // instead of returned as text.
            String command = String.format(ReaderCommand.GET_POWERBASE.getCommandSyntax(), "");

            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            if (response != null && response.length() > 0) {
                String valueString = "";

                String[] arrayString = response.split("ACK,");

                if (arrayString.length > 1) {
                    valueString = arrayString[1].trim();
                    // Text after "ACK," that is not a whole number, for example "27dBm", throws
                    // NumberFormatException; the catch reports it and the method returns 0. A
                    // reply "...;ACK,27" gives 27.
                    retval = Integer.valueOf(valueString);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }

        return retval;
    }

    @Override
    public boolean setPower(String board, int power) {
        boolean retval = false;
        try {
            // Setters mark success differently from getters: they only need ";ACK" anywhere in the
            // reply, and they ignore any value after it.
            String command = String.format(ReaderCommand.SET_POWERBASE.getCommandSyntax(), power);

            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            // A reply such as "SET POWERBASE 20;ACK" returns true; an empty reply or one without
            // the marker returns false with no error event.
            if (response != null && response.length() > 0 && response.contains(";ACK"))
                retval = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }
        return retval;
    }

    @Override
    public String getRegion(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_REGION.getCommandSyntax(), ""));
    }

    @Override
    public boolean setRegion(String board, String region) {
        boolean retval = false;
        try {
            // The region value is uppercased along with the rest of the command, so "eu" is sent
            // as "EU".
            String command = String.format(ReaderCommand.SET_REGION.getCommandSyntax(), region);

            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            if (response != null && response.length() > 0 && response.contains(";ACK"))
                retval = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }
        return retval;
    }

    @Override
    public String getMux(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_MUX.getCommandSyntax(), ""));
    }

    @Override
    public boolean setMux(String board, String mux) {
        boolean retval = false;
        try {
            String command = String.format(ReaderCommand.SET_MUX.getCommandSyntax(), mux);

            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            if (response != null && response.length() > 0 && response.contains(";ACK"))
                retval = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }
        return retval;
    }

    @Override
    public String getAntenna(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_ANTENNA.getCommandSyntax(), ""));
    }

    @Override
    public boolean setAntenna(String board, String antenna) {
        boolean retval = false;
        try {
            String command = String.format(ReaderCommand.SET_ANTENNA.getCommandSyntax(), antenna);

            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            if (response != null && response.length() > 0 && response.contains(";ACK"))
                retval = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }
        return retval;
    }

    @Override
    public String getTagMetadata(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_TAGMETADATA.getCommandSyntax(), ""));
    }

    @Override
    public boolean setTagMetadata(String board, String metadata) {
        boolean retval = false;
        try {
            String command = String.format(ReaderCommand.SET_TAGMETADATA.getCommandSyntax(), metadata);

            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            if (response != null && response.length() > 0 && response.contains(";ACK"))
                retval = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }
        return retval;
    }

    @Override
    public String getTagMetadata2(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_TAGMETADATA2.getCommandSyntax(), ""));
    }

    @Override
    public boolean setTagMetadata2(String board, String metadata) {
        boolean retval = false;
        try {
            String command = String.format(ReaderCommand.SET_TAGMETADATA2.getCommandSyntax(), metadata);

            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            if (response != null && response.length() > 0 && response.contains(";ACK"))
                retval = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }
        return retval;
    }

    @Override
    public String getMemoryBank(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_MEMBANK.getCommandSyntax(), ""));
    }

    @Override
    public boolean setMemoryBank(String board, String bank) {
        boolean retval = false;
        try {
            String command = String.format(ReaderCommand.SET_MEMBANK.getCommandSyntax(), bank);

            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            if (response != null && response.length() > 0 && response.contains(";ACK"))
                retval = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }
        return retval;
    }

    @Override
    public boolean startInventory(String board) {
        boolean retval = false;
        try {
            // Returns true only when the reply contains ";ACK"; nothing here waits for or collects
            // tags.
            String command = String.format(ReaderCommand.RFID_AUTO.getCommandSyntax(), "");

            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            if (response != null && response.length() > 0 && response.contains(";ACK"))
                retval = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }
        return retval;
    }

    @Override
    public boolean stopInventory(String board) {
        boolean retval = false;
        try {
            // Uses the same ";ACK" success check and the same board prefix rules as
            // startInventory.
            String command = String.format(ReaderCommand.RFID_STOP.getCommandSyntax(), "");

            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            if (response != null && response.length() > 0 && response.contains(";ACK"))
                retval = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }
        return retval;
    }

    @Override
    public boolean upgrade(byte[] buffer) {
        return false;
    }

    @Override
    public String getTemperature(String board) {
        // Sends RFID_TEMP, while getBoardTemperature sends GET_TEMP1.
        return sendCommand(board, String.format(ReaderCommand.RFID_TEMP.getCommandSyntax(), ""));
    }

    @Override
    public String getPwmLed(String board) {
        return sendCommand(board, String.format(ReaderCommand.GET_PWMLED.getCommandSyntax(), ""));
    }

    @Override
    public boolean setPwmLed(String board, String pwmled) {
        boolean retval = false;
        try {
            String command = String.format(ReaderCommand.SET_PWMLED.getCommandSyntax(), pwmled);

            if (board != null && !board.isEmpty())
                command = String.format("%s %s", board.trim(), command);
            else if (mClient.getVRProtoMode())
                command = String.format("0 %s", command);

            command = command.trim().toUpperCase();

            String response = mClient.sendCommand(command);

            if (response != null && response.length() > 0 && response.contains(";ACK"))
                retval = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }
        return retval;
    }
    //endregion


    //region"VRReader"
    public void connect(final int connectionTimeout) {
        // Returns at once. The outcome arrives later through the Connected or Disconnected
        // callbacks, or as an ERROR response if the client's connect throws. Each call starts a
        // new thread.
        if (mClient != null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // A non-positive timeout leaves the client's current prompt timeout
                        // unchanged.
                        if (connectionTimeout > 0)
                            mClient.setConnectPromptTimeout(connectionTimeout);

                        mClient.connect();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                        if (ResponseReceived != null)
                            ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
                    }
                }
            });

            thread.start();

        } else {
            // Reached when connect is called before init has created the client; only a debug log
            // is written.
            Log.d(TAG, "Client is null");
        }
    }

    public void disconnect() {
        // Before init there is no client, so only the flag is reset.
        if (mClient != null)
            mClient.disconnect();

        // Cleared right away instead of waiting for the Disconnected callback, so getInitialized
        // returns false as soon as this returns.
        mInitialized = false;
    }

    public String sendCommand(String command) {
        String retval = "";

        // A null or blank command returns "" without touching the client.
        if (command == null || command.trim().isEmpty())
            return retval;

        try {
            command = command.trim().toUpperCase();

            // Unlike the board overloads, this checks getConnected first and returns "" when not
            // connected instead of throwing.
            if (mClient != null && mClient.getConnected()) {

                String response = mClient.sendCommand(command);
                // Returns the whole trimmed reply, with no board prefix added and no "ACK,"
                // parsing, for callers that parse replies themselves.
                retval = response.trim();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            if (ResponseReceived != null)
                ResponseReceived.ResponseReceived(new ReaderResponse(ReaderMessageType.ERROR, e.getMessage()));
        }

        return retval;
    }

    //endregion

    //region"Properties"
    public String getIP() {
        return mIP;
    }

    public void setIP(String value) throws Exception {
        // Rejects addresses that StringUtility.isIP does not accept; the field keeps its old value
        // when the exception is thrown.
        if (!StringUtility.isIP(value))
            throw new Exception("Invalid IP Address");
        mIP = value;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int value) throws Exception {
        // Accepts 1 to 9999, so 2020 passes while 0 and 10000 throw.
        if (value <= 0 || value > 9999)
            throw new Exception("Invalid Port (1 - 9999)");
        mPort = value;
    }

    public String getUsername() {
        return mUserName;
    }

    public void setUsername(String value) {
        mUserName = value;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String value) {
        mPassword = value;
    }

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public void setConnectionTimeout(int value) {
        // Zero and negative values are ignored without an error, which keeps the value passed to
        // connect positive.
        if (value > 0)
            mConnectionTimeout = value;
    }

    public LogLevel getLogLevel() {
        // Once a client exists, its level is read back and replaces the cached value.
        if (mClient != null)
            mLogLevel = mClient.getLogLevel();

        return mLogLevel;
    }

    public void setLogLevel(LogLevel value) {
        // Before init the value is only cached and is applied when the client is created; after
        // init it is also pushed to the client.
        mLogLevel = value;

        if (mClient != null)
            mClient.setLogLevel(value);
    }

    //endregion

    //Events handlers
    public interface OnConnectionStateChangedHandler {
        void ConnectionState(Connection connection);
    }

    /**
     * Receives CONNECTED and DISCONNECTED states from the client callbacks, which run on the
     * client's threads and not on the thread that called init.
     */
    public OnConnectionStateChangedHandler ConnectionStateChanged = null;

    public interface OnResponseReceivedHandler {
        void ResponseReceived(ReaderResponse response);
    }

    /**
     * Receives ERROR responses from client errors, failed commands and failed connects; null means
     * they are only logged.
     */
    public OnResponseReceivedHandler ResponseReceived = null;

    public interface OnReaderEventReceivedHandler {
        void EventReceived(ReaderEvent event);
    }

    /**
     * Receives the client's general event messages, each wrapped in a ReaderEvent.
     */
    public OnReaderEventReceivedHandler ReaderEventReceived = null;


    public interface OnTagReceivedHandler {
        void TagReceived(TagInfo tagInfo);
    }

    /**
     * Receives each tag the client reports, wrapped in a TagInfo; the field shares its name with
     * the interface method it calls.
     */
    public OnTagReceivedHandler TagReceived = null;


}

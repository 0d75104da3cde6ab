/*
 * Drives a networked reader over a VRTcpClient socket, turning each command into an AsyncResult
 * entry in mCommandQueue and matching replies back to entries by their command text. A caller's
 * command is sent at once when the VRReaderParser is IDLE; otherwise it waits in the queue until
 * sendNextCommand picks the first unsent entry. Socket events are routed through wireUpSocket into
 * socket_ methods, where incoming data goes to the parser one character at a time under this
 * object's lock. A connection counts as usable only after the GET VRPROTO, GET TAGMETADATA and GET
 * TAGMETADATA2 callbacks have run in that order and set mSessionConnected.
 */
package com.pelberio.shared.vrreaderapi;

import android.util.Log;

import com.pelberio.shared.vrreaderapi.entity.EventMessageReceivedArgs;
import com.pelberio.shared.vrreaderapi.entity.TagReceivedArgs;
import com.pelberio.shared.vrreaderapi.enums.LogLevel;
import com.pelberio.shared.vrreaderapi.enums.TagMetadataFlags;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VRReaderDevice {
    private final String TAG = getClass().getSimpleName();


    private VRReaderParser mParser;
    private VRTcpClient mSocket;
    /**
     * Rebuilt by the metadata callback chain: the GET TAGMETADATA reply replaces it with a fresh
     * set, then the GET TAGMETADATA2 reply adds to that set.
     */
    public EnumSet<TagMetadataFlags> TagMetadata = EnumSet.noneOf(TagMetadataFlags.class);
    /**
     * Every handler stays null until a caller assigns it, and each method that fires one checks
     * for null first, so unassigned events are dropped.
     */
    public OnConnectedEventHandler OnConnected = null;
    public OnDisconnectedEventHandler OnDisconnected = null;
    public OnErrorEventHandler OnError = null;
    public OnEventMessageReceivedHandler OnEventMessageReceived = null;
    public OnTagReceivedHandler OnTagReceived = null;
    private LogLevel mLogLevel = LogLevel.LOG_ERROR;

    public static class VRReaderException extends Exception {
        public VRReaderException(String message){
            super(message);
        }
        public VRReaderException() {}
    }

    /**
     * A non-static inner class, so each instance is tied to a device. One instance is the
     * AsyncState of one queued AsyncResult and carries both the command and its reply.
     */
    public class CommandResponseReceivedArgs {
        public String Command;
        public String Response;
        public Date TimestampUtc;
        /**
         * Set by socketSendCommand; sendNextCommand skips entries where it is true.
         */
        public boolean HasBeenSent;
        /**
         * Set from the reply by completeCommand, and forced false by beginSendCommand and
         * errorAllCommands.
         */
        public boolean CommandSuccessful;
        public Exception AssociatedException;

        public CommandResponseReceivedArgs() {
            this("");
        }

        /**
         * Response starts as "" so that sendCommand and the callbacks can read it before any reply
         * arrives.
         */
        public CommandResponseReceivedArgs(String command) {
            Command = command;
            CommandSuccessful = false;
            Response = "";
            TimestampUtc = new Date();
        }
    }

    public interface OnConnectedEventHandler {
        void Connected();
    }

    public interface OnDisconnectedEventHandler {
        void Disconnected(Exception e);
    }

    public interface OnErrorEventHandler {
        void Error(Exception e);
    }

    public interface OnEventMessageReceivedHandler {
        public void EventMessageReceived(Object sender, EventMessageReceivedArgs args);
    }

    public  interface OnTagReceivedHandler {
        public void TagReceived(Object sender, TagReceivedArgs args);
    }

    /**
     * Holds sent and unsent commands in queue order. An entry leaves only through completeCommand,
     * errorAllCommands or a clear on connect.
     */
    private ArrayList<AsyncResult<CommandResponseReceivedArgs>> mCommandQueue;
    private int mDefaultCommandTimeout = 15000;        // Can be overridden.
    /**
     * Milliseconds socket_OnConnected waits, in 100 ms steps, for the metadata chain to set
     * mSessionConnected.
     */
    private int mConnectPromptTimeout = 15000;
    private String mDeviceIP = "";
    private int mDevicePort = 0;
    private boolean mDeviceTLSSecure;
    public String getInitialStartupString() { return mParser.getInitialStartupString(); }
    public String getHostname() { return mParser.getHostnameFromBanner(); }
    private String mUserName;
    private String mPassword;
    private boolean mIsVRProtoEnabled = false;
    /**
     * Volatile because socket_OnConnected polls it in a loop while a metadata callback sets it
     * from another call path.
     */
    private volatile boolean mSessionConnected = false;
    /**
     * Used both as the first delay and as the period of the keep-alive PING task, in milliseconds.
     */
    private int mKeepAlivePingTimeout = 30000;
    private ScheduledExecutorService mKeepAliveTimer;

    // using a TimerTask to run task Periodically
    private Timer mKeepAliveTimer2 = null;
    /**
     * At most one task is live, because startKeepAliveTimer2 cancels the previous task before
     * scheduling a new one.
     */
    private TimerTask mKeepAliveTimer2Task = null;

    public LogLevel getLogLevel() {
        return mLogLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.mLogLevel = logLevel;
    }

    protected int getConnectPromptTimeout() {
        return mConnectPromptTimeout;
    }

    protected void setConnectPromptTimeout(int connectPromptTimeout) {
        this.mConnectPromptTimeout = connectPromptTimeout;
    }

    public int getDefaultCommandTimeout() {
        return mDefaultCommandTimeout;
    }

    public void setDefaultCommandTimeout(int defaultCommandTimeout) {
        this.mDefaultCommandTimeout = defaultCommandTimeout;
    }

    /**
     * Set from the GET VRPROTO reply. When true, PING and metadata commands get the "0 " prefix.
     */
    public boolean getVRProtoMode() { return mIsVRProtoEnabled; }

    public void setVRProtoMode(boolean vrProtoMode) { mIsVRProtoEnabled = vrProtoMode; }

    public VRTcpClient getSocket() { return mSocket; }

    public String getDeviceIP() {
        return mDeviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.mDeviceIP = deviceIP;
    }

    public int getDevicePort() {
        return mDevicePort;
    }

    public void setDevicePort(int devicePort) {
        this.mDevicePort = devicePort;
    }

    public String getUsername() {
        return mUserName;
    }

    public void setUsername(String userName) {
        this.mUserName = userName;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public VRReaderDevice(String deviceIP, int devicePort) {
        this(deviceIP, devicePort, false);
    }

    /**
     * The address, port and TLS choice are stored so that connect() with no arguments can reuse
     * them. wireUpSocket must run after mParser exists, since the socket handlers feed it.
     */
    public VRReaderDevice(String deviceIP, int devicePort, boolean useTls) {
        mCommandQueue = new ArrayList<AsyncResult<CommandResponseReceivedArgs>>();
        mDeviceIP = deviceIP;
        mDevicePort = devicePort;
        mDeviceTLSSecure = useTls;
        mSocket = new VRTcpClient(deviceIP, devicePort, useTls);
        mSocket.setEOL(null);
        mParser = new VRReaderParser(this);

        wireUpSocket();
    }

    /**
     * Leaves the IP at "", the port at 0 and TLS off, so connect(IP, port) or the setters must
     * supply a real address.
     */
    public VRReaderDevice() {
        mCommandQueue = new ArrayList<AsyncResult<CommandResponseReceivedArgs>>();
        mSocket = new VRTcpClient();
        mSocket.setEOL(null);
        mParser = new VRReaderParser(this);

        wireUpSocket();
    }

    /**
     * Reconnects with the last stored settings, so repeated connect() calls reach the same device.
     */
    public void connect() throws Exception {
        connect(this.mDeviceIP, this.mDevicePort, this.mDeviceTLSSecure);
    }

    public void connect(String IP, int port) throws Exception { connect(IP, port, false); }

    /**
     * Any connect(IP, port) overload stores its arguments, which makes them the target of a later
     * connect().
     */
    public void connect(String IP, int port, boolean useTls) throws Exception {
        mDeviceIP = IP;
        mDevicePort = port;
        mDeviceTLSSecure = useTls;

        if (mSocket == null) { throw new Exception("Socket is null on connect."); }

        mParser.resetState();       // Gearing up for session.
        mCommandQueue.clear();      // start off with a clean queue.
        // Cleared before the socket connects, so socket_OnConnected waits for this session's
        // metadata chain and not a flag left over from an earlier session.
        mSessionConnected = false;
        mSocket.connect(IP, port, useTls);
    }

    /**
     * The ping timer is stopped first, so no PING fires while the socket is closing.
     */
    public void disconnect() {
        stopKeepAliveTimer2();

        if (mSocket != null) {
            mSocket.disconnect();
            mSessionConnected = false;
        }
    }

    /**
     * True only when the socket reports a connection and the metadata chain has also finished. A
     * connected socket whose session setup timed out still reads false.
     */
    public boolean getConnected() {
        if (mSocket == null) { return false; }
        return (mSocket.getConnected() && mSessionConnected);
    }

    /**
     * Send a command to the connected reader.
     * Blocks the thread until a reply is received from the reader.
     */
    public String sendCommand(String cmd) {
        return sendCommand(cmd, mDefaultCommandTimeout);
    }

    /**
     * Blocks until the command is completed, either by its reply or by errorAllCommands, or until
     * timeoutMilliSecs have passed. Returns "" when the completed args are null, as after a
     * timeout.
     */
    public String sendCommand(String cmd, int timeoutMilliSecs) {
        // A null callback means completion is seen only through the blocking endSendCommand below.
        AsyncResult ar = beginSendCommand(null, cmd);
        ar.setDefaultCommandTimeout(timeoutMilliSecs);
        CommandResponseReceivedArgs cmdArgs = endSendCommand(ar);
        return  (cmdArgs == null) ? "" : cmdArgs.Response;
    }

    public AsyncResult beginSendCommand(AsyncResultNoResult.AsyncResultCallback callback, String cmd) {
        return beginSendCommand(callback, new CommandResponseReceivedArgs(cmd));
    }

    /**
     * The args object is reset before queueing, so a reused instance carries no old reply or
     * success flag. HasBeenSent is left as it is.
     */
    public AsyncResult beginSendCommand(AsyncResultNoResult.AsyncResultCallback callback, CommandResponseReceivedArgs commandArgs) {
        AsyncResult<CommandResponseReceivedArgs> commandAsyncResult;
        // Trimmed here because findCommand compares the trimmed text before ';' in a reply against
        // this command.
        commandArgs.Command = commandArgs.Command.trim();
        commandArgs.Response = "";
        commandArgs.TimestampUtc = new Date();
        commandArgs.CommandSuccessful = false;

        commandAsyncResult = new AsyncResult<CommandResponseReceivedArgs>(callback, commandArgs);
        deviceQueueCommand(commandAsyncResult);
        return commandAsyncResult;
    }

    /**
     * The cast relies on ar coming from beginSendCommand, whose AsyncState is always a
     * CommandResponseReceivedArgs.
     */
    public CommandResponseReceivedArgs endSendCommand(AsyncResult ar) {
        return (CommandResponseReceivedArgs)ar.endInvokeWithResult();
    }

    private void startKeepAliveTimer() {
        final Runnable r = new Runnable() {
            public void run() {
                Log.d(TAG, "keepAlive Timer Elapsed.");
                beginSendCommand(keepAlivePingCallback, (mIsVRProtoEnabled) ? "0 PING" : "PING");
            }
        };

        mKeepAliveTimer = Executors.newSingleThreadScheduledExecutor();
        mKeepAliveTimer.schedule(r, mKeepAlivePingTimeout, TimeUnit.MILLISECONDS);
    }
    private void stopKeepAliveTimer() {
        if ((mKeepAliveTimer != null) && !mKeepAliveTimer.isShutdown()) {
            mKeepAliveTimer.shutdown();
        }
    }

    /**
     * Runs after every send, so the PING goes out only after a full idle period. For example, with
     * the default 30000, a command at t=0 and another at t=20 s push the first PING to t=50 s.
     */
    private void startKeepAliveTimer2() {
        try{
            if(mKeepAliveTimer2 == null)
                mKeepAliveTimer2 = new Timer();

            if(mKeepAliveTimer2Task != null){
                mKeepAliveTimer2Task.cancel();
                mKeepAliveTimer2Task = null;
            }

            mKeepAliveTimer2Task = new TimerTask() {
                @Override
                public void run() {
                    Log.d(TAG, "keepAlive Timer Elapsed.");
                    beginSendCommand(keepAlivePingCallback, (mIsVRProtoEnabled) ? "0 PING" : "PING");
                }
            };

            // The fixed-delay schedule repeats the PING every period if no other send restarts the
            // task, and the PING's own send restarts it.
            mKeepAliveTimer2.schedule(mKeepAliveTimer2Task, mKeepAlivePingTimeout, mKeepAlivePingTimeout);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Cancels the task and then the Timer thread, nulling both so the next startKeepAliveTimer2
     * builds a new Timer.
     */
    private void stopKeepAliveTimer2() {
        try{
            if(mKeepAliveTimer2Task != null){
                mKeepAliveTimer2Task.cancel();
                mKeepAliveTimer2Task = null;
            }

            if(mKeepAliveTimer2 != null){
                mKeepAliveTimer2.cancel();
                mKeepAliveTimer2.purge();
                mKeepAliveTimer2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logs the reply to the periodic keep-alive PING.
    private AsyncResultNoResult.AsyncResultCallback keepAlivePingCallback = new AsyncResultNoResult.AsyncResultCallback() {
        @Override
        public void Completed(AsyncResultNoResult ar) {
            CommandResponseReceivedArgs commandArgs = (CommandResponseReceivedArgs) ar.getAsyncState();
            if(commandArgs.CommandSuccessful){
                String msg = "PING reply: " + commandArgs.Response.trim();
                Log.d(TAG, msg);
            }
        }
    };

    /**
     * First link of the session setup chain: the VRPROTO reply decides the prefix that the
     * following metadata commands use.
     */
    private AsyncResultNoResult.AsyncResultCallback refreshTagMetadataCallback_VRProto = new AsyncResultNoResult.AsyncResultCallback() {
        @Override
        public void Completed(AsyncResultNoResult ar) {
            CommandResponseReceivedArgs resultStatus = (CommandResponseReceivedArgs) ar.getAsyncState();
            // Any reply without this exact substring, an error reply included, turns the prefixed
            // mode off.
            if (resultStatus.Response.contains(";ACK,ENABLED")) {
                mIsVRProtoEnabled = true;
            } else {
                mIsVRProtoEnabled = false;
            }

            beginSendCommand(refreshTagMetadataCallback_TagMetadata, (mIsVRProtoEnabled) ? "0 GET TAGMETADATA" : "GET TAGMETADATA");
        }
    };

    /**
     * Second link: rebuilds TagMetadata from the reply and then asks for the second flag list.
     */
    private AsyncResultNoResult.AsyncResultCallback refreshTagMetadataCallback_TagMetadata = new AsyncResultNoResult.AsyncResultCallback() {
        @Override
        public void Completed(AsyncResultNoResult ar) {
            CommandResponseReceivedArgs resultStatus = (CommandResponseReceivedArgs) ar.getAsyncState();

            // Add items.
            TagMetadata = EnumSet.noneOf(TagMetadataFlags.class);
            // Response holds the whole reply, so a reply such as "GET TAGMETADATA;ACK,PCWORD,RSSI"
            // splits into "GET TAGMETADATA;ACK", "PCWORD" and "RSSI". The first token matches no
            // case and is ignored, leaving {PCWORD, RSSI}.
            String[] values = resultStatus.Response.trim().split(",");
            for (String value : values) {
                switch (value) {
                    case "PCWORD":
                        TagMetadata.add(TagMetadataFlags.PCWORD);
                        break;
                    case "TIMESTAMP":
                        TagMetadata.add(TagMetadataFlags.TIMESTAMP);
                        break;
                    case "ANTENNA":
                        TagMetadata.add(TagMetadataFlags.ANTENNA);
                        break;
                    case "FREQ":
                        TagMetadata.add(TagMetadataFlags.FREQ);
                        break;
                    case "RSSI":
                        TagMetadata.add(TagMetadataFlags.RSSI);
                        break;
                    case "READCOUNT":
                        TagMetadata.add(TagMetadataFlags.READCOUNT);
                        break;
                    case "SECURITY":
                        TagMetadata.add(TagMetadataFlags.SECURITY);
                        break;
                    case "HEIGHT":
                        TagMetadata.add(TagMetadataFlags.HEIGHT);
                        break;
                }
            }

            beginSendCommand(refreshTagMetadataCallback_TagMetadata2, (mIsVRProtoEnabled) ? "0 GET TAGMETADATA2" : "GET TAGMETADATA2");
        }
    };
    /**
     * Last link: adds the second set of flags to the set built by the previous callback, then
     * marks the session connected, which releases socket_OnConnected.
     */
    private AsyncResultNoResult.AsyncResultCallback refreshTagMetadataCallback_TagMetadata2 = new AsyncResultNoResult.AsyncResultCallback() {
        @Override
        public void Completed(AsyncResultNoResult ar) {
            CommandResponseReceivedArgs resultStatus = (CommandResponseReceivedArgs) ar.getAsyncState();
            // Matching is exact and case-sensitive, so a token with other case or inner spaces
            // adds nothing.
            String[] values = resultStatus.Response.trim().split(",");
            for (String value : values)
            {
                switch (value)
                {

                    case "TARGET":
                        TagMetadata.add(TagMetadataFlags.TARGET);
                        break;
                    case "TAGTYPE":
                        TagMetadata.add(TagMetadataFlags.TAGTYPE);
                        break;
                    case "LF":
                        TagMetadata.add(TagMetadataFlags.LF);
                        break;
                    case "GPS":
                        TagMetadata.add(TagMetadataFlags.GPS);
                        break;
                    case "DATA":
                        TagMetadata.add(TagMetadataFlags.DATA);
                        break;
                    case "QVAL":
                        TagMetadata.add(TagMetadataFlags.QVAL);
                        break;
                    case "INPUT":
                        TagMetadata.add(TagMetadataFlags.INPUT);
                        break;
                    case "PHASE":
                        TagMetadata.add(TagMetadataFlags.PHASE);
                        break;
                    case "ANTENNA2":
                        TagMetadata.add(TagMetadataFlags.ANTENNA2);
                        break;
                    case "GPIOSTATE":
                        TagMetadata.add(TagMetadataFlags.GPIOSTATE);
                        break;
                    case "VRSERIAL":
                        TagMetadata.add(TagMetadataFlags.VRSERIAL);
                        break;
                }
            }

            // Session initialization complete.
            mSessionConnected = true;
        }
    };

    /**
     * Starts the three-command chain. GET VRPROTO is sent unprefixed because the mode is not yet
     * known.
     */
    public void refreshTagMetadata() {
        beginSendCommand(refreshTagMetadataCallback_VRProto, "GET VRPROTO");
    }

    /**
     * The handler always gets this device as its sender, whatever sender was passed in.
     */
    void GenerateOnTagReceived(Object sender, TagReceivedArgs args) {
        if(OnTagReceived != null) {
            this.OnTagReceived.TagReceived(this, args );
        }
    }

    /**
     * As with tags, the sender argument is replaced by this device.
     */
    void GenerateOnEventReceived(Object sender, EventMessageReceivedArgs args) {
        if(this.OnEventMessageReceived != null) {
            this.OnEventMessageReceived.EventMessageReceived(this, args );
        }
    }

    /**
     * Sends only the first queued entry not yet sent, so commands go out one at a time in queue
     * order. Returns false when every entry has been sent or the queue is empty.
     */
    boolean sendNextCommand() {
        if ((mCommandQueue != null) && (mCommandQueue.size() > 0)) {
            for(AsyncResult<CommandResponseReceivedArgs> ar: mCommandQueue) {
                CommandResponseReceivedArgs cmdArgs = (CommandResponseReceivedArgs) ar.getAsyncState();
                if (!cmdArgs.HasBeenSent) {
                    socketSendCommand(cmdArgs);
                    // TODO: Implement timeouts.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the first queued entry whose command matches the reply's prefix, so with two
     * identical commands queued, the older one is matched first.
     */
    AsyncResult<CommandResponseReceivedArgs> findCommand(String response) {
        if(response == null || response.isEmpty()) {
            Log.d(TAG, "findCommand: response is null");
            return null;
        }

        // The limit of 2 keeps any later ';' inside the reply body out of the command part.
        String[] output = response.split(";", 2);
        if ((mCommandQueue != null) && (mCommandQueue.size() > 0)) {
            for (AsyncResult<CommandResponseReceivedArgs> ar : mCommandQueue) {
                CommandResponseReceivedArgs cmdArgs = (CommandResponseReceivedArgs) ar.getAsyncState();
                // Relies on the order of LogLevel constants: the comparison is logged only when
                // the level's ordinal is at or past LOG_DEBUG's.
                if (this.mLogLevel.ordinal() >= LogLevel.LOG_DEBUG.ordinal()) {
                    String msg = String.format("Compare commands: \n[1]: %s\n[2]: %s", cmdArgs.Command.trim(), output[0].trim());
                    Log.d(TAG, msg);
                }

                // Case is ignored, so a reply echoing "get vrproto" still matches a queued "GET
                // VRPROTO".
                if (cmdArgs.Command.trim().equalsIgnoreCase(output[0].trim())) {
                    return ar;
                }
            }
        }

        return null;
    }

    /**
     * Stores the raw reply, including the echoed command, and releases the waiter or callback
     * before removing the entry from the queue.
     */
    void completeCommand(AsyncResult<CommandResponseReceivedArgs> ar, String response) {
        CommandResponseReceivedArgs cmdArgs = (CommandResponseReceivedArgs) ar.getAsyncState();
        cmdArgs.Response = response;
        String[] output = response.split(";", 2);
        // The reply is expected to contain ';', so output[1] exists. For example, "PING;ACK" gives
        // success and "PING;ERR" gives failure.
        cmdArgs.CommandSuccessful = output[1].startsWith("ACK");
        String msg = "<<< " + cmdArgs.Response.trim();
        Log.d(TAG, msg);
        // Completion comes before removal, so a callback that queues its next command sees this
        // entry still in the queue.
        ar.setAsCompleted(cmdArgs, false);

        if ((mCommandQueue != null) && (mCommandQueue.size() > 0)) {
            mCommandQueue.remove(ar);
        }
    }

    /**
     * Unblocks every waiter with the same exception, then drops all entries. It walks a copy,
     * because a callback (the metadata chain) may queue its next command meanwhile.
     */
    void errorAllCommands(Exception e) {
        if ((mCommandQueue != null) && (mCommandQueue.size() > 0)) {
            for(AsyncResult<CommandResponseReceivedArgs> ar: new ArrayList<>(mCommandQueue)) {
                CommandResponseReceivedArgs cmdArgs = (CommandResponseReceivedArgs) ar.getAsyncState();
                cmdArgs.CommandSuccessful = false;
                ar.setAsCompletedWithException(e, cmdArgs, false);
            }
        }
        // The clear runs even when the queue was empty. Both constructors create the list, so it
        // is never null here.
        mCommandQueue.clear();
    }

    // Synchronized with socket_OnDataIn: callers on any thread share the queue and the parser
    // state with the listener thread.
    private synchronized void deviceQueueCommand(AsyncResult<CommandResponseReceivedArgs> ar) {
        // Adding before sending keeps the entry findable when a fast reply comes back.
        CommandResponseReceivedArgs cmdArgs = (CommandResponseReceivedArgs) ar.getAsyncState();
        mCommandQueue.add(ar);

        // When the parser is not IDLE, the entry stays unsent and depends on sendNextCommand to go
        // out later.
        if (mParser.getParseState() == VRReaderParser.VRReaderParserStateEnum.IDLE) {
            socketSendCommand(cmdArgs);
        }
    }

    /**
     * Marks the entry sent before writing, appends '\n' as the line end, and then restarts the
     * keep-alive timer. An exception is only logged, so the entry stays queued and marked as sent.
     */
    private void socketSendCommand(final CommandResponseReceivedArgs commandArgs) {
        try{
            commandArgs.HasBeenSent = true;
            String msg = ">>> " + commandArgs.Command;
            Log.d(TAG, msg);

            // The parser is told first, so its state changes before any reply can arrive for this
            // command.
            mParser.sendingCommand();
            mSocket.send(commandArgs.Command + '\n');

            // start KeepAlive timer
             startKeepAliveTimer2();

        }catch (Exception e){
            String msg = "socketSendCommand: " + e.getMessage();
            Log.e(TAG, msg);
        }


    }

    /**
     * Routes each socket event to this device's socket_ method, so all socket traffic reaches the
     * queue and the parser through one path.
     */
    private void wireUpSocket() {
        mSocket.OnConnected = new VRTcpClient.OnConnectedEventHandler() {
            public void Connected() throws Exception {
                socket_OnConnected();
            }
        };

        mSocket.OnDisconnected = new VRTcpClient.OnDisconnectedEventHandler() {
            public void Disconnected(Exception excpt) {
                socket_OnDisconnected(excpt);
            }
        };

        mSocket.OnError = new VRTcpClient.OnErrorEventHandler() {
            public void Error(Exception ex) {
                socket_OnError(ex);
            }
        };

        mSocket.OnDataIn = new VRTcpClient.OnDataInEventHandler() {
            public void DataIn(String data) {
                socket_OnDataIn(data);
            }
        };
    }

    /**
     * Blocks the socket's connect callback until session setup finishes, then fires OnConnected.
     * On timeout it throws instead, and OnConnected is not fired.
     */
    void socket_OnConnected() throws Exception {
        // Wait for the session to be connected.
        // The sessionConnected "flag" is set once the beginSendCommand calls inside
        // the refreshTagMetadataCallback_VRProto callback method have been processed.
        boolean timeout = false;
        // With the default 15000, the loop exits when preTimeout reaches 15100, after 151 sleeps,
        // because the test uses > and not >=.
        int preTimeout = 0;

        try {
            while (!mSessionConnected && !timeout) {
                Thread.sleep(100);
                preTimeout += 100;
                if (preTimeout > mConnectPromptTimeout) {
                    timeout = true;
                }
            }
        } catch (Exception e) {
            String msg = "socket_OnConnected: " + e.getMessage();
            Log.e(TAG, msg);
        }

        // Also reached after an interrupted sleep, so an interrupt before setup completes ends in
        // the same timeout exception.
        if (!mSessionConnected) {
            throw new Exception("Connection Timeout");
        }

        if (this.OnConnected != null) {
            this.OnConnected.Connected();
        }
    }

    void socket_OnDisconnected(Exception excpt) {
        // The ping timer is stopped, so no PING is queued against the closed socket.
        stopKeepAliveTimer2();
        // Every waiter is released with this exception before the user handler hears of the
        // disconnect.
        errorAllCommands(new Exception("Socket Disconnected."));
        if (this.OnDisconnected != null) {
            this.OnDisconnected.Disconnected(excpt);
        }
    }

    /**
     * Passes socket errors straight on, without touching the queue or the timer.
     */
    void socket_OnError(Exception ex) {
        // Error on socket.
        if (this.OnError != null) {
            this.OnError.Error(ex);
        }
    }

    /**
     * Feeds the parser one character at a time. A parse exception resets the parser and fails and
     * empties the queue, so the next data starts from a clean state.
     */
    synchronized void socket_OnDataIn(String data) {
        try{
            // Empty input returns early, leaving the parser state unchanged.
            if(data == null || data.isEmpty()){
                String msg = "socket_OnDataIn: data is null";
                Log.d(TAG, msg);
                return;
            }

            String msg = "socket_OnDataIn, parse data:\r\n" + data;
            Log.d(TAG, msg);

            // parse data
            for(int i = 0; i < data.length(); i++)
                mParser.dataIn(data.charAt(i));

            // Logged after the whole chunk is parsed, so it shows the state left by the chunk's
            // last character.
            msg = "Parser status: " + mParser.getParseState();
            Log.d(TAG, msg);

        }catch(Exception e){
            // Any exception from the parser or from work it triggers ends here. Characters after
            // the failing one in this chunk are dropped.
            e.printStackTrace();
            String msg = "socket_OnDataIn: " + e.getMessage();
            Log.e(TAG, msg);

            // reset parser state, so that next data starts from beginning
            mParser.resetState();
            // fail the pending commands and clear them, so no caller stays blocked in endSendCommand
            errorAllCommands(e);
        }
    }
}

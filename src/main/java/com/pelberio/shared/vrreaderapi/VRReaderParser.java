package com.pelberio.shared.vrreaderapi;

import android.util.Log;

import com.pelberio.shared.vrreaderapi.entity.EventMessageReceivedArgs;
import com.pelberio.shared.vrreaderapi.entity.TagReceivedArgs;
import com.pelberio.shared.vrreaderapi.enums.EventPriority;
import com.pelberio.shared.vrreaderapi.enums.TagMetadataFlags;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the reader's character stream into login steps, command results, events and tag reads.
 * Characters arrive one at a time through dataIn, and all progress is kept in mState and mBuffer.
 */
public class VRReaderParser {

    /**
     * Uses the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    // <editor-fold defaultstate="collapsed" desc="Fields">
    protected enum VRReaderParserStateEnum {
        INIT,               // Waiting for Banner1
        INIT_BANNER,        // Waiting for username prompt or Banner2
        INIT_FINISH_USERNAME,
        INIT_SEND_PASSWORD,
        INIT_FINISH_PASSWORD,
        INIT_BANNER_2,
        PROMPT,             // Waiting for prompt '>'
        PROMPT_SPACE,       // Got '>', waiting for ' '
        IDLE,               // Wait for events/commands
        IDLE_COMMAND_SENT   // Waiting for response
    };
    /**
     * Starts at INIT and returns there through resetState. Only sendingCommand moves it to
     * IDLE_COMMAND_SENT.
     */
    private VRReaderParserStateEnum mState = VRReaderParserStateEnum.INIT;

    private StringBuilder mBuffer;
    private String mBanner1;
    private String mBanner2;
    private boolean mCurrentLineGotASemicolon;
    private VRReaderDevice mDevice;

    /**
     * Set from the line that echoed a queued command, and cleared when the following "> " prompt
     * completes it.
     */
    private AsyncResult<VRReaderDevice.CommandResponseReceivedArgs> mCurrentCommand;
    // </editor-fold>

    public VRReaderParser(VRReaderDevice device) {
        mDevice = device;
        mBuffer = new StringBuilder();
        resetState();
    }

    /**
     * Every instance must be tied to a device, because nearly every state calls into mDevice.
     */
    private VRReaderParser() {
        // Private empty constructor
    }

    // <editor-fold defaultstate="collapsed" desc="State machine">
    public void dataIn(char c) throws Exception {

        // Takes one received character. Login and protocol errors throw out of here. Only the
        // password-prompt mismatch also sets the state back to INIT.
        switch (mState) {
            case INIT :
                // Get the line, save it as the first banner
                mBuffer.append(c);
                if(c == '\n') {
                    mBanner1 = mBuffer.toString();

                    // Remove banner from buffer
                    if (mBuffer.length() > 0) {
                        mBuffer.setLength(0);
                    }

                    mState = VRReaderParserStateEnum.INIT_BANNER;
                }
                else if(c == '>') {
                    // A prompt before any newline skips the login and both banners, so mBanner1
                    // and mBanner2 stay unset.
                    mState = VRReaderParserStateEnum.PROMPT_SPACE;
                }
                break;

            case INIT_BANNER :
                // Get the second prompt or start of username/password combo
                mBuffer.append(c);
                // The first ten characters decide the path. "Username: " in any case starts the
                // login. Anything else is taken as the start of the second banner and stays in the
                // buffer.
                if(mBuffer.length() == 10) {
                    if(mBuffer.toString().equalsIgnoreCase("Username: ")) {
                        mDevice.getSocket().send(mDevice.getUsername() + "\n");
                        mState = VRReaderParserStateEnum.INIT_FINISH_USERNAME;
                    } else {
                        mState = VRReaderParserStateEnum.INIT_BANNER_2;
                    }
                }
                break;

            case INIT_FINISH_USERNAME:

                mBuffer.append(c);
                if (c == '\n') {
                    // Remove user name echo
                    if (mBuffer.length() > 0) {
                        mBuffer.setLength(0);
                    }
                    mState = VRReaderParserStateEnum.INIT_SEND_PASSWORD;
                }
                break;

            case INIT_SEND_PASSWORD:

                mBuffer.append(c);
                // This is the same ten-character check as for the username. Any other text is a
                // protocol error and restarts at INIT before throwing.
                if (mBuffer.length() == 10) {
                    if (mBuffer.toString().equalsIgnoreCase("Password: ")) {
                        mDevice.getSocket().send(mDevice.getPassword() + "\n");
                        mState = VRReaderParserStateEnum.INIT_FINISH_PASSWORD;
                    } else {
                        // We were not expecting this.
                        mState = VRReaderParserStateEnum.INIT;
                        throw new Exception("Password parse error");
                    }
                }
                break;

            case INIT_FINISH_PASSWORD:

                mBuffer.append(c);
                if (c == '\n') {
                    String response = mBuffer.toString();

                    // Remove password echo
                    if (mBuffer.length() > 0) {
                        mBuffer.setLength(0);
                    }

                    // The comparison covers the whole echoed line, including its CR LF. On
                    // rejection the state stays INIT_FINISH_PASSWORD.
                    if (response.equalsIgnoreCase("Invalid Credentials.\r\n")) {
                        throw new Exception("Invalid Credentials");
                    }

                    mState = VRReaderParserStateEnum.INIT_BANNER_2;
                }
                break;

            case INIT_BANNER_2 :
                // Get the line, save it as the second banner
                mBuffer.append(c);
                if(c == '\n') {
                    mBanner2 = mBuffer.toString();

                    // Remove banner from buffer
                    if (mBuffer.length() > 0) {
                        mBuffer.setLength(0);
                    }

                    // Tag lines are read field by field according to the enabled metadata flags,
                    // so the flags are refreshed before the first prompt.
                    mDevice.refreshTagMetadata();
                    mState = VRReaderParserStateEnum.PROMPT;
                }
                break;

            case PROMPT :
                // Verify we get the '>'
                if(c == '>') {
                    mState = VRReaderParserStateEnum.PROMPT_SPACE;
                }
                else {
                    // Any other first character means this is not a prompt. The character is kept
                    // and passed to the idle line collector.
                    mBuffer.append(c);
                    mState = VRReaderParserStateEnum.IDLE;
                }
                break;

            case PROMPT_SPACE:
                // Verify we get the ' '
                if(c == ' ') {
                    // Get the buffer, this is the results of a command
                    String tempCommandResults = mBuffer.toString();

                    // Reset buffer
                    if (mBuffer.length() > 0) {
                        mBuffer.setLength(0);
                    }

                    // The text collected since the last reset, up to "> ", is the result of the
                    // pending command. Without a pending command the text is dropped.
                    if(mCurrentCommand != null) {
                        mDevice.completeCommand(mCurrentCommand, tempCommandResults);
                        mCurrentCommand = null;
                        mCurrentLineGotASemicolon = false;
                    }

                    // If we have any more commands to send, send them
                    if(mDevice.sendNextCommand()) {
                        // A command was sent, keep the current state
                    }
                    else {
                        // The state is left unchanged when a command went out, so any change
                        // sendingCommand made during that call is kept.
                        mState = VRReaderParserStateEnum.IDLE;
                    }
                }
                else {
                    // Error raised
                    throw new Exception("Invalid Protocol Error");
                }

                break;

            case IDLE:
            case IDLE_COMMAND_SENT:
                // In idle state we collect characters, a line at a time. Each line is either
                // an event or a response to a command we have sent.
                mBuffer.append(c);
                if(c == '\n') {
                    // If we have an actual command that was sent, then we know
                    // we should be ready for the '>' character.
                    if(mCurrentCommand != null) {
                        // While a command is pending, every line counts as part of its response,
                        // and lines are only collected until the prompt.
                        mState = VRReaderParserStateEnum.PROMPT;
                    }
                    else {
                        // If we do not, then parse the buffer and send an event because we
                        // must have gotten an event line.
                        if(parseLine()) {
                            mState = VRReaderParserStateEnum.IDLE;
                        }
                        else {
                            // Did we get a command?
                            if (mCurrentLineGotASemicolon) {
                                // Yup
                                mCurrentCommand = mDevice.findCommand(mBuffer.toString());

                                // A line that is neither an event nor a tag but contains a ';' is
                                // taken as the echo of a queued command. findCommand receives the
                                // full buffered line.
                                if (mCurrentCommand != null) {
                                    mState = VRReaderParserStateEnum.PROMPT;
                                } else {
                                    // Throw an error since this is an invalid command!
                                    throw new Exception("Cannot find command in queue! " + mBuffer.toString());
                                }
                            } else {
                                // Something weird happened, throw an exception
                                throw new Exception("Invalid Protocol Line: " + mBuffer.toString());
                            }
                        }
                    }
                } else if(c == ';') {
                    // The flag is raised only while no command is pending. It is cleared only when
                    // a command completes.
                    if(mCurrentCommand == null) {
                        mCurrentLineGotASemicolon = true;
                    }
                }
                break;

            default:
                break;
        }
    }

    // TODO: break this up into multiple functions/etc
    private boolean parseLine() {

        // Set when an INFO event from source TAG with spec 1 is rewritten as a tag line. Such tags
        // are reported as not in the tag table.
        boolean foundTag = false;
        String bufferContents = mBuffer.toString().trim();

        // First see if it is an event!
        Matcher m = sRegexMatchEvent.matcher(bufferContents);
        // A line matching neither pattern returns false and stays in the buffer, so dataIn can
        // treat it as a command echo.
        if (m.matches()) {
            Log.d(TAG, "Event Received: " + bufferContents);

            // Try to find the VRSN
            EventMessageReceivedArgs eventArgs = new EventMessageReceivedArgs();
            try{
                String result = m.group("vrsn");
                if(result != null) {
                    // The pattern allows only digits, so parsing fails only above Long.MAX_VALUE.
                    // That failure is logged and hasVRSN stays false.
                    long value = Long.parseLong(result);
                    eventArgs.hasVRSN = true;
                    eventArgs.VRSN = value;
                }
            } catch (Exception ex) {
                Log.e(TAG, "fail in event parsing VRSN: " + ex.toString());
            }

            // Try to find the component ID
            try{
                String result = m.group("cmpId");
                if(result != null) {
                    long value = Long.parseLong(result);
                    eventArgs.hasComponentID = true;
                    eventArgs.componentID = value;
                }
            } catch (Exception ex) {
                Log.e(TAG, "fail in event parsing cmpId: " + ex.toString());
            }

            // Try to find the timestamp
            eventArgs.hasReaderTimestamp = false;
            // Defaults to the time of receipt. This value is kept when the timestamp group is
            // absent or fails to parse.
            eventArgs.timestampUtc = new Date();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                String tempStr = m.group("timestamp");
                if(tempStr != null) {
                    eventArgs.timestampUtc = sdf.parse(tempStr);
                    eventArgs.hasReaderTimestamp = true;
                }
            } catch (Exception ex) {
                Log.e(TAG, "fail in event parsing timestamp: " + ex.toString());
            }

            // Try to find the priority
            eventArgs.priority = EventPriority.UNKNOWN;
            // pri is a required group, so it is never null after a match, and it is one of these
            // four characters.
            switch(m.group("pri")) {
                case "!" :
                    eventArgs.priority = EventPriority.FATAL;
                    break;
                case "*" :
                    eventArgs.priority = EventPriority.WARN;
                    break;
                case "-" :
                    eventArgs.priority = EventPriority.INFO;
                    break;
                case "=" :
                    eventArgs.priority = EventPriority.DEBUG;
                    break;
            }

            // Try to find the source
            eventArgs.source = m.group("src");

            // Try to find the spec
            try {
                // spec is required to be digits, so this fails only beyond int range, and then the
                // field is not set here.
                eventArgs.spec = Integer.parseInt(m.group("spec"));
            } catch (Exception ex) {
                Log.e(TAG, "fail in event parsing spec: " + ex.toString());
            }

            // Try to find the message
            eventArgs.data = m.group("msg");

            // If the prioirity is "-TAG,1" then it's actually a Tag message so will interpret the
            // contents as a tag.
            if((eventArgs.priority == EventPriority.INFO) && "TAG".equals(eventArgs.source) && (eventArgs.spec == 1)) {
                // The message is actually a tag so we will strip off the "-TAG,1," portion
                // but change it to an @, so the tag matcher will be a positive match
                bufferContents = bufferContents.replace("-TAG,1,","@");
                // For example, "{C3}-TAG,1,E2001234,2" becomes "{C3}@E2001234,2": tag id E2001234
                // with metadata "2". If the rewritten line fails the tag pattern, parseLine
                // returns false.
                foundTag = true;
            } else {
                // Send the event message to anyone who is listening to us
                mDevice.GenerateOnEventReceived(this, eventArgs);

                // Remove the message! Its been parsed!
                if (mBuffer.length() > 0) {
                    mBuffer.setLength(0);
                }

                return true;
            }
        }

        // If this is not an event OR if this is an event with the -TAG, 1 inside it,
        // then we will interpret it as a tag so try and parse it
        m = sRegexMatchTag.matcher(bufferContents);
        if (m.matches()) {
            Log.d(TAG, "Tag Received: " + bufferContents);

            // Generate a new tag receive object that fully completes this transaction
            TagReceivedArgs tagArgs = new TagReceivedArgs();

            // Try to find the VRSN
            try{
                String result = m.group("vrsn");
                if(result != null) {
                    long value = Long.parseLong(result);
                    tagArgs.hasVRSN = true;
                    tagArgs.VRSN = value;
                }
            } catch (Exception ex) {
                Log.e(TAG, "fail in event parsing VRSN: " + ex.toString());
            }

            // Try to find the component ID
            try{
                String result = m.group("cmpId");
                if(result != null) {
                    long value = Long.parseLong(result);
                    tagArgs.hasComponentID = true;
                    tagArgs.componentID = value;
                }
            } catch (Exception ex) {
                Log.e(TAG, "fail in event parsing cmpId: " + ex.toString());
            }

            // Try to find the timestamp
            tagArgs.hasReaderTimestamp = false;
            tagArgs.timestampUtc = new Date();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                if(m.group("timestamp") != null) {
                    tagArgs.timestampUtc = sdf.parse(m.group("timestamp"));
                    tagArgs.hasReaderTimestamp = true;
                }
            } catch (Exception ex) {
                Log.e(TAG, "fail in tag parsing timestamp: " + ex.toString());
            }

            // Try to find the TagID
            tagArgs.tagId = m.group("tagid");

            // An empty metadata part splits into one empty string, not an empty array.
            tagArgs.metadataFields = m.group("extra").split(",");

            // If this was an event message, then its actually not in the tag table
            if(foundTag) {
                tagArgs.tagTableIn = false;
            }
            else {
                tagArgs.tagTableIn = true;
            }

            // Now, pull out all the metadata desired
            int index = 0;
            // Fields are consumed in this fixed flag order, which has to match the order of the
            // fields on the line. For example, ANTENNA and RSSI enabled with metadata "1,-52" give
            // antenna "1" and RSSI -52. The index++ runs before parsing, so a bad number still
            // uses up its field. A list that is too short is caught only in the numeric blocks;
            // the string fields throw out of parseLine.
            if(mDevice.TagMetadata.contains(TagMetadataFlags.ANTENNA)) {
                tagArgs.antenna = tagArgs.metadataFields[index];
                tagArgs.hasAntenna = true;
                ++index;
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.READCOUNT)) {
                try {
                    tagArgs.readCount = Integer.parseInt(tagArgs.metadataFields[index++]);
                    tagArgs.hasReadCount = true;
                } catch (Exception ex) {
                    Log.e(TAG, "fail in tag parsing READCOUNT: " + ex.toString());
                }
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.RSSI)) {
                try {
                    tagArgs.RSSI = Integer.parseInt(tagArgs.metadataFields[index++]);
                    tagArgs.hasRSSI = true;
                } catch (Exception ex) {
                    Log.e(TAG, "fail in tag parsing RSSI: " + ex.toString());
                }
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.FREQ)) {
                try {
                    tagArgs.frequency = Integer.parseInt(tagArgs.metadataFields[index++]);
                    tagArgs.hasFrequency = true;
                } catch (Exception ex) {
                    Log.e(TAG, "fail in tag parsing FREQ: " + ex.toString());
                }
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.TIMESTAMP)) {
                tagArgs.readTimestamp = tagArgs.metadataFields[index++];
                tagArgs.hasReadTimestamp = true;
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.HEIGHT)) {
                tagArgs.heightSensor = tagArgs.metadataFields[index++];
                tagArgs.hasHeightSensor = true;
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.PCWORD)) {
                tagArgs.PCWord = tagArgs.metadataFields[index++];
                tagArgs.hasPCWord = true;
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.SECURITY)) {
                tagArgs.security = tagArgs.metadataFields[index++];
                tagArgs.hasSecurity = true;
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.INPUT)) {
                tagArgs.input = tagArgs.metadataFields[index++];
                tagArgs.hasInput = true;
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.ANTENNA2)) {
                tagArgs.antenna2 = tagArgs.metadataFields[index++];
                tagArgs.hasAntenna2 = true;
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.DATA)) {
                tagArgs.data = tagArgs.metadataFields[index++];
                tagArgs.hasData = true;
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.PHASE)) {
                try {
                    tagArgs.phase = Integer.parseInt(tagArgs.metadataFields[index++]);
                    tagArgs.hasPhase = true;
                } catch (Exception ex) {
                    Log.e(TAG, "fail in tag parsing PhasE: " + ex.toString());
                }
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.GPIOSTATE)) {
                try {
                    tagArgs.gpioState = Integer.parseInt(tagArgs.metadataFields[index++]);
                    tagArgs.hasGpioState = true;
                } catch (Exception ex) {
                    Log.e(TAG, "fail in tag parsing GPIOSTATE: " + ex.toString());
                }
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.VRSERIAL)) {
                try {
                    String tempValue = tagArgs.metadataFields[index++];
                    tempValue = tempValue.toUpperCase();
                    // Accepts prefixed and bare serials alike: "vrsn1234" and "1234" both give
                    // 1234.
                    tempValue = tempValue.replace("VRSN", "");

                    tagArgs.VRSerialMetadata = Long.parseLong(tempValue);
                    tagArgs.hasVRSerialMetadata = true;
                } catch (Exception ex) {
                    Log.e(TAG, "fail in tag parsing VRSERIAL: " + ex.toString());
                }
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.TAGTYPE)) {
                tagArgs.tagType = tagArgs.metadataFields[index++];
                tagArgs.hasTagType = true;
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.QVAL)) {
                try {
                    tagArgs.QVal = Integer.parseInt(tagArgs.metadataFields[index++]);
                    tagArgs.hasQVal = true;
                } catch (Exception ex) {
                    Log.e(TAG, "fail in tag parsing QVAL: " + ex.toString());
                }
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.LF)) {
                try {
                    tagArgs.LF = Integer.parseInt(tagArgs.metadataFields[index++]);
                    tagArgs.hasLF = true;
                } catch (Exception ex) {
                    Log.e(TAG, "fail in tag parsing LF: " + ex.toString());
                }
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.TARGET)) {
                tagArgs.target = tagArgs.metadataFields[index++];
                tagArgs.hasTarget = true;
            }
            if(mDevice.TagMetadata.contains(TagMetadataFlags.GPS)) {
                // GPS spans three consecutive fields, rejoined with commas as "a,b,c".
                tagArgs.GPS = "" + tagArgs.metadataFields[index++];
                tagArgs.GPS += "," + tagArgs.metadataFields[index++];
                tagArgs.GPS += "," + tagArgs.metadataFields[index++];
                tagArgs.hasGPS = true;
            }

            // Send the tag message to anyone who is listening to us
            mDevice.GenerateOnTagReceived(this, tagArgs);

            // Remove the tag line from the buffer
            if (mBuffer.length() > 0) {
                mBuffer.setLength(0);
            }

            return true;
        }

        // If we get down here then it might be a command!

        return false;
    }
    // </editor-fold>

    void resetState() {

        // Wipe out our buffer
        if (mBuffer.length() > 0) {
            mBuffer.setLength(0);
        }

        // Banners and mCurrentLineGotASemicolon are kept. Only the pending command and the state
        // are reset.
        mCurrentCommand = null;
        mState = VRReaderParserStateEnum.INIT;
    }

    VRReaderParserStateEnum getParseState() {
        return mState;
    }

    String getInitialStartupString() {
        // A banner not yet received shows up as the text "null", by Java string concatenation.
        return mBanner1 + mBanner2;
    }

    String getHostnameFromBanner() {
        // The host name is the part of the second banner before the first ':'
        return mBanner2.split(":")[0];
    }

    // Event line: optional '>', {VRSN...}, {C...} and [timestamp], then priority char, source, spec and message
    private static final String REGEX_MATCH_EVENT_PATTERN = "^>? ?(?:\\{VRSN(?<vrsn>\\d+)\\})?(?:\\{C(?<cmpId>\\d+)\\})?(?:\\[(?<timestamp>\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.?\\d*)\\])?(?<pri>[!*\\-=])(?<src>\\w+),(?<spec>\\d+),?(?<msg>.*)?$";
    /**
     * Compiled once and shared by all parsers. Every prefix group is optional, so an absent one
     * gives null from group().
     */
    private static Pattern sRegexMatchEvent = Pattern.compile(REGEX_MATCH_EVENT_PATTERN);

    // Tag line: optional '>', {VRSN...}, {C...} and [timestamp], then '@', tag id and comma separated metadata
    private static final String REGEX_MATCH_TAG_PATTERN = "^>? ?(?:\\{VRSN(?<vrsn>\\d+)\\})?(?:\\{C(?<cmpId>\\d+)\\})?(?:\\[(?<timestamp>\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.?\\d*)\\])?@(?<tagid>\\w+),?(?<extra>.*)?$";
    private static Pattern sRegexMatchTag = Pattern.compile(REGEX_MATCH_TAG_PATTERN);

    void sendingCommand() throws Exception {
        // Only IDLE and PROMPT_SPACE accept a new command. Every login state and an already sent
        // command reject it.
        if(mState != VRReaderParserStateEnum.IDLE && mState != VRReaderParserStateEnum.PROMPT_SPACE) {
            throw new Exception("parser cannot send in this state: " + mState.name());
        }
        mState = VRReaderParserStateEnum.IDLE_COMMAND_SENT;
    }

}

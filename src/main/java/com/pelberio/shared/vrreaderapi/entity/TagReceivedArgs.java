package com.pelberio.shared.vrreaderapi.entity;

import com.pelberio.shared.tools.DateTimeUtility;

import java.util.Date;

/**
 * One parsed tag line; each optional value counts only when its has flag is true, otherwise ignore
 * it.
 */
public class TagReceivedArgs {
    private final String TAG = getClass().getSimpleName();

    // each tag has an ID
    public String tagId;

    // is the tag in the table?
    public boolean tagTableIn;

    public Date timestampUtc;
    // not always part of the interface
    public boolean hasComponentID;
    public long componentID;

    // tags can include a timestamp, if parsed, it will be a valid date time
    public boolean hasReaderTimestamp;
    // was a VRSN found
    public boolean hasVRSN;
    public long VRSN;

    // these fields may or may not be requested
    public String antenna;
    public boolean hasAntenna;

    public int readCount;
    public boolean hasReadCount;

    public int RSSI;
    public boolean hasRSSI;

    public int frequency;
    public boolean hasFrequency;

    public String heightSensor;
    public boolean hasHeightSensor;

    public String PCWord;
    public boolean hasPCWord;

    public String security;
    public boolean hasSecurity;

    public String input;
    public boolean hasInput;

    public String antenna2;
    public boolean hasAntenna2;

    public String data;
    public boolean hasData;

    public int phase;
    public boolean hasPhase;

    public String readTimestamp;
    public boolean hasReadTimestamp;

    public int gpioState;
    public boolean hasGpioState;

    public long VRSerialMetadata;
    public boolean hasVRSerialMetadata;

    // these fields may or may not be requested
    public boolean hasTagType;
    public String tagType;

    public int QVal;
    public boolean hasQVal;

    public int LF;
    public boolean hasLF;

    public String target;
    public boolean hasTarget;

    public String GPS;
    public boolean hasGPS;

    // special parsing
    public String[] metadataFields;

    // to a string for events
    @Override
    public String toString() {
        // Builds e.g. "{VRSN000012345}{C7}[time] E200 IN ant:1,rssi:-60"; metadata fields follow
        // this fixed order, each ending in a comma.
        StringBuilder sb = new StringBuilder();

        if (hasVRSN) {
            sb.append("{VRSN");
            sb.append(String.format("%09d", VRSN));
            sb.append("}");
        }

        // not always part of the interface
        if (hasComponentID) {
            sb.append("{C");
            sb.append(String.format("%d", componentID));
            sb.append("}");
        }

        // tags can include a timestamp, if parsed, it will be a valid date time
        if (hasReaderTimestamp) {
            sb.append("[");
            sb.append(DateTimeUtility.dateToString(timestampUtc, null));
            sb.append("] ");
        }

        // A null tagId prints as "null".
        sb.append(tagId).append(" ");

        // is the tag in the table?
        if (tagTableIn)
            sb.append("IN ");
        else
            sb.append("OUT ");

        // these fields may or may not be requested
        if (hasAntenna)
            sb.append(String.format("ant:%s,", antenna));

        if (hasReadCount)
            sb.append(String.format("cnt:%d,", readCount));

        if (hasRSSI)
            sb.append(String.format("rssi:%d,", RSSI));

        if (hasReadTimestamp)
            sb.append(String.format("stmp:%s,", readTimestamp));

        if (hasPCWord)
            sb.append(String.format("pcwd:%s,", PCWord));

        if (hasFrequency)
            sb.append(String.format("freq:%d,", frequency));

        if (hasHeightSensor)
            sb.append(String.format("height:%s,", heightSensor));

        if (hasSecurity)
            sb.append(String.format("sec:%s,", security));

        if (hasInput)
            sb.append(String.format("input:%s,", input));

        if (hasAntenna2)
            sb.append(String.format("ant2:%s,", antenna2));

        if (hasData)
            sb.append(String.format("data:%s,", data));

        if (hasPhase)
            sb.append(String.format("phase:%d,", phase));

        if (hasGpioState)
            sb.append(String.format("gpio:%d,", gpioState));

        // Zero padded to nine digits, e.g. 4521 gives "vrsn:000004521"; longer numbers print in
        // full.
        if (hasVRSerialMetadata)
            sb.append(String.format("vrsn:%09d,", VRSerialMetadata));

        if (hasTagType)
            sb.append(String.format("type:%s,", tagType));

        if (hasQVal)
            sb.append(String.format("qval:%d,", QVal));

        if (hasLF)
            sb.append(String.format("lf:%d,", LF));

        if (hasTarget)
            sb.append(String.format("target:%s,", target));

        if (hasGPS)
            sb.append(String.format("gps:%s,", GPS));

        // lose the last comma
        sb.deleteCharAt(sb.length() - 1);

        // The removed last char is the trailing comma, or the space after IN or OUT when no
        // metadata field is set, giving e.g. "E200 OUT".
        return sb.toString();
    }
}

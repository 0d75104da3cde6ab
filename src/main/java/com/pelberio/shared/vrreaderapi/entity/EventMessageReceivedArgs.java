package com.pelberio.shared.vrreaderapi.entity;

import com.pelberio.shared.tools.DateTimeUtility;
import com.pelberio.shared.vrreaderapi.enums.EventPriority;

import java.util.Date;

public class EventMessageReceivedArgs
{
    private final String TAG = getClass().getSimpleName();

    // grouping specified
    public EventPriority priority;
    public String source; // TODO: SourceType
    public int spec; // TODO: variant types
    public String data;

    // timestamp provided by reader
    public boolean hasReaderTimestamp; // is there a VALID timestamp
    public Date timestampUtc;

    public boolean hasComponentID; // was there a componentID
    public long componentID;

    public boolean hasVRSN; // was there a VR serial number
    public long VRSN;

    /**
     * Prints e.g. "{VRSN000012345}{C7}[time] INFO,src,3 text"; the serial, component and timestamp
     * parts appear only when their has flag is set.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        if (hasVRSN) {
            sb.append("{VRSN");
            // %09d pads to nine digits, e.g. 4521 gives 000004521; longer serials print in full.
            sb.append(String.format("%09d", VRSN));
            sb.append("}");
        }

        // not always part of the interface
        if (hasComponentID) {
            sb.append("{C");
            sb.append(String.format("%d", componentID));
            sb.append("}");
        }

        if (hasReaderTimestamp) {
            sb.append("[");
            sb.append(DateTimeUtility.dateToString(timestampUtc, null));
            sb.append("] ");
        }

        // type, then fields
        sb.append(priority).append(",").append(source).append(",").append(spec).append(" ");

        sb.append(data);

        return sb.toString();
    }
}

package com.pelberio.shared.vrreaderapi.entity;

import com.pelberio.shared.tools.NumberUtility;

public class TagInfo
{
    private final String TAG = getClass().getSimpleName();

    public enum TagDirections {
        ENTERING,
        LEAVING,
        UNDEF
    }

    private String mPC;
    private String mEPC;
    private String mData;
    private TimeStamp mTime;
    private String mAnt;
    private int mRSSI = Integer.MIN_VALUE;
    private int mCount;
    private int mFrequency;
    private TagDirections mDirection;
    private String mRaw;

    /**
     * Copies a parsed tag, replacing each absent optional field with a fixed unset value so
     * callers need not check has flags.
     */
    public TagInfo(TagReceivedArgs tr) {
        // assign defaults for values in case they aren't set.
        // these should represent invalid values
        mPC = tr.hasPCWord ? tr.PCWord : "";
        mEPC = tr.tagId;
        mData = tr.hasData ? tr.data : "";
        // always have a timeStamper, even if no timestamp is provided
        mTime = new TimeStamp(tr.timestampUtc,
                tr.hasReaderTimestamp ? TimeStamp.TimeStamper.READER : TimeStamp.TimeStamper.OTHER);
        mAnt = tr.hasAntenna ? tr.antenna : "";
        // Callers must test for Integer.MIN_VALUE, not 0, to detect a missing RSSI.
        mRSSI = tr.hasRSSI ? tr.RSSI : Integer.MIN_VALUE;
        mCount = tr.hasReadCount ? tr.readCount : 0;
        mFrequency = tr.hasFrequency ? tr.frequency : 0;
        // UNDEF is never produced here; direction is always ENTERING or LEAVING.
        mDirection = tr.tagTableIn ? TagDirections.ENTERING : TagDirections.LEAVING;
        // Snapshot of the tag's text at construction; later changes to tr do not show here.
        mRaw = tr.toString();
    }

    public String getPCWord() {
        return mPC;
    }

    public String getEPC() {
        return mEPC;
    }

    // returns an empty string if no value has been set
    // only available if requested via metadata flags
    public String getData() {
        return mData;
    }

    // stamped by the reader if it sent a timestamp, otherwise by another source
    public TimeStamp getUTCTimeStamp() {
        return mTime;
    }

    // returns an empty string if no value has been set
    public String getAntenna() {
        return mAnt;
    }

    // returns Integer.MIN_VALUE if no value has been set
    public int getRSSI() {
        return mRSSI;
    }

    // returns 0 if no value has been set
    // only available if requested via metadata flags
    public int getReadCount() {
        return mCount;
    }

    // returns 0 if no value has been set
    // only available if requested via metadata flags
    public int getFrequency() {
        return mFrequency;
    }

    // represents direction of tag,
    // ENTERING if IN table, otherwise LEAVING
    public TagDirections getDirection() {
        return mDirection;
    }

    // full raw reading, including all metadata fields
    public String getRawReading() {
        return mRaw;
    }

    // get as bytes, so consuming can encode to required formats
    public byte[] getEpcBytes() {
        // Decoded again on every call from the EPC text; tagId must be non-null or this throws.
        return NumberUtility.decodeHex(mEPC.toCharArray());
    }

}

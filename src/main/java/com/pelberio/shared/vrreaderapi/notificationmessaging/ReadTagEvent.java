/*
 * Holds one tag read: tag id, antenna, RSSI, read count and read time. There are no setters, so
 * the values are fixed at construction.
 */
package com.pelberio.shared.vrreaderapi.notificationmessaging;

import java.util.Date;

public class ReadTagEvent {
    // Private data members
    private String mTagId;
    private String mAntenna;
    private int mRssi;
    private int mCount;
    private Date mReadDate;

    // Public constructor(s)
    public ReadTagEvent() {
        // Default event: null id and antenna, -1 for both RSSI and count, and a null date.
        mTagId = null;
        mAntenna = null;
        mRssi = -1;
        mCount = -1;
    }

    public ReadTagEvent(final String tagId,
                        final String antenna,
                        final int rssi,
                        final int count,
                        final Date readDate) {
        // Values are stored as given, without checks.
        this.mTagId = tagId;
        this.mAntenna = antenna;
        this.mRssi = rssi;
        this.mCount = count;
        this.mReadDate = readDate;
    }

    // Getters
    public String getTagID() {return this.mTagId;}
    public String getAntenna() {return this.mAntenna;}
    public int getRSSI() {return this.mRssi;}
    public int getCount() {return this.mCount;}
    public Date getReadDate() {return this.mReadDate;}
}

/*
 * Pairs a date with the side that supplied it; TagInfo marks READER when the reader sent a
 * timestamp and OTHER in every other case.
 */
package com.pelberio.shared.vrreaderapi.entity;

import java.util.Date;

public class TimeStamp
{
    private final String TAG = getClass().getSimpleName();

    public enum TimeStamper {
        OTHER,
        READER
    }

    private Date mValue;
    private TimeStamper mStamper;

    public TimeStamp(Date value, TimeStamper stamper) {
        this.mValue = value;
        this.mStamper = stamper;
    }

    public Date getValue() {
        return mValue;
    }

    public TimeStamper getStamper() {
        return mStamper;
    }
}

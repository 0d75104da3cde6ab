/*
 * Records one IO line reading: the line number, its state, the read time and an input flag. Only
 * the input flag has a setter; the constructors fix the other fields.
 */
package com.pelberio.shared.vrreaderapi.notificationmessaging;

import java.util.Date;

public class IOEvent {
    // Private data members
    private int mLine;
    private int mState;
    private Date mReadDate;
    private boolean mIsInput;

    // Public constructor(s)
    public IOEvent() {
        mIsInput = true;
        mLine = 0;
        mState = 0;
    }

    public IOEvent(final int nLine,
                   final int nState,
                   final Date readDate) {
        this.mLine = nLine;
        this.mState = nState;
        this.mReadDate = readDate;
        // This three-argument form always marks the event as an input.
        mIsInput = true;
    }

    public IOEvent(final int ioLine,
                   final int ioState,
                   final boolean isInput,
                   final Date readDate) {
        this.mLine = ioLine;
        this.mState = ioState;
        this.mReadDate = readDate;
        this.mIsInput = isInput;
    }

    // Getters & Setters
    public int getIOLine() {return this.mLine;}
    public int getIOState() {return this.mState;}
    public Date getReadDate() {return this.mReadDate;}

    public boolean getIsInput() {
        return mIsInput;
    }
    public void setIsInput(boolean value) {
        mIsInput = value;
    }
}

/*
 * Mutable holder for one device status report: message and error text, a DeviceStatus, a
 * timestamp, an error level and an optional exception. Constructors fill in defaults, and the
 * getters and setters read and replace each field directly.
 */
package com.pelberio.shared.vrreaderapi.notificationmessaging;

import com.pelberio.shared.vrreaderapi.enums.DeviceStatus;

import java.util.Date;

public class DeviceStatusEvent {
    // Private data members
    private String mMessage;
    private String mErrorMessage;
    private DeviceStatus mDeviceStatus;
    private Date mDate;
    private int mErrorLevel = 0;
    /**
     * No constructor sets this, so it stays null unless setException is called.
     */
    private Exception mException = null;

    // Public constructor
    public DeviceStatusEvent() {
        // Default event: empty texts, UNKNOWN status, the creation time as its date, and error
        // level 0.
        mMessage = "";
        mErrorMessage = "";
        mDeviceStatus = DeviceStatus.UNKNOWN;
        mDate = new Date();
        mErrorLevel = 0;
    }

    /**
     * A null message or error text becomes an empty string, but the status and date are stored as
     * given, so either can be null.
     */
    public DeviceStatusEvent(final String message,
                             final String errorMessage,
                             final DeviceStatus deviceStatus,
                             final Date date,
                             final int errorLevel) {
        mMessage = (message == null ? "" : message);
        mErrorMessage = (errorMessage == null ? "" : errorMessage);
        mDeviceStatus = deviceStatus;
        mDate = date;
        mErrorLevel = errorLevel;
    }

    public DeviceStatusEvent(final String message,
                             final String errorMessage,
                             final DeviceStatus deviceStatus,
                             final Date date) {
        // Same as the five-argument form with the error level set to 0.
        this(message, errorMessage, deviceStatus, date, 0);
    }

    // Getters & Setters
    public String getMessage() {
        return mMessage;
    }
    /**
     * Unlike the constructors, the setters store null as passed, so getMessage or getErrorMessage
     * can then return null.
     */
    public void setMessage(final String message) {
        this.mMessage = message;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
    public void setErrorMessage (final String errorMessage) {
        this.mErrorMessage = errorMessage;
    }

    public DeviceStatus getDeviceStatus() {
        return mDeviceStatus;
    }
    public void setDeviceStatus(final DeviceStatus deviceStatus) {
        this.mDeviceStatus = deviceStatus;
    }

    public Date getDate() {
        return mDate;
    }
    public void setDate(final Date date) {
        this.mDate = date;
    }

    public int getErrorLevel() {
        return mErrorLevel;
    }
    public void setErrorLevel(final int errorLevel) {
        this.mErrorLevel = errorLevel;
    }

    public Exception getException() {
        return mException;
    }
    public void setException(final Exception exception) {
        this.mException = exception;
    }
}

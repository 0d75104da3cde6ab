/*
 * Pairs a ReaderMessageType, such as INCOMING, OUTGOING or a log level, with its message text; the
 * constructor sets both once and nothing changes them afterwards.
 */
package com.pelberio.shared.vrreaderapi.entity;

public class ReaderResponse
{
    private final String TAG = getClass().getSimpleName();

    private com.pelberio.shared.vrreaderapi.enums.ReaderMessageType mType;
    private String mMessage;

    public ReaderResponse(com.pelberio.shared.vrreaderapi.enums.ReaderMessageType type, String message) {
        this.mType = type;
        this.mMessage = message;
    }

    public com.pelberio.shared.vrreaderapi.enums.ReaderMessageType getMessageType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }
}

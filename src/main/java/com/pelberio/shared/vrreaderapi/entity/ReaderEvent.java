/*
 * Wraps a parsed EventMessageReceivedArgs and exposes only its source and data text; the
 * no-argument form wraps a new message whose fields are still null.
 */
package com.pelberio.shared.vrreaderapi.entity;

public class ReaderEvent
{
    private final String TAG = getClass().getSimpleName();

    private EventMessageReceivedArgs mMessage;

    public ReaderEvent() {
        mMessage = new EventMessageReceivedArgs();
    }

    public ReaderEvent(EventMessageReceivedArgs message) {
        mMessage = message;
    }

    public String getSource() {
        return mMessage.source;
    }

    public String getMessage() {
        return mMessage.data;
    }
}

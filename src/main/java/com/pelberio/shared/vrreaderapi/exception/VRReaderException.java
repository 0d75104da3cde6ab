/*
 * Base checked exception for reader errors, so callers must catch or declare it, with or without a
 * message.
 */
package com.pelberio.shared.vrreaderapi.exception;

public class VRReaderException extends Exception {
    private final String TAG = this.getClass().getSimpleName();

    public VRReaderException() {}

    public VRReaderException(String message) {
        super(message);
    }
}

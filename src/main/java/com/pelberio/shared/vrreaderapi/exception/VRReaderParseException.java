/*
 * Parse failure whose message joins text, index and source; for example ("Bad", 3, "x=1") gives
 * "Bad:[3]<x=1>".
 */
package com.pelberio.shared.vrreaderapi.exception;

public class VRReaderParseException extends VRReaderException {
    private final String TAG = this.getClass().getSimpleName();

    public VRReaderParseException(String message, int index, String source){
        super(String.format("%s:[%d]<%s>", message, index, source));
    }
}

package com.pelberio.shared.vrreaderapi.enums;

//Values needed for inspecting logs/callbacks etc
public enum ReaderMessageType
{
    /**
     * INCOMING and OUTGOING give direction; the rest are log levels.
     */
    INCOMING,
    OUTGOING,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE
}

package com.pelberio.shared.vrreaderapi.enums;

//Values needed for events
public enum EventPriority
{
    /**
     * UNKNOWN first, then from most severe FATAL down to DEBUG.
     */
    UNKNOWN,
    FATAL,
    WARN,
    INFO,
    DEBUG
}

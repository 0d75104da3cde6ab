package com.pelberio.shared.vrreaderapi.enums;

//Values needed for Logging setup
public enum LogLevel
{
    /**
     * Ordered most severe first, from LOG_ERROR through LOG_VERBOSE.
     */
    LOG_ERROR,
    LOG_WARN,
    LOG_INFO,
    LOG_DEBUG,
    LOG_VERBOSE
}

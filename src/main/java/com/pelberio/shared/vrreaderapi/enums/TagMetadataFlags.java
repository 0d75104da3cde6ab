/*
 * Each flag is a distinct power of two, so several flags can be combined with bitwise OR into one
 * long mask; for example, READCOUNT, RSSI and ANTENNA give 1 + 2 + 4 = 7.
 */
package com.pelberio.shared.vrreaderapi.enums;

//Values needed for TagMetadata command/response
// GET and SET
public enum TagMetadataFlags
{
    READCOUNT(1L),
    RSSI(2L),
    ANTENNA(4L),
    FREQ(8L),
    TIMESTAMP(16L),
    HEIGHT(32L),
    PCWORD(64L),
    SECURITY(128L),
    INPUT(256L),
    ANTENNA2(512L),
    DATA(1024L),
    PHASE(2048L),
    GPIOSTATE(4096L),
    VRSERIAL(8192L),
    TAGTYPE(16384L),
    QVAL(32768L),
    LF(65536L),
    TARGET(131072L),
    GPS(262144L);

    private final long mFlag;

    TagMetadataFlags(long flag) { this.mFlag = flag; }

    public long getValue() { return mFlag; }
}

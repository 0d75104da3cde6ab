package com.pelberio.shared.vrreaderapi.enums;

//Values needed for Rfid mode command/response
public enum RfidMode
{
    /**
     * Base modes end at UNKNOWN; BACKWALL and BADGE variants follow it.
     */
    OFF,
    AUTO,
    READ,
    HIGHDENSITY_A,
    HIGHDENSITY_B,
    UNKNOWN,

    AUTO_BACKWALL,
    AUTO_BADGE,
    READ_BACKWALL,
    READ_BADGE,
    OFF_BACKWALL,
    OFF_BADGE
}

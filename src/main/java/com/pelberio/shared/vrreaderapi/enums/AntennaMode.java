package com.pelberio.shared.vrreaderapi.enums;

//Values needed for Antenna command/response
// GET and SET
public enum AntennaMode
{
    /**
     * Declaration order fixes ordinal(); add new modes at the end.
     */
    A,
    B,
    MUXA,
    MUXB,
    MUXAB,
    MUXABCD
}

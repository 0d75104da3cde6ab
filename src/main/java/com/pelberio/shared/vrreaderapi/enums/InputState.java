package com.pelberio.shared.vrreaderapi.enums;

//Values needed for Inputs command/response
// GET
public enum InputState
{
    /**
     * UNKNOWN is a separate value and must not be read as OFF.
     */
    UNKNOWN,
    OFF,
    ON
}

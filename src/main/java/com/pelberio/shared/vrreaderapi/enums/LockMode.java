package com.pelberio.shared.vrreaderapi.enums;

//Values needed for Antenna command/response
// GET and SET
public enum LockMode
{
    /**
     * Only two values; ordinal order follows declaration.
     */
    LOCK,
    UNLOCK
}

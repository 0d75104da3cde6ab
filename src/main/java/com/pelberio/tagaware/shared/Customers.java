/*
 * Fixed customer identifiers; ALL comes first, so its ordinal is 0.
 */
package com.pelberio.tagaware.shared;

public enum Customers {
    ALL,
    VR,
    ASD,
    LT,
    POPT,
    REHRIG,
    LOCKHEED,
    VENDINI,
    CAREFUSION,
    HT,
    LUMINATOR,
    WITTERN,
    BRP,
    OVERLAND,
    BREEZE
}

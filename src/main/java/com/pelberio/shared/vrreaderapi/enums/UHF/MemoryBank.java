/*
 * Four tag memory banks; ordinal() follows declaration order, so RESERVED is 0.
 */
package com.pelberio.shared.vrreaderapi.enums.UHF;

public enum MemoryBank {
    RESERVED,
    EPC,
    TID,
    USER,
}

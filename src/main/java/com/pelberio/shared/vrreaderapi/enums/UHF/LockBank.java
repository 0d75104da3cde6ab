/*
 * Five lockable targets; reordering the constants changes their ordinal() values.
 */
package com.pelberio.shared.vrreaderapi.enums.UHF;

public enum LockBank {
    KILL,
    ACCESS,
    EPC,
    TID,
    USER,
}

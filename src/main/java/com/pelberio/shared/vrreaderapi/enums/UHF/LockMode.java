/*
 * Four lock actions: lock or open, each either normal or permanent.
 */
package com.pelberio.shared.vrreaderapi.enums.UHF;

public enum LockMode {
    LOCK,
    OPEN,
    PERMANENT_LOCK,
    PERMANENT_OPEN,
}

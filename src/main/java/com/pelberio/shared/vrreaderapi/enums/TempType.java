/*
 * Names each temperature source, including the weatherboard and backwall variants.
 */
package com.pelberio.shared.vrreaderapi.enums;

public enum TempType {
    BOARD,
    READER,
    TEMP2,
    TEMP3,
    CPU,
    RFID,

    TEMP1_WEATHERBOARD,
    TEMP2_WEATHERBOARD,
    TEMP1_BACKWALL,
    TEMP2_BACKWALL,
}

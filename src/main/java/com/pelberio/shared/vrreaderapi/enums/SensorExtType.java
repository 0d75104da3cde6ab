package com.pelberio.shared.vrreaderapi.enums;

//Values needed for Sensor command/response
//GET SENSOREXT
public enum SensorExtType
{
    // Base
    RED,
    AMBER,
    GREEN,
    BUZZER1,
    BUZZER2,
    AUX1,
    AUX2,
    AUX3,

    // Sensor Ext
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT
}

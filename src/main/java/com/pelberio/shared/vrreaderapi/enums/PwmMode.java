package com.pelberio.shared.vrreaderapi.enums;

//Values needed for PwmLed command/response
//    RSP PWMLED ON *OK
public enum PwmMode
{
    /**
     * Plain ON and OFF, plus numbered and ALL variants of each.
     */
    ON,
    OFF,
    ON_1,
    ON_2,
    ON_3,
    OFF_1,
    OFF_2,
    OFF_3,
    ON_ALL,
    OFF_ALL
}

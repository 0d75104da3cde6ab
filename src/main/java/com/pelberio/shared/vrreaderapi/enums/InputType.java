package com.pelberio.shared.vrreaderapi.enums;

//Values needed for Inputs command/response
//GET
public enum InputType
{
    /**
     * Four inputs numbered from one; ordinal() is one less than the number.
     */
    INPUT1,
    INPUT2,
    INPUT3,
    INPUT4
}

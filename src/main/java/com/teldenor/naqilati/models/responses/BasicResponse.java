/*
 * Holds the ErrorCode and ErrorMessage that responses share; BaseResponse adds a typed Data
 * payload on top.
 */
package com.teldenor.naqilati.models.responses;

import com.google.gson.annotations.SerializedName;

public class BasicResponse {
    @SerializedName("ErrorCode")
    public int ErrorCode;

    @SerializedName("ErrorMessage")
    public String ErrorMessage;
}

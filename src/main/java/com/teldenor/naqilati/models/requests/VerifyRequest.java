/*
 * Pairs a user id with a code string for a verification call.
 */
package com.teldenor.naqilati.models.requests;

import com.google.gson.annotations.SerializedName;

public class VerifyRequest {
    @SerializedName("UserId")
    public String UserId;

    @SerializedName("Code")
    public String Code;
}

/*
 * Sends a registration id string together with an integer Type code.
 */
package com.teldenor.naqilati.models.requests;

import com.google.gson.annotations.SerializedName;

public class UpdateRegIdRequest {
    @SerializedName("RegistrationId")
    public String RegistrationId;

    @SerializedName("Type")
    public int Type;
}

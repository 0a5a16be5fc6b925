/*
 * Carries a provider sign-up: chosen service ids, a service name, a picture, an email and a
 * national id.
 */
package com.teldenor.naqilati.models.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterAsProviderRequest {
    /**
     * Services holds boxed Integer ids, so the list may not contain primitive values directly.
     */
    @SerializedName("Services")
    public List<Integer> Services;

    @SerializedName("ServiceName")
    public String ServiceName;

    @SerializedName("ProfilePicture")
    public String ProfilePicture;

    @SerializedName("Email")
    public String Email;

    @SerializedName("NationalId")
    public String NationalId;
}

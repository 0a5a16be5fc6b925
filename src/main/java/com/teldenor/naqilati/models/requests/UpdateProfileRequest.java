/*
 * Carries the profile fields a user can change: name, email, gender code, image and date of birth.
 * The image and the date are kept as plain strings.
 */
package com.teldenor.naqilati.models.requests;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileRequest {
    @SerializedName("FullName")
    public String FullName;

    @SerializedName("Email")
    public String Email;

    @SerializedName("Gender")
    public int Gender;

    @SerializedName("ProfileImage")
    public String ProfileImage;

    @SerializedName("DateOfBirth")
    public String DateOfBirth;
}

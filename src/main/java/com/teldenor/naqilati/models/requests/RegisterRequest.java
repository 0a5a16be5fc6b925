/*
 * Sends phone number, full name, email and an integer gender code for registration.
 */
package com.teldenor.naqilati.models.requests;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest {
    @SerializedName("PhoneNumber")
    public String PhoneNumber;

    @SerializedName("FullName")
    public String FullName;

    @SerializedName("Email")
    public String Email;

    @SerializedName("Gender")
    public int Gender;

    /**
     * IsResend is a flag sent with the same fields and is false unless set.
     */
    @SerializedName("IsResend")
    public boolean IsResend;
}

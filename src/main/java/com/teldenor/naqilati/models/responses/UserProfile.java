/*
 * Holds a user's profile and account figures as the server returns them. The money amounts and the
 * rate are doubles here, while VerifyResponse keeps the same kinds of values as floats, so copying
 * from this class into that one can lose precision. Roles is one string, not a list.
 */
package com.teldenor.naqilati.models.responses;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("Id")
    public String Id;

    @SerializedName("Email")
    public String Email;

    @SerializedName("Balance")
    public double Balance;

    @SerializedName("OrdersCount")
    public int OrdersCount;

    @SerializedName("Earnings")
    public double Earnings;

    @SerializedName("DueAmount")
    public double DueAmount;

    @SerializedName("FullName")
    public String FullName;

    @SerializedName("PhoneNumber")
    public String PhoneNumber;

    @SerializedName("Gender")
    public int Gender;

    @SerializedName("DateOfBirth")
    public String DateOfBirth;

    @SerializedName("Roles")
    public String Roles;

    @SerializedName("Image")
    public String Image;

    @SerializedName("Rate")
    public double Rate;
}

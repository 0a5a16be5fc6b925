/*
 * Holds the account data and access token returned after verification, and stores them on the
 * device. saveUser writes each field to the default SharedPreferences under a key equal to its
 * field name, and loadUser rebuilds a VerifyResponse from those keys. These are the same
 * preferences that Config uses for its own key.
 */
package com.teldenor.naqilati.models.responses;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

public class VerifyResponse {
    @SerializedName("Username")
    public String Username;

    @SerializedName("UserId")
    public String UserId;

    @SerializedName("FullName")
    public String FullName;

    @SerializedName("Gender")
    public int Gender;

    @SerializedName("Rate")
    public float Rate;

    @SerializedName("IsOnline")
    public boolean IsOnline;

    @SerializedName("DateOfBirth")
    public String DateOfBirth;

    @SerializedName("ProfilePicture")
    public String ProfilePicture;

    @SerializedName("Email")
    public String Email;

    @SerializedName("PhoneNumber")
    public String PhoneNumber;

    @SerializedName("ExceededDueAmount")
    public boolean ExceededDueAmount;

    @SerializedName("DueAmount")
    public float DueAmount;

    @SerializedName("Earnings")
    public float Earnings;

    @SerializedName("Balance")
    public float Balance;

    @SerializedName("OrdersCount")
    public int OrdersCount;

    @SerializedName("Roles")
    public String Roles;

    @SerializedName("access_token")
    public String access_token;

    /**
     * model must not be null. Each call writes all seventeen keys in one editor, and apply makes
     * them visible to loadUser at once while the disk write happens in the background.
     */
    public static void saveUser(VerifyResponse model, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UserId", model.UserId);
        editor.putString("FullName", model.FullName);
        editor.putString("Username", model.Username);
        editor.putString("access_token", model.access_token);
        editor.putInt("Gender", model.Gender);
        editor.putFloat("Rate", model.Rate);
        editor.putString("DateOfBirth", model.DateOfBirth);
        editor.putString("ProfilePicture", model.ProfilePicture);
        editor.putString("Email", model.Email);
        editor.putString("PhoneNumber", model.PhoneNumber);
        editor.putString("Roles", model.Roles);
        editor.putBoolean("IsOnline", model.IsOnline);
        editor.putBoolean("ExceededDueAmount", model.ExceededDueAmount);
        editor.putFloat("DueAmount", model.DueAmount);
        editor.putFloat("Earnings", model.Earnings);
        editor.putFloat("Balance", model.Balance);
        editor.putInt("OrdersCount", model.OrdersCount);
        editor.apply();
    }

    public static VerifyResponse loadUser(Context context) {
        // Without a context nothing is read, and the returned model has null strings, including
        // access_token with no bearer prefix. Its numbers are 0 and its flags false, so Gender is
        // 0 here rather than the stored default of 1.
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            VerifyResponse model = new VerifyResponse();
            model.UserId = prefs.getString("UserId", "");
            model.FullName = prefs.getString("FullName", "");
            model.Username = prefs.getString("Username", "");
            // The token is stored bare and gets the prefix only here, so a stored abc123 loads as
            // "bearer abc123". Saving a loaded model back through saveUser would store the
            // prefixed value, and the next load would yield "bearer bearer abc123".
            model.access_token = "bearer " + prefs.getString("access_token", "");
            // When a key was never saved, Gender falls back to 1 and the numeric fields below fall
            // back to 0.
            model.Gender = prefs.getInt("Gender", 1);
            model.Rate = prefs.getFloat("Rate", 0);
            model.DateOfBirth = prefs.getString("DateOfBirth", "");
            model.ProfilePicture = prefs.getString("ProfilePicture", "");
            model.Email = prefs.getString("Email", "");
            model.PhoneNumber = prefs.getString("PhoneNumber", "");
            model.Roles = prefs.getString("Roles", "");
            model.IsOnline = prefs.getBoolean("IsOnline", false);
            model.ExceededDueAmount = prefs.getBoolean("ExceededDueAmount", false);
            model.DueAmount = prefs.getFloat("DueAmount", 0);
            model.Earnings = prefs.getFloat("Earnings", 0);
            model.Balance = prefs.getFloat("Balance", 0);
            model.OrdersCount = prefs.getInt("OrdersCount", 0);
            return model;
        } else return new VerifyResponse();
    }
}

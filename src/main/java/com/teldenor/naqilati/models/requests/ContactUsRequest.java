/*
 * Holds a message subject and body under the keys Subject and Body.
 */
package com.teldenor.naqilati.models.requests;

import com.google.gson.annotations.SerializedName;

public class ContactUsRequest {

    @SerializedName("Subject")
    public String Subject;

    @SerializedName("Body")
    public String Body;
}

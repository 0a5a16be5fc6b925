/*
 * Describes one notification record: an integer type code, a data string, an id, the owning user
 * id, the creation date and time as separate strings, and the related order id.
 */
package com.teldenor.naqilati.models.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserNotification implements Serializable {
    @SerializedName("Type")
    public int Type;

    @SerializedName("Data")
    public String Data;

    @SerializedName("Id")
    public int Id;

    @SerializedName("UserId")
    public String UserId;

    @SerializedName("CreatedDate")
    public String CreatedDate;

    @SerializedName("CreatedTime")
    public String CreatedTime;

    @SerializedName("OrderId")
    public int OrderId;

}

/*
 * Carries a new delivery order. It holds a service id, the item name and weight, notes, pickup and
 * drop-off points with addresses and details, a pickup date, and two price values.
 */
package com.teldenor.naqilati.models.requests;

import com.google.gson.annotations.SerializedName;

public class CreateServiceRequest {
    @SerializedName("ServiceId")
    public int ServiceId;

    @SerializedName("ItemsName")
    public String ItemsName;

    @SerializedName("ItemsWeight")
    public String ItemsWeight;

    @SerializedName("Notes")
    public String Notes;

    @SerializedName("PickupLongitude")
    public double PickupLongitude;

    @SerializedName("PickupLatitude")
    public double PickupLatitude;

    @SerializedName("PickupAddress")
    public String PickupAddress;

    @SerializedName("PickupDetails")
    public String PickupDetails;

    @SerializedName("DropOffLongitude")
    public double DropOffLongitude;

    @SerializedName("DropOffLatitude")
    public double DropOffLatitude;

    @SerializedName("DropOffAddress")
    public String DropOffAddress;

    @SerializedName("DropOffDetails")
    public String DropOffDetails;

    /**
     * PickupDate is a plain string, so its format is whatever the caller writes.
     */
    @SerializedName("PickupDate")
    public String PickupDate;

    /**
     * EstimatedPrice and Price are sent as separate keys, and nothing here ties one to the other.
     */
    @SerializedName("EstimatedPrice")
    public double EstimatedPrice;

    @SerializedName("Price")
    public double Price;
}

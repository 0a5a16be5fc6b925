/*
 * Describes one delivery order as the server returns it. It holds the service, the pickup,
 * drop-off and provider coordinates, the addresses and details, dates as strings, price parts,
 * status, rating flags, and the names, images and phones of the provider and the client. It
 * implements Serializable, so a whole instance can go through Java serialization, for example into
 * an Android Bundle.
 */
package com.teldenor.naqilati.models.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeliveryResponse implements Serializable {
    @SerializedName("ServiceName")
    public String ServiceName;

    @SerializedName("ProviderId")
    public String ProviderId;

    /**
     * Pickup, Provider, From and To coordinates are separate keys, and a key missing from the JSON
     * leaves its coordinate at 0.0.
     */
    @SerializedName("PickupLongitude")
    public double PickupLongitude;

    @SerializedName("PickupLatitude")
    public double PickupLatitude;

    @SerializedName("ProviderLongitude")
    public double ProviderLongitude;

    @SerializedName("ProviderLatitude")
    public double ProviderLatitude;

    @SerializedName("CreatedDate")
    public String CreatedDate;

    @SerializedName("PickupDate")
    public String PickupDate;

    @SerializedName("DropOffDetails")
    public String DropOffDetails;

    @SerializedName("Price")
    public double Price;

    @SerializedName("PickUpDetails")
    public String PickUpDetails;

    @SerializedName("FromAddress")
    public String FromAddress;

    @SerializedName("ToAddress")
    public String ToAddress;

    @SerializedName("DeliveryPickupDetails")
    public String DeliveryPickupDetails;

    @SerializedName("RatedByUser")
    public boolean RatedByUser;

    @SerializedName("RatedByProvider")
    public boolean RatedByProvider;

    /**
     * Status is an integer code and StatusString is a separate text from the server, and nothing
     * here keeps the two in step.
     */
    @SerializedName("Status")
    public int Status;

    @SerializedName("ItemsName")
    public String ItemsName;

    @SerializedName("ItemsWeight")
    public String ItemsWeight;

    /**
     * Images stays null when the key is absent, so check it before iterating.
     */
    @SerializedName("Images")
    public List<String> Images;

    /**
     * The Java field is Notes, but Gson reads it from the Description key.
     */
    @SerializedName("Description")
    public String Notes;

    @SerializedName("StatusString")
    public String StatusString;

    @SerializedName("Id")
    public int Id;

    @SerializedName("Cost")
    public double Cost;

    @SerializedName("DeliveryFees")
    public double DeliveryFees;

    @SerializedName("ToLongitude")
    public double ToLongitude;

    @SerializedName("ToLatitude")
    public double ToLatitude;

    @SerializedName("FromLongitude")
    public double FromLongitude;

    @SerializedName("FromLatitude")
    public double FromLatitude;

    @SerializedName("Title")
    public String Title;

    @SerializedName("Type")
    public int Type;

    @SerializedName("Time")
    public int Time;

    @SerializedName("ProviderName")
    public String ProviderName;

    @SerializedName("ProviderImage")
    public String ProviderImage;

    @SerializedName("ProviderPhone")
    public String ProviderPhone;

    @SerializedName("UserName")
    public String UserName;

    @SerializedName("UserImage")
    public String UserImage;

    @SerializedName("ClientPhone")
    public String ClientPhone;

    @SerializedName("ClientName")
    public String ClientName;

    @SerializedName("PaymentMethod")
    public int PaymentMethod;
}

/*
 * Returns the id of a created request along with its delivery fee and commission amounts.
 */
package com.teldenor.naqilati.models.responses;

import com.google.gson.annotations.SerializedName;

public class ServiceRequestResponse {
    @SerializedName("Id")
    public int Id;

    @SerializedName("DeliveryFees")
    public double DeliveryFees;

    @SerializedName("Commission")
    public double Commission;
}

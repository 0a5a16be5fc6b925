/*
 * Maps the Data key to a list of DeliveryResponse items.
 */
package com.teldenor.naqilati.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryArrayResponse {
    @SerializedName("Data")
    public List<DeliveryResponse> items;
}

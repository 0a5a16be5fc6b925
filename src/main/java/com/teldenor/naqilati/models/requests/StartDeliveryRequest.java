/*
 * Sends an order id together with a price.
 */
package com.teldenor.naqilati.models.requests;

import com.google.gson.annotations.SerializedName;

public class StartDeliveryRequest {
    /**
     * The Java field is DeliveryId, but Gson maps it to the key OrderId.
     */
    @SerializedName("OrderId")
    public int DeliveryId;

    @SerializedName("OrderPrice")
    public double OrderPrice;
}

/*
 * Pairs an integer rating and a comment with the id of the order being rated.
 */
package com.teldenor.naqilati.models.requests;

import com.google.gson.annotations.SerializedName;

public class RateOrderRequest {

    @SerializedName("Rate")
    public int Rate;

    @SerializedName("Comment")
    public String Comment;

    @SerializedName("OrderId")
    public int OrderId;
}

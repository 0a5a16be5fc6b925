/*
 * Carries the data sent to ask for a price between two points: a service id and, for each end, a
 * longitude/latitude pair plus country, locality and sub-locality names. Gson reads and writes
 * each field under the JSON key named in its SerializedName annotation.
 */
package com.teldenor.naqilati.models.requests;

import com.google.gson.annotations.SerializedName;

public class CalculatePriceRequest {
    @SerializedName("ServiceId")
    public int ServiceId;

    /**
     * A primitive double defaults to 0.0, so a point that is never set holds coordinates 0,0
     * rather than null.
     */
    @SerializedName("FromLongitude")
    public double FromLongitude;

    @SerializedName("FromLatitude")
    public double FromLatitude;

    @SerializedName("FromCountry")
    public String FromCountry;

    @SerializedName("FromLocality")
    public String FromLocality;

    @SerializedName("FromSubLocality")
    public String FromSubLocality;

    @SerializedName("ToLongitude")
    public double ToLongitude;

    @SerializedName("ToLatitude")
    public double ToLatitude;

    @SerializedName("ToCountry")
    public String ToCountry;

    @SerializedName("ToLocality")
    public String ToLocality;

    @SerializedName("ToSubLocality")
    public String ToSubLocality;
}

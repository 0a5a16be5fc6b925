/*
 * Mutable order record: pickup and drop-off coordinates, details, addresses and locality parts,
 * plus item name and weight, a date-time string, a price and the chosen CategoryItem. Every field
 * is public and unchecked, so callers fill and read it directly.
 */
package com.teldenor.naqilati.models.entities;

import java.io.Serializable;

/**
 * Serializable so it can be passed whole; selectedService is Serializable too.
 */
public class OTWOrder implements Serializable {
    /**
     * Doubles default to 0.0, so coordinates and price read as zero until they are assigned.
     */
    public double pickupLatitude,pickupLongitude,dropOffLatitude,dropOffLongitude;
    public String pickupDetails, dropOffDetails;
    public String pickupAddress,dropOffAddress;
    public String orderDetails;
    public String itemsWeight;
    public String itemsName;
    public String dateTime;
    public double price;
    public CategoryItem selectedService;
    public String FromLocality;
    public String FromSubLocality;
    public String FromCountry;
    public String ToLocality;
    public String ToSubLocality;
    public String ToCountry;

}

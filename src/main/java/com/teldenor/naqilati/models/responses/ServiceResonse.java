/*
 * Describes a service with name, id, image, active flag and a nested category. Serialization needs
 * that category to be Serializable too, which ServiceCategoryResponse is.
 */
package com.teldenor.naqilati.models.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceResonse implements Serializable {
    @SerializedName("Name")
    public String Name;

    @SerializedName("Id")
    public int Id;

    @SerializedName("Image")
    public String Image;

    @SerializedName("Category")
    public ServiceCategoryResponse Category;

    @SerializedName("isActive")
    public boolean isActive;

    /**
     * isSelected has no annotation and starts false after parsing.
     */
    public boolean isSelected;
}

/*
 * Describes a service category with id, name, image and active flag; it is Serializable so it can
 * be passed whole.
 */
package com.teldenor.naqilati.models.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceCategoryResponse implements Serializable {
    @SerializedName("Id")
    public int Id;

    @SerializedName("Name")
    public String Name;

    @SerializedName("Image")
    public String Image;

    @SerializedName("isActive")
    public boolean isActive;

    /**
     * These two fields have no annotation and start as false and 0 unless set locally.
     */
    public boolean isLocal;
    public int localImage;

}

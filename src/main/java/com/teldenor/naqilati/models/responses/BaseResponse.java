/*
 * Adds a payload of generic type T, read from the Data key, to the error fields of BasicResponse.
 */
package com.teldenor.naqilati.models.responses;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> extends BasicResponse {
    @SerializedName("Data")
    public T Data;
}

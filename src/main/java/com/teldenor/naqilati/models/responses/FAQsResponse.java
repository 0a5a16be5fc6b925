/*
 * Holds one question and its answer from the server, with a local expanded flag.
 */
package com.teldenor.naqilati.models.responses;

import com.google.gson.annotations.SerializedName;

public class FAQsResponse {
    @SerializedName("Id")
    public int Id;

    @SerializedName("Question")
    public String Question;

    @SerializedName("Answer")
    public String Answer;

    /**
     * isExpanded has no annotation, and it stays false after parsing unless the JSON carries that
     * key.
     */
    public boolean isExpanded;
}

/*
 * Mutable holder for one image, stored as a decoded Bitmap or as a URI string, with a flag marking
 * it as extra; each getter and setter reads or writes its field directly, with no checks.
 */
package com.teldenor.naqilati.models.entities;

import android.graphics.Bitmap;

import java.io.Serializable;

public class LocalImage implements Serializable {
    private Bitmap bitmap;
    private boolean isExtra;
    /**
     * Holds a URI as a String.
     */
    private String uri;


    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isExtra() {
        return isExtra;
    }

    public void setExtra(boolean extra) {
        isExtra = extra;
    }


    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}

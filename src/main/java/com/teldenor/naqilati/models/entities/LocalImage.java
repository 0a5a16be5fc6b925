package com.teldenor.naqilati.models.entities;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Serializable, but serializing an instance whose bitmap is set fails, since Bitmap is not
 * Serializable.
 */
public class LocalImage implements Serializable {
    private Bitmap bitmap;
    private boolean isExtra;
    /**
     * Holds a URI as a String; its field name shadows nothing, since no Uri class is imported
     * here.
     */
    private String Uri;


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
        return Uri;
    }

    public void setUri(String uri) {
        Uri = uri;
    }
}

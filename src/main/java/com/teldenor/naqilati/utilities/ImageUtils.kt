/*
 * Loads an image into an ImageView with Glide, accepting a local path, a full URL or a relative
 * server path, and shows a default drawable while it loads.
 */
package com.teldenor.naqilati.utilities

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.teldenor.naqilati.services.APIManager

fun ImageView.loadImage(url: String?, defaultImage: Int) {
    val finalUrl: Any = when {
        // Paths under /storage load as local files. A null URL loads the default resource. Any
        // other value that does not start with http is prefixed with the images base URL.
        url?.startsWith("/storage") == true -> url
        url == null -> defaultImage
        url.startsWith("http") -> url
        else -> APIManager.IMAGES_BASE_URL + url
    }
    Glide.with(this)
        .load(finalUrl)
        .placeholder(defaultImage)
        .into(this)
}

/*
 * Extension helpers that launch screens outside the app from a Context or Activity: turn-by-turn
 * navigation in the maps app, the phone dialer, and an image picker set up for gallery or camera.
 */
package com.teldenor.naqilati.utilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.github.dhaval2404.imagepicker.ImagePicker

/**
 * Null coordinates are written into the URI as the text "null"; setPackage restricts the intent to
 * the maps app, so startActivity throws ActivityNotFoundException when no activity can handle it.
 */
fun Context.navigateToLocation(latitude: Double?, longitude: Double?) {
    val gmmIntentUri = Uri.parse("google.navigation:q=$latitude,$longitude")
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
    mapIntent.setPackage("com.google.android.apps.maps")
    startActivity(mapIntent)
}

fun Context?.openDial(phone: String?) {
    // A null or empty number returns without launching anything.
    if (phone.isNullOrEmpty()) return

    // Ensure the phone number has a country code (if not already present)
    val formattedPhone = if (phone.startsWith("00") || phone.startsWith("+")) phone else "00$phone"

    // For example "12345" becomes "0012345", while "+12345" and "0012345" are kept as they are.
    val intent = Intent(Intent.ACTION_DIAL)
    // NEW_TASK lets the dialer start even when the receiver is not an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.data = Uri.parse("tel:$formattedPhone")
    this?.startActivity(intent)
}

/**
 * Both pickers crop, apply a 512 compression limit and cap output at 500 by 500; the result
 * returns to this activity under requestCode.
 */
fun Activity.pickImages(requestCode: Int) {
    ImagePicker.with(this)
        .crop()
        .compress(512)
        .maxResultSize(500, 500)
        .start(requestCode)
}

fun Activity.captureImage(requestCode: Int) {
    ImagePicker.with(this)
        .crop()
        .cameraOnly()
        .compress(512)
        .maxResultSize(500, 500)
        .start(requestCode)
}

// Stand-in for ImagePicker's ImagePickerActivity (com.github.dhaval2404:imagepicker 2.x): asks the
// gallery (or the camera) for a picture, scales it within the maximum size, writes it as a JPEG
// within the size limit in the app's cache, and returns RESULT_OK with the file's Uri as data.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

class ImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the source app is already open; its result still comes back here.
        if (savedInstanceState != null) return
        val source = if (intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA_ONLY, false)) {
            // No EXTRA_OUTPUT is passed, so the camera returns only a small thumbnail; the library
            // has it write a full-size file.
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        }
        try {
            startActivityForResult(source, PICK_REQUEST)
        } catch (e: ActivityNotFoundException) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK_REQUEST) return
        val picked = if (resultCode == RESULT_OK) readPicked(data) else null
        if (picked == null) {
            setResult(RESULT_CANCELED)
        } else {
            val file = writeJpeg(scaleDown(picked))
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        finish()
    }

    /** The gallery returns a content Uri; the camera, without an output file, a small bitmap. */
    private fun readPicked(data: Intent?): Bitmap? {
        data?.data?.let {
            return try {
                decode(it)
            } catch (e: IOException) {
                null
            } catch (e: SecurityException) {
                null
            }
        }
        @Suppress("DEPRECATION")
        return data?.extras?.get("data") as? Bitmap
    }

    /** Decodes at the smallest power-of-two reduction that still covers the maximum size. */
    private fun decode(uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val stream = contentResolver.openInputStream(uri) ?: return null
        stream.use { BitmapFactory.decodeStream(it, null, bounds) }
        val maxWidth = intent.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0)
        val maxHeight = intent.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0)
        var sample = 1
        if (maxWidth > 0 && maxHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2
            }
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        return contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    private fun scaleDown(bitmap: Bitmap): Bitmap {
        val maxWidth = intent.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0)
        val maxHeight = intent.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0)
        if (maxWidth <= 0 || maxHeight <= 0) return bitmap
        if (bitmap.width <= maxWidth && bitmap.height <= maxHeight) return bitmap
        val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        val width = maxOf(1, Math.round(bitmap.width * scale))
        val height = maxOf(1, Math.round(bitmap.height * scale))
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /** Lowers the JPEG quality step by step until the file fits the size limit. */
    private fun writeJpeg(bitmap: Bitmap): File {
        val maxBytes = intent.getIntExtra(ImagePicker.EXTRA_MAX_SIZE_KB, 0) * 1024
        val out = ByteArrayOutputStream()
        var quality = 100
        while (true) {
            out.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            if (maxBytes <= 0 || out.size() <= maxBytes || quality <= 10) break
            quality -= 10
        }
        val dir = File(externalCacheDir ?: cacheDir, "image_picker").apply { mkdirs() }
        val file = File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")
        file.writeBytes(out.toByteArray())
        return file
    }

    companion object {
        private const val PICK_REQUEST = 1
    }
}

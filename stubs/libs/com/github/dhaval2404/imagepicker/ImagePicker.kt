// Stand-in for ImagePicker (com.github.dhaval2404:imagepicker 2.x), which no reachable registry
// serves: the builder starts ImagePickerActivity, which lets the user pick (or take) a picture and
// returns it as a JPEG file Uri under the caller's request code. Only the members this app calls.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

class ImagePicker {

    class Builder(private val activity: Activity) {
        /**
         * Without cameraOnly only the gallery is offered here, where the library first asks camera
         * or gallery.
         */
        private var cameraOnly = false
        private var maxSizeKb = 0
        private var maxWidth = 0
        private var maxHeight = 0

        /** There is no crop screen here: the whole picture is kept, as a crop left at full size. */
        fun crop(): Builder = this

        fun cameraOnly(): Builder {
            cameraOnly = true
            return this
        }

        /** Largest file size in KB; 0 means no limit. */
        fun compress(maxSize: Int): Builder {
            maxSizeKb = maxSize
            return this
        }

        /** Largest width and height in pixels; 0 means no limit. */
        fun maxResultSize(width: Int, height: Int): Builder {
            maxWidth = width
            maxHeight = height
            return this
        }

        fun start(reqCode: Int) {
            val intent = Intent(activity, ImagePickerActivity::class.java)
                .putExtra(EXTRA_CAMERA_ONLY, cameraOnly)
                .putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb)
                .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                .putExtra(EXTRA_MAX_HEIGHT, maxHeight)
            activity.startActivityForResult(intent, reqCode)
        }
    }

    companion object {
        internal const val EXTRA_CAMERA_ONLY = "imagepicker.camera_only"
        internal const val EXTRA_MAX_SIZE_KB = "imagepicker.max_size_kb"
        internal const val EXTRA_MAX_WIDTH = "imagepicker.max_width"
        internal const val EXTRA_MAX_HEIGHT = "imagepicker.max_height"

        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)
    }
}

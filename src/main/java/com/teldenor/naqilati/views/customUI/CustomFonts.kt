package com.teldenor.naqilati.views.customUI

import android.content.Context
import android.graphics.Typeface
import com.teldenor.naqilati.utilities.Utils

/**
 * Font choice shared by the custom text views: the same asset files as BaseActivity.getTypeFace,
 * "fonts/" + english or arabic by the saved language + the weight suffix + ".ttf".
 */
object CustomFonts {
    const val BOLD = "_bold"
    const val SEMIBOLD = "_semibold"
    const val REGULAR = "_regular"

    fun getTypeFace(context: Context, type: String): Typeface {
        val family = if (Utils.isArabic(context)) "arabic" else "english"
        // Example: Arabic with BOLD loads fonts/arabic_bold.ttf. The file is read on every call,
        // and a missing asset throws.
        return Typeface.createFromAsset(context.assets, "fonts/$family$type.ttf")
    }
}

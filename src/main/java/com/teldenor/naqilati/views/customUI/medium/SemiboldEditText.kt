package com.teldenor.naqilati.views.customUI.medium

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.teldenor.naqilati.views.customUI.CustomFonts

/**
 * EditText in the app's semibold font, chosen by the saved language (see CustomFonts).
 */
class SemiboldEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Runs after super() in either constructor, so it replaces any typeface that the XML
     * attributes set.
     */
    init {
        typeface = CustomFonts.getTypeFace(context, CustomFonts.SEMIBOLD)
    }
}

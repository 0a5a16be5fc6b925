package com.teldenor.naqilati.views.customUI.regular

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.teldenor.naqilati.views.customUI.CustomFonts

/**
 * TextView in the app's regular font, chosen by the saved language (see CustomFonts).
 */
class RegularTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Runs after super() in either constructor, so it replaces any typeface that the XML
     * attributes set.
     */
    init {
        typeface = CustomFonts.getTypeFace(context, CustomFonts.REGULAR)
    }
}

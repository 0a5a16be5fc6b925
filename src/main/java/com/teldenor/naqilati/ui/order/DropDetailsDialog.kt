package com.teldenor.naqilati.ui.order

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.teldenor.naqilati.R
import com.teldenor.naqilati.views.customUI.regular.RegularEditText

/**
 * Edits the free-text details of an order point. Submit hands the text to the callback and closes
 * the dialog; close only dismisses it.
 */
class DropDetailsDialog(
    context: Context,
    private val details: String?,
    private val callback: DropDetailsActions
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.point_details_dialog)
        // Full screen width, with the height following the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The keyboard resizes the dialog so the submit button stays reachable.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Shows the details given earlier, if any, so reopening the dialog edits them.
        val edtDetails = findViewById<RegularEditText>(R.id.edtDetails)
        // Null details leave the field empty.
        edtDetails.setText(details)

        findViewById<ImageView>(R.id.ivSubmit).setOnClickListener {
            // The text goes back as typed, possibly empty. The callback runs before the dialog
            // closes.
            callback.onSubmit(edtDetails.text.toString())
            dismiss()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    interface DropDetailsActions {
        fun onSubmit(details: String)
    }
}

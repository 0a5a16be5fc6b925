/*
 * Shows a bottom sheet with the services in a horizontal list and reports the adapter's selection
 * back to the host. The host must call setServices and assign callback before the dialog is
 * created, because onCreateDialog reads items only once, when it builds SheetServiceAdapter.
 * onCreateDialog inflates the layout, wires up the list, attaches a BottomSheetBehavior to the
 * content's parent and hooks up the Done button; onStart then collapses the sheet. Pressing Done
 * passes the selected ids and text to onDone and then dismisses, while cancelling calls onDismiss
 * instead.
 */
package com.teldenor.naqilati.ui.more

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.responses.ServiceResonse

class ChooseServicesSheet : BottomSheetDialogFragment() {

    @BindView(R.id.btnDone)
    var btnDone: MaterialButton? = null
    @BindView(R.id.rv_services)
    var rvServices: RecyclerView? = null
    var adapter: SheetServiceAdapter? = null
    /**
     * Passed to the adapter when the dialog is built, so assigning a new list afterwards does not
     * reach an adapter that already exists.
     */
    var items: List<ServiceResonse>? = null
    /**
     * Assigned by the host; when it is null, Done and cancel still close the sheet but report
     * nothing.
     */
    var callback: ChooseServiceActions? = null

    /**
     * Stays null until onCreateDialog builds the dialog, which is why onStart checks it first.
     */
    private var mBehavior: BottomSheetBehavior<*>? = null

    fun setServices(items: List<ServiceResonse>?) {
        this.items = items
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView: View = View.inflate(context, R.layout.services_sheet, null)

        ButterKnife.bind(this, contentView)
        dialog.setContentView(contentView)

        rvServices = contentView.findViewById(R.id.rv_services)

        btnDone = contentView.findViewById(R.id.btnDone)

        if (rvServices != null) rvServices!!.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        adapter = SheetServiceAdapter(context, items,
            object : SheetServiceAdapter.SheetServiceActions {
                override fun onClick(service: ServiceResonse?) {
                }
            })
        if (rvServices != null) rvServices!!.adapter = adapter
        if (adapter != null) adapter!!.notifyDataSetChanged()

        // The parent exists only after setContentView above has put contentView into the dialog;
        // without it the cast fails.
        val parent = contentView.parent as View
        mBehavior = BottomSheetBehavior.from<View>(parent)
        // With PEEK_HEIGHT_AUTO the behavior works out the collapsed height itself.
        mBehavior!!.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
        mBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet down until it is hidden closes the fragment without calling
                // onDone.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })


        if (btnDone != null)
            btnDone!!.setOnClickListener {
                // A null selection text from the adapter becomes an empty string, and the third
                // argument is always passed empty.
                callback?.onDone(
                    adapter?.selectedServicesIds,
                    adapter?.selectedServicesText ?: "",
                    ""
                )
                dismiss()
            }

        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This runs only on a cancel, such as a back press or a tap outside; closing through Done
        // or by hiding the sheet does not call onDismiss.
        if (callback != null) callback!!.onDismiss()

    }

    override fun onStart() {
        super.onStart()
        // This runs every time the fragment starts, so a reopened or restored sheet begins
        // collapsed at its peek height.
        if (mBehavior != null) mBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    interface ChooseServiceActions {
        /**
         * From this sheet, additionalService always receives an empty string.
         */
        fun onDone(ids: List<Int>?, selectedText: String, additionalService: String)
        fun onDismiss()
    }
}

/*
 * Confirmation screen shown after an order is placed: start() packs the order id and date into the
 * launching Intent, and onCreate reads them back into two text views, with the id prefixed by
 * ORDR_. The home button opens MainActivity with CLEAR_TOP and NEW_TASK and then finishes this
 * screen.
 */
package com.teldenor.naqilati.ui.order.ordersuccess

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.button.MaterialButton
import com.teldenor.naqilati.R
import com.teldenor.naqilati.ui.base.BaseActivity
import com.teldenor.naqilati.ui.main.MainActivity
import com.teldenor.naqilati.views.customUI.medium.SemiboldTextView

class OrderSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_success)

        findViewById<SemiboldTextView>(R.id.tvOrderNumber).text =  "ORDR_" + intent.getStringExtra(PASSED_ORDER_ID)
        findViewById<SemiboldTextView>(R.id.tvDate).text =  intent.getStringExtra(PASSED_ORDER_DATE)

        findViewById<MaterialButton>(R.id.btnHome).setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP brings an existing MainActivity forward and removes the activities above
            // it, and finish() also removes this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Does not call super: it relaunches this activity's own intent, with its extras, after adding
     * CLEAR_TOP and NEW_TASK, and then finishes this instance.
     */
    override fun onBackPressed() {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    companion object {

        private const val PASSED_ORDER_ID = "PASSED_ORDER_ID"
        private const val PASSED_ORDER_DATE = "PASSED_ORDER_DATE"

        fun start(
            context: Context?, orderId: Int? = null, orderDate: String? = null
        ) {
            val intent = Intent(context, OrderSuccessActivity::class.java)
            // The id is stored as text so onCreate can read it with getStringExtra; a null orderId
            // becomes the string "null", so the label reads ORDR_null.
            intent.putExtra(PASSED_ORDER_ID, orderId.toString())
            intent.putExtra(PASSED_ORDER_DATE, orderDate)
            context?.startActivity(intent)
        }
    }
}

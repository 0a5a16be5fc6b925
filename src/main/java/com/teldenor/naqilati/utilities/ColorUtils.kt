/*
 * Maps an integer order status code to a color resource resolved through the given context.
 */
package com.teldenor.naqilati.utilities

import android.content.Context
import androidx.core.content.ContextCompat
import com.teldenor.naqilati.R

/**
 * Codes 1 through 6 each pick their own color; any other value, including 0 or negatives, falls
 * back to the same color as code 6.
 */
fun Int.getOrderStatusColor(context: Context) = when (this) {
    1 -> ContextCompat.getColor(context, R.color.order_pending)
    2 -> ContextCompat.getColor(context, R.color.order_processing)
    3 -> ContextCompat.getColor(context, R.color.order_ontheway)
    4 -> ContextCompat.getColor(context, R.color.order_completed)
    5 -> ContextCompat.getColor(context, R.color.order_cancelled)
    6 -> ContextCompat.getColor(context, R.color.order_expired)
    else ->ContextCompat.getColor(context, R.color.order_expired)
}

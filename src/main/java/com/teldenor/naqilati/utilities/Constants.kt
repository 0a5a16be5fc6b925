package com.teldenor.naqilati.utilities

import com.teldenor.naqilati.models.entities.OTWOrder

/**
 * Shared state of the order being built across the order steps. HomeFragment starts a new one for
 * each chosen service; Step1 to Step3 fill it in.
 */
object Constants {
    /**
     * Reassignable. A reference taken before a new order still points to the old one.
     */
    var orderModel = OTWOrder()
}

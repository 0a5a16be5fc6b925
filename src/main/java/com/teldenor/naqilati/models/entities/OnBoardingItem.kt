/*
 * Holds a nullable title that defaults to empty and a nullable integer icon, with data-class
 * equality.
 */
package com.teldenor.naqilati.models.entities

data class OnBoardingItem (
    var title: String? = "",
    var icon: Int? = null
)

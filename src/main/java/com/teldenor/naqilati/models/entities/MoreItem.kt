/*
 * Holds one menu row: a title, an integer icon and its MoreEnum kind, each nullable.
 */
package com.teldenor.naqilati.models.entities

data class MoreItem (
    var title: String? = "",
    var icon: Int? = null,
    var type: MoreEnum? = null
)

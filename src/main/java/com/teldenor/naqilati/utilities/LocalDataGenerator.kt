package com.teldenor.naqilati.utilities

import android.content.Context
import com.teldenor.naqilati.R
import com.teldenor.naqilati.models.entities.CategoryItem

/**
 * Data the app ships with rather than loading from the server.
 */
class LocalDataGenerator {

    /**
     * The service tiles of the home grid, in display order. Each serviceId is the backend's id of
     * that service (Service/GetAll), since Step3 sends it to the price and order calls.
     */
    fun getHomeCategories(context: Context): List<CategoryItem> = listOf(
        category(context, 1, R.string.service_delivery_title, R.string.service_delivery_desc, R.drawable.ic_service_delivery, R.color.service_delivery_bg),
        category(context, 2, R.string.service_furniture_title, R.string.service_furniture_desc, R.drawable.ic_service_furniture, R.color.service_furniture_bg),
        category(context, 3, R.string.service_cargo_title, R.string.service_cargo_desc, R.drawable.ic_service_cargo, R.color.service_cargo_bg),
        category(context, 4, R.string.service_towing_title, R.string.service_towing_desc, R.drawable.ic_service_towing, R.color.service_towing_bg)
    )

    /**
     * Titles and descriptions are resolved now, in the context's current language, so a language
     * change needs a new list. Image and colour stay resource ids for the adapter.
     */
    private fun category(context: Context, serviceId: Int, title: Int, description: Int, imageRes: Int, colorRes: Int) =
        CategoryItem().apply {
            this.serviceId = serviceId
            this.title = context.getString(title)
            this.description = context.getString(description)
            this.imageRes = imageRes
            this.colorRes = colorRes
        }
}

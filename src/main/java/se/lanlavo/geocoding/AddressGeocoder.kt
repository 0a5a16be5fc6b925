/*
 * Builds the request URL for a free-text address lookup. Optional bounds, region and component
 * filters are collected through chainable setters. They are added to the inherited default builder
 * only when getUrlBuilder runs.
 */
package se.lanlavo.geocoding

import okhttp3.HttpUrl

class AddressGeocoder(val query: String, key: String) : Geocoder(key) {

    private var bounds: Models.Bounds? = null
    private var region: String? = null;
    private val components = mutableListOf<String>()

    override fun getUrlBuilder(): HttpUrl.Builder {
        val builder = defaultUrlBuilder
                .addQueryParameter("address", query)

        // Bounds is written using its own toString, so that text form becomes the parameter value.
        bounds?.run {
            builder.addQueryParameter("bounds", toString())
        }
        region?.run {
            builder.addQueryParameter("region", this)
        }

        if (components.isNotEmpty()) {
            // For example, addComponent("Country", "SE") then addComponent("postal_code", "123")
            // gives country:SE|postal_code:123. Duplicates are kept.
            builder.addQueryParameter("components", components.joinToString("|"))
        }

        return builder
    }

    override fun setLanguage(language: String?): AddressGeocoder {
        super.setLanguage(language)
        return this
    }

    fun setBounds(bounds: Models.Bounds): AddressGeocoder {
        this.bounds = bounds
        return this
    }

    fun setRegion(region: String): AddressGeocoder {
        this.region = region
        return this
    }

    fun addComponent(type: String, value: String): AddressGeocoder {
        components.add(type.toLowerCase() + ":" + value)
        return this
    }
}

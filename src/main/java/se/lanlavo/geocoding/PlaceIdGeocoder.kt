package se.lanlavo.geocoding

import okhttp3.HttpUrl

class PlaceIdGeocoder(val placeId: String, key: String) : Geocoder(key) {
    /**
     * Only place_id is added to the default parameters; no bounds, region or components.
     */
    override fun getUrlBuilder(): HttpUrl.Builder {
        val builder = defaultUrlBuilder
                .addQueryParameter("place_id", placeId)
        return builder
    }

    /**
     * Accepts null, passing it on to setLanguage, and returns this for chaining.
     */
    fun setLanguage_2(language: String?): PlaceIdGeocoder {
        setLanguage(language)
        return this
    }
}

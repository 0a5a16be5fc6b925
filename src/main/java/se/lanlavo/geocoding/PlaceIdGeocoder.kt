package se.lanlavo.geocoding

import okhttp3.HttpUrl

class PlaceIdGeocoder(val placeId: String, key: String) : Geocoder(key) {
    /**
     * Only place_id is added to the default parameters; no bounds, region or components.
     */
    override fun getUrlBuilder(): HttpUrl.Builder {
        return defaultUrlBuilder
                .addQueryParameter("place_id", placeId)
    }

    /**
     * Accepts null, passing it on to Geocoder.setLanguage, and returns this for chaining.
     */
    override fun setLanguage(language: String?): PlaceIdGeocoder {
        super.setLanguage(language)
        return this
    }
}

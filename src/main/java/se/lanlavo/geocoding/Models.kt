/*
 * Holds a rectangular bounds value whose toString joins the southwest and northeast corners into
 * one query string.
 */
package se.lanlavo.geocoding

class Models {

    class Bounds(val southwestLat: Double, val southwestLng: Double,
                 val northeastLat: Double, val northeastLng: Double) {

        /**
         * The bounds query value: "swLat,swLng|neLat,neLng".
         */
        override fun toString(): String {
            return "$southwestLat,$southwestLng|$northeastLat,$northeastLng"
        }
    }
}

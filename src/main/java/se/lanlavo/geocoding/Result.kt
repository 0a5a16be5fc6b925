/*
 * Reads one geocoding result from a JSONObject into its types, formatted address, place id and
 * coordinates; a missing key makes an org.json getter throw during construction.
 */
package se.lanlavo.geocoding

import org.json.JSONObject

class Result(json: JSONObject) {

    val addressTypes: List<String>
    val formattedAddress: String
    val placeId: String
    val lat: Double
    val lng: Double

    init {
        val types = json.getJSONArray("types")
        addressTypes = (0 until types.length()).map { i -> types.getString(i) }
        formattedAddress = json.getString("formatted_address")
        placeId = json.getString("place_id")
        // Coordinates sit two levels down, under geometry then location.
        val location = json.getJSONObject("geometry").getJSONObject("location")
        lat = location.getDouble("lat")
        lng = location.getDouble("lng")
    }
}

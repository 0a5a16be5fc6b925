/*
 * Parses a geocoding JSON reply into status, optional results and optional error message.
 */
package se.lanlavo.geocoding

import org.json.JSONObject

class Response(json: JSONObject) {

    val status: String
    val results: Array<Result>?
    val errorMessage: String?

    init {
        status = json.getString("status")
        results = if (json.has("results")) {
            val jsonArray = json.getJSONArray("results")
            (0 until jsonArray.length()).map { i ->
                Result(jsonArray.getJSONObject(i))
            }.toTypedArray()
        } else {
            null
        }
        errorMessage = if (json.has("error_message")) {
            json.getString("error_message")
        } else {
            null
        }
    }

    /**
     * Keeps results whose addressTypes contain type; throws if the reply had no results array.
     */
    fun filterResults(type: String): Array<Result> {
        return results!!.filter {
            it.addressTypes.contains(type)
        }.toTypedArray()
    }
}

/*
 * Receives a request's outcome; on failure the response may be null.
 */
package se.lanlavo.geocoding

import java.io.IOException

interface Callback {
    fun onSuccess(response: Response)
    fun onFailure(response: Response?, exception: IOException)
}

package se.lanlavo.geocoding

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * Subclasses supply the request URL through getUrlBuilder, and fetch sends it.
 */
abstract class Geocoder(private val key: String) {

    private var language: String? = null

    /**
     * A new builder on each read: base URL + "json", the key, and the language when set.
     * The base URL is the system property se.lanlavo.geocoding.url, read on each request.
     */
    protected val defaultUrlBuilder: HttpUrl.Builder
        get() {
            // A malformed URL in the property makes toHttpUrl throw on every request.
            val builder = System.getProperty(URL_PROPERTY, DEFAULT_URL).toHttpUrl().newBuilder()
                    .addPathSegment("json")
                    .addQueryParameter("key", key)
            // With no language set, the parameter is left out.
            language?.run {
                builder.addQueryParameter("language", this)
            }
            return builder
        }

    abstract fun getUrlBuilder(): HttpUrl.Builder

    open fun setLanguage(language: String?): Geocoder {
        this.language = language
        return this
    }

    /**
     * Runs the request on OkHttp's own thread. OK and ZERO_RESULTS (a successful call that
     * found nothing) reach onSuccess; any other status reaches onFailure with the parsed
     * response, and a failed request or unreadable body reaches onFailure with null.
     */
    fun fetch(callback: Callback) {
        // The URL is built when fetch is called, so settings changed before that call apply.
        val request = Request.Builder().url(getUrlBuilder().build()).build()
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(null, e)
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val parsed = try {
                    // use closes the response even when reading or parsing throws.
                    response.use { Response(JSONObject(it.body!!.string())) }
                } catch (e: JSONException) {
                    // Unreadable JSON is reported as an IOException, with no parsed response.
                    callback.onFailure(null, IOException(e))
                    return
                }
                if (parsed.status == "OK" || parsed.status == "ZERO_RESULTS") {
                    callback.onSuccess(parsed)
                } else {
                    // The server's error message is preferred. The status text stands in when
                    // there is none.
                    callback.onFailure(parsed, IOException(parsed.errorMessage ?: parsed.status))
                }
            }
        })
    }

    companion object {
        const val URL_PROPERTY = "se.lanlavo.geocoding.url"
        const val DEFAULT_URL = "https://maps.googleapis.com/maps/api/geocode/"

        /**
         * One client shared by all instances, so they share its connection pool and threads.
         */
        private val client = OkHttpClient()
    }
}

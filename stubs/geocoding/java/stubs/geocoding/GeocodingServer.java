// Stands in for the Google Geocoding web service's JSON endpoint (GET <base>/json?...), which
// se.lanlavo.geocoding calls; it answers from a small gazetteer file instead of Google's data.
package stubs.geocoding;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers {@code GET /maps/api/geocode/json} on 127.0.0.1 with Google's response shape
 * (results with formatted_address, types, geometry.location, place_id; status; error_message).
 * <ul>
 * <li>key: must equal the key given on start, else REQUEST_DENIED (missing or empty, or invalid).</li>
 * <li>place_id: the place with that id; other parameters are then ignored.</li>
 * <li>address: places whose name and formatted address hold every word of it (ignoring case);
 *     if some of them are named exactly so, only those.</li>
 * <li>components: filters by country (ISO code), postal_code or locality; other types are an
 *     INVALID_REQUEST.</li>
 * <li>bounds ("swLat,swLng|neLat,neLng"): keeps only places inside (Google only biases).</li>
 * <li>region (a ccTLD): that country's places first.</li>
 * <li>language: accepted and ignored.</li>
 * </ul>
 * No match is ZERO_RESULTS; a request with none of address, components and place_id is INVALID_REQUEST.
 */
public final class GeocodingServer implements AutoCloseable {

    public static final String PATH = "/maps/api/geocode/";

    /** One entry of gazetteer.json, which the device's geocoder (stubs.host.DeviceGeocoder) reads too. */
    public static final class Place {
        public String place_id;
        public String name;
        public String formatted_address;
        public List<String> types;
        public String country;
        public String locality;
        public String sub_locality;
        public String postal_code;
        public double lat;
        public double lng;
    }

    private final HttpServer server;
    private final String key;
    private final List<Place> places;

    private GeocodingServer(int port, String key, List<Place> places) throws IOException {
        this.key = key;
        this.places = places;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** Starts on the port (0 = a free one), accepting {@code key}, with gazetteer.json from the classpath. */
    public static GeocodingServer start(int port, String key) throws IOException {
        return new GeocodingServer(port, key, gazetteer());
    }

    /** The places of gazetteer.json on the classpath. */
    public static List<Place> gazetteer() throws IOException {
        InputStream in = GeocodingServer.class.getResourceAsStream("/gazetteer.json");
        if (in == null) {
            throw new IOException("gazetteer.json is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return read(reader);
        }
    }

    /** Starts on the port (0 = a free one), accepting {@code key}, with the given gazetteer file. */
    public static GeocodingServer start(int port, String key, Path gazetteer) throws IOException {
        try (Reader reader = Files.newBufferedReader(gazetteer, StandardCharsets.UTF_8)) {
            return new GeocodingServer(port, key, read(reader));
        }
    }

    private static List<Place> read(Reader reader) {
        return new Gson().fromJson(reader, new TypeToken<List<Place>>() {}.getType());
    }

    /** The base URL to give the client, e.g. http://127.0.0.1:PORT/maps/api/geocode/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Only the json output is served here; a request for Google's xml output gets a 404
            // with no body.
            if (!exchange.getRequestURI().getPath().equals(PATH + "json")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = answer(query(exchange.getRequestURI().getRawQuery())).toString()
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private JsonObject answer(Map<String, String> params) {
        if (params.getOrDefault("key", "").isEmpty()) {
            return status("REQUEST_DENIED", "You must use an API key to authenticate each request.");
        }
        if (!params.get("key").equals(key)) {
            return status("REQUEST_DENIED", "The provided API key is invalid.");
        }
        if (params.containsKey("place_id")) {
            List<Place> found = new ArrayList<>();
            for (Place place : places) {
                if (place.place_id.equals(params.get("place_id"))) {
                    found.add(place);
                }
            }
            return results(found);
        }
        String address = words(params.getOrDefault("address", "")).isEmpty() ? null : params.get("address");
        String components = params.get("components");
        if (address == null && components == null) {
            return status("INVALID_REQUEST", "Missing the 'address', 'components' or 'place_id' parameter.");
        }

        List<Place> candidates = new ArrayList<>(places);
        if (components != null) {
            for (String component : components.split("\\|")) {
                String[] typeValue = component.split(":", 2);
                if (typeValue.length != 2 || !Arrays.asList("country", "postal_code", "locality").contains(typeValue[0])) {
                    return status("INVALID_REQUEST", "Invalid components filter: " + component);
                }
                candidates.removeIf(place -> !componentMatches(place, typeValue[0], typeValue[1]));
            }
        }
        if (params.containsKey("bounds")) {
            double[] b;
            try {
                b = Arrays.stream(params.get("bounds").split("[,|]")).mapToDouble(Double::parseDouble).toArray();
            } catch (NumberFormatException e) {
                b = new double[0];
            }
            if (b.length != 4) {
                return status("INVALID_REQUEST", "Invalid bounds: " + params.get("bounds"));
            }
            double[] box = b;
            candidates.removeIf(place -> !inside(place, box));
        }
        if (address != null) {
            List<String> words = words(address);
            // Every word of the address must appear in the place, so a misspelt or extra word
            // gives ZERO_RESULTS. Google matches loosely and marks such results partial_match.
            candidates.removeIf(place -> !words(place.name + " " + place.formatted_address).containsAll(words));
            List<Place> named = new ArrayList<>(candidates);
            named.removeIf(place -> !words(place.name).equals(words));
            if (!named.isEmpty()) {
                candidates = named;
            }
        }
        if (params.containsKey("region")) {
            String region = params.get("region").equalsIgnoreCase("uk") ? "gb" : params.get("region");
            candidates.sort((a, b) -> Boolean.compare(!a.country.equalsIgnoreCase(region),
                    !b.country.equalsIgnoreCase(region)));
        }
        return results(candidates);
    }

    private static boolean componentMatches(Place place, String type, String value) {
        switch (type) {
            case "country":
                return value.equalsIgnoreCase(place.country);
            case "postal_code":
                return place.postal_code != null
                        && value.replace(" ", "").equals(place.postal_code.replace(" ", ""));
            default:
                return value.equalsIgnoreCase(place.locality);
        }
    }

    /** box: swLat, swLng, neLat, neLng; a box whose west edge is east of its east edge crosses 180°. */
    private static boolean inside(Place place, double[] box) {
        boolean lat = place.lat >= box[0] && place.lat <= box[2];
        boolean lng = box[1] <= box[3]
                ? place.lng >= box[1] && place.lng <= box[3]
                : place.lng >= box[1] || place.lng <= box[3];
        return lat && lng;
    }

    /** The words of a text, lower-cased. */
    public static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private static JsonObject results(List<Place> found) {
        JsonObject response = status(found.isEmpty() ? "ZERO_RESULTS" : "OK", null);
        for (Place place : found) {
            JsonObject location = new JsonObject();
            location.addProperty("lat", place.lat);
            location.addProperty("lng", place.lng);
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonArray types = new JsonArray();
            place.types.forEach(types::add);
            // Each result carries only these four fields. Google's results also hold
            // address_components and, under geometry, location_type and viewport.
            JsonObject result = new JsonObject();
            result.addProperty("formatted_address", place.formatted_address);
            result.add("geometry", geometry);
            result.addProperty("place_id", place.place_id);
            result.add("types", types);
            response.getAsJsonArray("results").add(result);
        }
        return response;
    }

    private static JsonObject status(String status, String errorMessage) {
        JsonObject response = new JsonObject();
        if (errorMessage != null) {
            response.addProperty("error_message", errorMessage);
        }
        response.add("results", new JsonArray());
        response.addProperty("status", status);
        return response;
    }

    /** Usage: GeocodingServer PORT KEY [GAZETTEER_JSON]; prints the base URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: GeocodingServer PORT KEY [GAZETTEER_JSON]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        GeocodingServer server = args.length > 2
                ? start(port, args[1], Paths.get(args[2]))
                : start(port, args[1]);
        System.out.println(server.url());
    }
}

// Stands in for Google's Maps web services (geocoding, places autocomplete and details, directions)
// at https://maps.googleapis.com/maps/api/, which cannot be reached here. StandInServer mounts it at
// "/maps/api/". Answers are plain JSON in Google's shapes, computed from the request and from the
// small table of places in PLACES (Doha, Qatar; Qatar has no postal codes, so the place's zone
// number stands in the postal_code component).
package com.prinoria.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GoogleWebServices implements HttpHandler {

    /** One known place: its name (the sublocality), city, state, postal code, country and point. */
    public static final class Place {
        public final String placeId;
        public final String name;
        public final String city;
        public final String state;
        public final String postalCode;
        public final String country;
        public final String countryCode;
        public final double lat;
        public final double lng;

        Place(String placeId, String name, String city, String state, String postalCode, double lat, double lng) {
            this.placeId = placeId;
            this.name = name;
            this.city = city;
            this.state = state;
            this.postalCode = postalCode;
            this.country = "Qatar";
            this.countryCode = "QA";
            this.lat = lat;
            this.lng = lng;
        }

        /** "name, city, country", as Google's description and formatted_address. */
        public String formattedAddress() {
            return name + ", " + city + ", " + country;
        }
    }

    public static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            new Place("place-souq-waqif", "Souq Waqif", "Doha", "Doha", "3", 25.2867, 51.5333),
            new Place("place-msheireb", "Msheireb", "Doha", "Doha", "3", 25.2860, 51.5260),
            new Place("place-al-sadd", "Al Sadd", "Doha", "Doha", "38", 25.2840, 51.4980),
            new Place("place-west-bay", "West Bay", "Doha", "Doha", "61", 25.3200, 51.5270),
            new Place("place-the-pearl", "The Pearl", "Doha", "Doha", "66", 25.3700, 51.5500),
            new Place("place-airport", "Hamad International Airport", "Doha", "Doha", "48", 25.2731, 51.6081),
            new Place("place-lusail", "Lusail Marina", "Lusail", "Al Daayen", "69", 25.4200, 51.4900),
            new Place("place-education-city", "Education City", "Al Rayyan", "Al Rayyan", "52", 25.3140, 51.4380),
            new Place("place-al-rayyan", "Al Rayyan Souq", "Al Rayyan", "Al Rayyan", "53", 25.2920, 51.4240),
            new Place("place-al-wakrah", "Al Wakrah Corniche", "Al Wakrah", "Al Wakrah", "90", 25.1715, 51.6034)));

    /** Speed a directions duration is computed at. */
    static final double KMH = 40.0;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = Multipart.parseQuery(exchange.getRequestURI().getRawQuery());
        Map<String, Object> answer;
        int code = 200;
        if (path.endsWith("/geocode/json")) {
            answer = geocode(query);
        } else if (path.endsWith("/place/autocomplete/json")) {
            answer = autocomplete(query);
        } else if (path.endsWith("/place/details/json")) {
            answer = details(query);
        } else if (path.endsWith("/directions/json")) {
            answer = directions(query);
        } else {
            answer = status("INVALID_REQUEST");
            code = 404;
        }
        StandInServer.send(exchange, code, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Reverse geocoding: the nearest place. */
    Map<String, Object> geocode(Map<String, String> query) {
        double[] point = parsePoint(query.get("latlng"));
        if (point == null) {
            return status("INVALID_REQUEST");
        }
        // Every valid latlng gets exactly one result: the nearest of the ten table places, however
        // far away it is. Google's reverse geocoder instead returns addresses at the point itself,
        // usually several, or ZERO_RESULTS.
        Place place = nearest(point[0], point[1]);
        Map<String, Object> result = placeResult(place);
        result.put("types", list("sublocality", "political"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("results", list(result));
        answer.put("status", "OK");
        return answer;
    }

    /** Places whose name or address contains the input, case-insensitively. */
    Map<String, Object> autocomplete(Map<String, String> query) {
        String input = query.get("input");
        if (input == null || input.trim().isEmpty()) {
            return status("INVALID_REQUEST");
        }
        String needle = input.trim().toLowerCase(Locale.ROOT);
        List<Object> predictions = new ArrayList<>();
        for (Place place : PLACES) {
            String description = place.formattedAddress();
            // This is a plain substring match over the table that ignores any location, radius or
            // session parameter, and each prediction carries only description and place_id,
            // without Google's terms, matched_substrings or structured_formatting.
            if (!description.toLowerCase(Locale.ROOT).contains(needle)) {
                continue;
            }
            Map<String, Object> prediction = new LinkedHashMap<>();
            prediction.put("description", description);
            prediction.put("place_id", place.placeId);
            predictions.add(prediction);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("predictions", predictions);
        answer.put("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK");
        return answer;
    }

    /** The place with the given placeid. */
    Map<String, Object> details(Map<String, String> query) {
        String placeId = query.get("placeid");
        for (Place place : PLACES) {
            if (place.placeId.equals(placeId)) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("result", placeResult(place));
                answer.put("status", "OK");
                return answer;
            }
        }
        return status(placeId == null || placeId.isEmpty() ? "INVALID_REQUEST" : "NOT_FOUND");
    }

    /**
     * The straight line from origin to destination ("lat,lng" each): its haversine length, a
     * duration at KMH, and one step whose polyline holds the two points.
     */
    Map<String, Object> directions(Map<String, String> query) {
        // Only "lat,lng" pairs are read here, so an address or place id, which Google also accepts
        // as origin or destination, gives INVALID_REQUEST.
        double[] from = parsePoint(query.get("origin"));
        double[] to = parsePoint(query.get("destination"));
        if (from == null || to == null) {
            return status("INVALID_REQUEST");
        }
        // The distance is the straight great-circle line rather than a road route, and the time
        // assumes a steady KMH, so mode, traffic and waypoints change nothing; Google routes along
        // roads.
        int metres = (int) Math.round(haversineMetres(from[0], from[1], to[0], to[1]));
        int seconds = (int) Math.round(metres / (KMH * 1000 / 3600));
        // The polyline holds just the two end points, where Google's follows the shape of the
        // route.
        String polyline = encodePolyline(new double[][]{from, to});

        Map<String, Object> step = new LinkedHashMap<>();
        step.put("polyline", points(polyline));

        Map<String, Object> leg = new LinkedHashMap<>();
        leg.put("distance", text(distanceText(metres)));
        leg.put("duration", text(durationText(seconds)));
        leg.put("steps", list(step));

        Map<String, Object> route = new LinkedHashMap<>();
        route.put("legs", list(leg));
        route.put("overview_polyline", points(polyline));

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("routes", list(route));
        answer.put("status", "OK");
        return answer;
    }

    private static Map<String, Object> placeResult(Place place) {
        List<Object> components = new ArrayList<>();
        components.add(component(place.name, place.name, "sublocality", "sublocality_level_1", "political"));
        components.add(component(place.city, place.city, "locality", "political"));
        components.add(component(place.state, place.state, "administrative_area_level_1", "political"));
        components.add(component(place.postalCode, place.postalCode, "postal_code"));
        components.add(component(place.country, place.countryCode, "country", "political"));
        Map<String, Object> geometry = new LinkedHashMap<>();
        geometry.put("location", latLng(place.lat, place.lng));
        geometry.put("location_type", "APPROXIMATE");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("address_components", components);
        result.put("formatted_address", place.formattedAddress());
        result.put("geometry", geometry);
        result.put("place_id", place.placeId);
        return result;
    }

    private static Map<String, Object> component(String longName, String shortName, String... types) {
        Map<String, Object> component = new LinkedHashMap<>();
        component.put("long_name", longName);
        component.put("short_name", shortName);
        component.put("types", list((Object[]) types));
        return component;
    }

    private static Map<String, Object> latLng(double lat, double lng) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("lat", lat);
        point.put("lng", lng);
        return point;
    }

    private static Map<String, Object> text(String text) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("text", text);
        return map;
    }

    /** A plain ArrayList, which Gson writes on any JDK (unlike the JDK's private list types). */
    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static Map<String, Object> points(String polyline) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("points", polyline);
        return map;
    }

    private static Map<String, Object> status(String status) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        return answer;
    }

    private static Place nearest(double lat, double lng) {
        Place best = null;
        double bestMetres = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double metres = haversineMetres(lat, lng, place.lat, place.lng);
            if (metres < bestMetres) {
                bestMetres = metres;
                best = place;
            }
        }
        return best;
    }

    static double haversineMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Google's style: "850 m" below a kilometre, "3.4 km" below 100 km, "123 km" above. */
    private static String distanceText(int metres) {
        if (metres < 1000) {
            return metres + " m";
        }
        double km = metres / 1000.0;
        return km < 100 ? String.format(Locale.US, "%.1f km", km) : Math.round(km) + " km";
    }

    /** Google's style: "1 min", "5 mins", "1 hour 5 mins", "2 hours"; never below a minute. */
    private static String durationText(int seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        long hours = minutes / 60;
        minutes %= 60;
        String mins = minutes + (minutes == 1 ? " min" : " mins");
        if (hours == 0) {
            return mins;
        }
        String h = hours + (hours == 1 ? " hour" : " hours");
        return minutes == 0 ? h : h + " " + mins;
    }

    /** Google's encoded polyline format for the given [lat, lng] points. */
    private static String encodePolyline(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    private static double[] parsePoint(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

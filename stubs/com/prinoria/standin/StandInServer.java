// Stands in for the driver app's backend, https://api.rideapp.example/api/v4/ (a placeholder host
// that cannot be reached). It serves every operation the app's UserDao, TripDao, OrderListDao and
// NotificationListDao call, at their paths under /api/v4/, with the state kept in memory: drivers
// and their OTP, PIN, documents, bank details and profile, online time and location, regions,
// cancel reasons, the app-version check, contact messages, notifications, orders through their
// states, ride lists and earnings reports. Every body is AES-encrypted with the app's own
// encrypt.AES, on every status; POST form values and GET query values arrive encrypted as well.
// It also serves the drivers' uploaded photos (/assets/uploads/driver/), the riders' photos
// (/assets/uploads/rider/) and the about pages (/about, /about_ar), mounts the stand-ins for
// Google's web services (/maps/api/, the static map at /maps/api/staticmap) and the crash
// collector (/crashreport/), and acts for the rider's side, which has no app here: placeOrder,
// cancelByRider, riderPaid and adminMessage change the state and return the push payload the app
// expects.
// The app reaches it through the system property prinoria.server (RequestBuilder.redirect).
package com.prinoria.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prinoria.driver.encrypt.AES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** What a rider asks for. The defaults make a ride in Doha, where the maps stand-in has its places. */
    public static class RideRequest {
        public String pickupAddress = "Souq Waqif, Doha, Qatar";
        public double pickupLat = 25.2867;
        public double pickupLng = 51.5333;
        public String dropAddress = "Hamad International Airport, Doha, Qatar";
        public double dropLat = 25.2731;
        public double dropLng = 51.6081;
        public String riderName = "Ali Hassan";
        public String riderCountryCode = "+964";
        public String riderPhone = "7701234567";
        /** The rider's average rating, a number. */
        public String riderRating = "4.5";
        public String specialNote = "";
        /** The fare in IQD the rider agreed to; null for the server's estimate. An intercity ride is charged it. */
        public String fare;
        /** Ride type "Intercity" when true, "Normal" otherwise. */
        public boolean intercity;
        /** "Now", or "Later" for a ride booked ahead, at laterUtc ("yyyy-MM-dd HH:mm:ss", UTC). */
        public String tripType = "Now";
        public String laterUtc;
        /** The factor the fare is charged at, 1 for none. */
        public double surge = 1;
        /** A promo code the rider applied, or null: "percentage" takes promoAmount percent off the fare, another type promoAmount IQD. */
        public String promoCode;
        public String promoType = "";
        public double promoAmount;
        /** What the rider's wallet holds; it pays for the fare as far as it goes. */
        public double wallet;
        /** The rider's photo (the bytes of a picture file), or null for none. */
        public byte[] riderPhoto;
    }

    public static final String API = "/api/v4/";
    /** Where the app loads the drivers' photos from. */
    static final String PHOTOS = "/assets/uploads/driver/";
    /** Where the app loads the riders' photos from. */
    static final String RIDER_PHOTOS = "/assets/uploads/rider/";
    /** The rides a list page holds: the app asks for the next page when its row count is a multiple of it. */
    static final int PAGE_SIZE = 10;
    /** Fares in IQD: a ride costs BASE_FARE + PER_KM per km + PER_MINUTE per minute of the ride. */
    static final double BASE_FARE = 1000;
    static final double PER_KM = 500;
    static final double PER_MINUTE = 100;
    /** The share of a fare the company keeps (prinoria_fees); the driver earns the rest. */
    static final double FEE_RATE = 0.10;
    /** The speed an estimated trip duration is computed at. */
    static final double KMH = 30;

    private static final ZoneOffset UTC = ZoneOffset.UTC;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter HEADER = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    private static final class Driver {
        String id;
        String name = "";
        String phone = "";
        String countryCode = "";
        String email = "";
        String image = "";
        String location = "";
        String latitude = "0.00";
        String longitude = "0.00";
        String countryId = "1";
        String provinceId = "1";
        String cityId = "1";
        String deviceToken = "";
        String pin;
        String otp;
        boolean verified;
        boolean loggedIn;
        String token = "";
        String service = "Offline";
        String notification = "On";
        String rating = "5.0";
        String carName = "Toyota Corolla";
        String carNo;
        String licenseExpiry = "";
        final Map<String, Multipart.Upload> documents = new LinkedHashMap<>();
        Multipart.Upload imageFile;
        final Map<String, String> bank = new LinkedHashMap<>();
        final List<long[]> onlineSpans = new ArrayList<>();
        long onlineSince;
        int locationUpdates;
        final List<Map<String, String>> notifications = new ArrayList<>();
    }

    private static final class Order {
        String id;
        String tripId;
        String driverId;
        String status = "Waiting";
        String paymentStatus = "";
        String rideType;
        String tripType;
        String tripDate;
        String tripTime;
        String tripEndtime = "";
        String pickupAddress;
        double pickupLat;
        double pickupLng;
        String deliveryAddress;
        String deliveryLat;
        String deliveryLng;
        String specialNote;
        String riderId;
        String riderName;
        String riderPhone;
        String riderCountryCode;
        String riderRating;
        String riderImage = "";
        double km;
        int minutes;
        double durationAmount;
        double distanceAmount;
        double total;
        double surge;
        String promoCode;
        String promoType;
        double promoAmount;
        double wallet;
        long placedAt;
        long acceptedAt;
        long startedAt;
        long endedAt;
        long cancelledAt;
        String cancelledBy = "";
        String cancelReason = "";
        String rating;
        String ratingTitle;
        String ratingComment;
        String ratingOtherTitle;
    }

    /** A request answered with an error status and a message the app shows. */
    private static final class Fail extends Exception {
        final int status;
        final Map<String, Object> body;

        Fail(int status, String message) {
            super(message);
            this.status = status;
            this.body = new LinkedHashMap<>();
            body.put("message", message);
        }

        Fail with(String key, Object value) {
            body.put(key, value);
            return this;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final CrashCollector crashCollector = new CrashCollector();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final AES aes = AES.getAes();
    private final Random random = new Random();

    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, String>> countries = new ArrayList<>();
    private final List<Map<String, String>> provinces = new ArrayList<>();
    private final List<Map<String, String>> cities = new ArrayList<>();
    private final Map<String, String> provinceCountry = new HashMap<>();
    private final Map<String, String> cityProvince = new HashMap<>();
    private final List<Map<String, String>> reasons = new ArrayList<>();
    private final List<Map<String, String>> contactMessages = new ArrayList<>();
    private final Map<String, String> riderIds = new HashMap<>();
    /** The riders' photos by the name their orders give. */
    private final Map<String, byte[]> riderPhotos = new HashMap<>();
    private final Map<String, String> promoIds = new HashMap<>();
    private int nextDriverId = 1;
    private int nextOrderId = 1;
    private int nextNotificationId = 1;
    private int nextRiderId = 1;
    private String currentVersion = "1.0";

    private StandInServer(int port) throws IOException {
        seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(API, this::handleApi);
        http.createContext(PHOTOS, this::handlePhoto);
        http.createContext(RIDER_PHOTOS, this::handlePhoto);
        http.createContext("/about", this::handleAbout);
        http.createContext("/maps/api/", new GoogleWebServices());
        http.createContext("/maps/api/staticmap", new StaticMap());
        http.createContext("/crashreport/", crashCollector);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port, or at a free one for 0. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("The stand-in server could not start on port " + port, e);
        }
    }

    /** The address to give the app as the prinoria.server property, e.g. http://127.0.0.1:8085. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println(server.url());
    }

    public CrashCollector crashCollector() {
        return crashCollector;
    }

    // ---------------------------------------------------------------- test-facing state

    /** A driver who can log in at once: phone verified, documents on file. Returns the driver id. */
    public String addDriver(String name, String phone, String pin) {
        return addDriver(name, phone, pin, true, true);
    }

    /** A driver whose phone is or is not yet verified and who has or has not yet sent documents. */
    public synchronized String addDriver(String name, String phone, String pin, boolean verified, boolean withDocuments) {
        if (driverByPhone(phone) != null) {
            throw new IllegalArgumentException("A driver with phone " + phone + " exists");
        }
        Driver driver = newDriver();
        driver.name = name;
        driver.phone = stripZeros(phone);
        driver.countryCode = "+964";
        driver.pin = pin;
        driver.verified = verified;
        if (withDocuments) {
            driver.documents.put("drivers_license", new Multipart.Upload("/drivers_license.jpg", new byte[0]));
            driver.licenseExpiry = LocalDate.now(UTC).plusYears(1).format(DATE);
        }
        return driver.id;
    }

    /** Logs a driver in as the login call would and returns the token, for a test that fills the app's prefs itself. */
    public synchronized String logIn(String driverId) {
        Driver driver = requireDriver(driverId);
        driver.loggedIn = true;
        driver.token = UUID.randomUUID().toString();
        return driver.token;
    }

    /** The OTP last "sent by SMS" to the driver. */
    public synchronized String otpOf(String driverId) {
        return requireDriver(driverId).otp;
    }

    /** The driver's PIN, which the server "sends by SMS" at sign-up and on a reset. */
    public synchronized String pinOf(String driverId) {
        return requireDriver(driverId).pin;
    }

    /** The id of the driver with the phone (leading zeros ignored), or null. */
    public synchronized String driverIdOf(String phone) {
        Driver driver = driverByPhone(phone);
        return driver == null ? null : driver.id;
    }

    /**
     * A copy of what the server holds on a driver: the fields the app gets (id, name, phone,
     * service, free, notification, ...) and verified, logged_in, otp, pin, documents (names),
     * license_expiry, bank, location_updates, device_token, rating.
     */
    public synchronized Map<String, Object> driver(String driverId) {
        Driver driver = requireDriver(driverId);
        Map<String, Object> state = userJson(driver);
        state.put("verified", driver.verified);
        state.put("logged_in", driver.loggedIn);
        state.put("otp", driver.otp);
        state.put("pin", driver.pin);
        state.put("documents", new ArrayList<>(driver.documents.keySet()));
        state.put("bank", new LinkedHashMap<>(driver.bank));
        state.put("location_updates", driver.locationUpdates);
        state.put("device_token", driver.deviceToken);
        state.put("rating", driver.rating);
        return state;
    }

    /** The bytes of a document ("drivers_license", "vehicle_register", "national_id", "residency_cars") or the profile "image". */
    public synchronized byte[] fileOf(String driverId, String name) {
        Driver driver = requireDriver(driverId);
        Multipart.Upload upload = name.equals("image") ? driver.imageFile : driver.documents.get(name);
        return upload == null ? null : upload.bytes;
    }

    /**
     * A copy of an order as the app gets it, plus driver_id, cancelled_by, cancel_reason and the
     * driver's rating of the rider (rating, rating_title, rating_comment, rating_other_title).
     */
    public synchronized Map<String, Object> order(String orderId) {
        Order order = requireOrder(orderId);
        Map<String, Object> state = orderJson(order);
        state.put("driver_id", order.driverId);
        state.put("cancelled_by", order.cancelledBy);
        state.put("cancel_reason", order.cancelReason);
        state.put("rating", order.rating);
        state.put("rating_title", order.ratingTitle);
        state.put("rating_comment", order.ratingComment);
        state.put("rating_other_title", order.ratingOtherTitle);
        return state;
    }

    /** The id of the order last placed. */
    public synchronized String lastOrderId() {
        return nextOrderId == 1 ? null : String.valueOf(nextOrderId - 1);
    }

    /** The messages sent with "contact us": user_id, user_type, name, email, subject, message. */
    public synchronized List<Map<String, String>> contactMessages() {
        return new ArrayList<>(contactMessages);
    }

    /** The version check answers "0" (no update) unless this version is higher than the app's; "1.0" at start, the app's versionName. */
    public synchronized void setCurrentVersion(String version) {
        currentVersion = version;
    }

    // ---------------------------------------------------------------- the rider's side

    /** Places a ride with the default request; see {@link #placeOrder(String, RideRequest)}. */
    public Map<String, String> placeOrder(String driverId) {
        return placeOrder(driverId, new RideRequest());
    }

    /**
     * Places a rider's order for the driver (status Waiting) and returns the data of the push
     * that tells the app: key "message" holds the PushResponse JSON, flag placeorder.
     */
    public synchronized Map<String, String> placeOrder(String driverId, RideRequest request) {
        Driver driver = requireDriver(driverId);
        Order order = new Order();
        order.id = String.valueOf(nextOrderId++);
        order.tripId = "PR" + (1000 + Integer.parseInt(order.id));
        order.driverId = driver.id;
        order.rideType = request.intercity ? "Intercity" : "Normal";
        order.tripType = request.tripType == null ? "Now" : request.tripType;
        order.placedAt = System.currentTimeMillis();
        LocalDateTime when = request.laterUtc != null && !"Now".equalsIgnoreCase(order.tripType)
                ? LocalDateTime.parse(request.laterUtc, DATE_TIME)
                : LocalDateTime.ofInstant(Instant.ofEpochMilli(order.placedAt), UTC);
        order.tripDate = when.format(DATE);
        order.tripTime = when.format(TIME);
        order.pickupAddress = request.pickupAddress;
        order.pickupLat = request.pickupLat;
        order.pickupLng = request.pickupLng;
        order.deliveryAddress = request.dropAddress == null ? "" : request.dropAddress;
        order.deliveryLat = request.dropAddress == null ? "" : String.valueOf(request.dropLat);
        order.deliveryLng = request.dropAddress == null ? "" : String.valueOf(request.dropLng);
        order.specialNote = request.specialNote;
        order.riderName = request.riderName;
        order.riderPhone = request.riderPhone;
        order.riderCountryCode = request.riderCountryCode;
        order.riderRating = request.riderRating;
        String riderKey = request.riderCountryCode + request.riderPhone;
        if (!riderIds.containsKey(riderKey)) {
            riderIds.put(riderKey, String.valueOf(nextRiderId++));
        }
        order.riderId = riderIds.get(riderKey);
        if (request.riderPhoto != null) {
            order.riderImage = "rider" + order.riderId + "_" + order.id + ".jpg";
            riderPhotos.put(order.riderImage, request.riderPhoto);
        }
        if (request.dropAddress != null) {
            order.km = GoogleWebServices.haversineMetres(request.pickupLat, request.pickupLng, request.dropLat, request.dropLng) / 1000;
            order.minutes = (int) Math.round(order.km / KMH * 60);
        }
        order.distanceAmount = BASE_FARE + PER_KM * order.km;
        order.durationAmount = BASE_FARE + PER_MINUTE * order.minutes;
        order.total = request.fare != null ? Double.parseDouble(request.fare) : Math.max(order.distanceAmount, order.durationAmount);
        order.surge = request.surge;
        order.promoCode = request.promoCode;
        order.promoType = request.promoType;
        order.promoAmount = request.promoAmount;
        order.wallet = request.wallet;
        orders.put(order.id, order);
        return push(driver, "placeorder", order.id, "New ride request",
                "A rider at " + order.pickupAddress + " asked for a ride",
                "\u0644\u062f\u064a\u0643 \u0637\u0644\u0628 \u0631\u062d\u0644\u0629 \u062c\u062f\u064a\u062f");
    }

    /** The rider cancels an order that has not ended; returns the cancelled_order push. */
    public synchronized Map<String, String> cancelByRider(String orderId) {
        Order order = requireOrder(orderId);
        if (!isOneOf(order.status, "Waiting", "Assigned", "Arrived")) {
            throw new IllegalStateException("Order " + orderId + " is " + order.status);
        }
        order.status = "Cancelled";
        order.cancelledBy = "rider";
        order.cancelledAt = System.currentTimeMillis();
        return push(drivers.get(order.driverId), "cancelled_order", order.id, "Ride cancelled",
                "The rider cancelled the ride",
                "\u0623\u0644\u063a\u0649 \u0627\u0644\u0631\u0627\u0643\u0628 \u0627\u0644\u0631\u062d\u0644\u0629");
    }

    /** The rider pays a completed order; returns the user_payment push. */
    public synchronized Map<String, String> riderPaid(String orderId) {
        Order order = requireOrder(orderId);
        if (!"Completed".equals(order.status)) {
            throw new IllegalStateException("Order " + orderId + " is " + order.status);
        }
        order.paymentStatus = "Paid";
        return push(drivers.get(order.driverId), "user_payment", order.id, "Payment received",
                "The rider paid for the ride",
                "\u062f\u0641\u0639 \u0627\u0644\u0631\u0627\u0643\u0628 \u0623\u062c\u0631\u0629 \u0627\u0644\u0631\u062d\u0644\u0629");
    }

    /** A message from the company to the driver; returns the admin_other push. */
    public synchronized Map<String, String> adminMessage(String driverId, String title, String message, String messageAr) {
        return push(requireDriver(driverId), "admin_other", "", title, message, messageAr);
    }

    /** Keeps the push in the driver's notifications and returns its data, {"message": PushResponse JSON}. */
    private Map<String, String> push(Driver driver, String flag, String orderId, String title, String message, String messageAr) {
        Map<String, String> notification = new LinkedHashMap<>();
        notification.put("id", String.valueOf(nextNotificationId++));
        notification.put("title", title);
        notification.put("message", message);
        notification.put("message_ar", messageAr);
        notification.put("date", now());
        driver.notifications.add(0, notification);
        Map<String, String> payload = new LinkedHashMap<>();
        payload.put("flag", flag);
        payload.put("order_id", orderId);
        payload.put("title", title);
        payload.put("message", message);
        payload.put("message_ar", messageAr);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("message", gson.toJson(payload));
        return data;
    }

    // ---------------------------------------------------------------- HTTP

    private void handleApi(HttpExchange exchange) throws IOException {
        int status;
        Map<String, Object> body;
        try {
            String path = exchange.getRequestURI().getPath().substring(API.length());
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> in = new HashMap<>();
            for (Map.Entry<String, String> entry : Multipart.parseQuery(exchange.getRequestURI().getRawQuery()).entrySet()) {
                in.put(entry.getKey(), aes.decrypt(entry.getValue()).trim());
            }
            Map<String, Multipart.Upload> files = Collections.emptyMap();
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                Multipart form = Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"),
                        Multipart.readAll(exchange.getRequestBody()));
                for (Map.Entry<String, String> entry : form.fields.entrySet()) {
                    in.put(entry.getKey(), aes.decrypt(entry.getValue()).trim());
                }
                files = form.files;
            }
            // The session's token comes as a plain header.
            in.put("token", or(exchange.getRequestHeaders().getFirst("token"), ""));
            synchronized (this) {
                body = route(path, in, files);
            }
            status = 200;
        } catch (Fail fail) {
            status = fail.status;
            body = fail.body;
        } catch (RuntimeException e) {
            status = 500;
            body = new LinkedHashMap<>();
            body.put("message", "The server could not handle the request: " + e);
        }
        send(exchange, status, "text/plain; charset=UTF-8", aes.encrypt(gson.toJson(body)).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A photo a driver uploaded at sign-up or with a profile edit, by the name the app was given,
     * or a rider's photo, by the name the order gives.
     */
    private void handlePhoto(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean rider = path.startsWith(RIDER_PHOTOS);
        String name = path.substring(rider ? RIDER_PHOTOS.length() : PHOTOS.length());
        byte[] photo;
        synchronized (this) {
            photo = rider ? riderPhotos.get(name) : null;
            for (Driver driver : drivers.values()) {
                photo = !rider && driver.imageFile != null && driver.image.equals(name) ? driver.imageFile.bytes : photo;
            }
        }
        send(exchange, photo == null ? 404 : 200, or(URLConnection.guessContentTypeFromName(name), "application/octet-stream"),
                photo == null ? new byte[0] : photo);
    }

    /** The about page, /about in English and /about_ar in Arabic. */
    private void handleAbout(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().equals("/about_ar")
                ? "<html dir=\"rtl\" lang=\"ar\"><body><h1>\u0645\u0646 \u0646\u062d\u0646</h1><p>\u062a\u0637\u0628\u064a\u0642 \u0627\u0644\u0633\u0627\u0626\u0642 \u0644\u062e\u062f\u0645\u0629 \u0627\u0644\u0631\u062d\u0644\u0627\u062a.</p></body></html>"
                : "<html lang=\"en\"><body><h1>About us</h1><p>The driver's app of the ride service.</p></body></html>";
        send(exchange, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> route(String path, Map<String, String> in, Map<String, Multipart.Upload> files) throws Fail {
        switch (path) {
            case "driver/signup":
                return signup(in, files);
            case "driver/otp_verify":
                return otpVerify(in);
            case "driver/resend_otp":
                return resendOtp(in);
            case "driver/login":
                return login(in);
            case "service/send_contactus":
                return sendContactUs(in);
            case "driver/driver_data":
                return reply("Driver details", userJson(session(in, "driver_id")));
            case "driver/edit":
                return edit(in, files);
            case "driver/add_bankdetail":
                return addBankDetail(in);
            case "driver/driver_document":
                return driverDocument(in, files);
            case "driver/logout":
                return logout(in);
            case "service/check_settings":
                return higher(currentVersion, p(in, "version")) ? reply("A new version of the app is available", currentVersion)
                        : reply("The app is up to date", "0");
            case "driver/changepassword":
                return changePassword(in);
            case "driver/service":
                return service(in);
            case "driver/edtlatlng":
                return updateLocation(in);
            case "driver/forgotpassword":
                return forgotPassword(in);
            case "service/countrylist":
                return reply("Countries", countries);
            case "service/provincelist":
                return reply("Provinces", filter(provinces, provinceCountry, p(in, "country_id")));
            case "service/citylist":
                return reply("Cities", filter(cities, cityProvince, p(in, "province_id")));
            case "service/reasonlist":
                return reply("Reasons", reasons);
            case "order/order_data":
                return reply("Order details", orderJson(order(in)));
            case "driver/order_status":
                return orderStatus(in);
            case "order/accept":
                return accept(in);
            case "order/decline":
                return decline(in);
            case "order/arrived":
                return advance(in, "Arrived", "You arrived at the pickup", "Assigned");
            case "order/start":
                return start(in);
            case "order/end":
                return end(in, false);
            case "order/end_intercity":
                return end(in, true);
            case "order/payment":
                return payment(in);
            case "order/cancel":
                return cancel(in);
            case "order/rate_rider":
                return rateRider(in);
            case "driver/report":
                return report(in);
            case "driver/order_list":
                return orderList(in, false);
            case "driver/future_order_list":
                return orderList(in, true);
            case "driver/notification_list":
                return reply("Notifications", new ArrayList<>(session(in, "driver_id").notifications));
            case "driver/clear_notification": {
                Driver driver = session(in, "driver_id");
                driver.notifications.clear();
                return reply("All notifications were cleared", new ArrayList<>());
            }
            case "driver/notification":
                return notificationOnOff(in);
            default:
                throw new Fail(404, "Unknown request: " + path);
        }
    }

    // ---------------------------------------------------------------- driver operations

    private Map<String, Object> signup(Map<String, String> in, Map<String, Multipart.Upload> files) throws Fail {
        String name = required(in, "name", "Please enter your name");
        String phone = stripZeros(required(in, "phone", "Please enter your phone number"));
        required(in, "country_code", "Please enter your country code");
        if (driverByPhone(phone) != null) {
            throw new Fail(409, "This phone number is already registered");
        }
        String email = p(in, "email");
        if (!email.isEmpty() && driverByEmail(email) != null) {
            throw new Fail(409, "This email is already registered");
        }
        Driver driver = newDriver();
        driver.name = name;
        driver.phone = phone;
        driver.email = email;
        driver.countryCode = p(in, "country_code");
        driver.location = p(in, "location");
        driver.latitude = or(p(in, "latitude"), "0.00");
        driver.longitude = or(p(in, "longitude"), "0.00");
        driver.countryId = or(p(in, "country_id"), "1");
        driver.provinceId = or(p(in, "province_id"), "1");
        driver.cityId = or(p(in, "city_id"), "1");
        driver.deviceToken = p(in, "device_token");
        driver.pin = digits(6);
        Multipart.Upload image = files.get("image");
        if (image != null) {
            driver.image = storeImage(driver, image);
        }
        Map<String, Object> body = reply("Your account was created. We sent an OTP to " + driver.countryCode + driver.phone, userJson(driver));
        body.put("driver_id", driver.id);
        return body;
    }

    private Map<String, Object> otpVerify(Map<String, String> in) throws Fail {
        Driver driver = known(in);
        if (!p(in, "otp_code").equals(driver.otp)) {
            throw new Fail(400, "The OTP is not correct");
        }
        driver.verified = true;
        Map<String, Object> body = reply("Your phone number is verified", userJson(driver));
        body.put("driver_id", driver.id);
        return body;
    }

    private Map<String, Object> resendOtp(Map<String, String> in) throws Fail {
        Driver driver = known(in);
        if (driver.verified) {
            throw new Fail(400, "Your phone number is already verified");
        }
        driver.otp = digits(6);
        return reply("We sent a new OTP to " + driver.countryCode + driver.phone, null);
    }

    private Map<String, Object> login(Map<String, String> in) throws Fail {
        String phone = stripZeros(required(in, "phone", "Please enter your phone number"));
        String pin = required(in, "password", "Please enter your PIN");
        Driver driver = driverByPhone(phone);
        if (driver == null) {
            throw new Fail(400, "No driver is registered with this phone number");
        }
        if (!pin.equals(driver.pin)) {
            throw new Fail(400, "The PIN is not correct");
        }
        if (!driver.verified) {
            throw new Fail(412, "Please verify your phone number first").with("driver_id", driver.id);
        }
        if (!hasDocuments(driver)) {
            throw new Fail(301, "Please upload your documents first").with("driver_id", driver.id);
        }
        driver.loggedIn = true;
        driver.token = UUID.randomUUID().toString();
        driver.deviceToken = p(in, "device_token");
        if (!p(in, "latitude").isEmpty() && !p(in, "latitude").equals("0.00")) {
            driver.latitude = p(in, "latitude");
            driver.longitude = p(in, "longitude");
        }
        Map<String, Object> body = reply("Welcome back, " + driver.name, userJson(driver));
        body.put("driver_id", driver.id);
        return body;
    }

    private Map<String, Object> sendContactUs(Map<String, String> in) throws Fail {
        Driver driver = session(in, "user_id");
        required(in, "subject", "Please enter a subject");
        required(in, "message", "Please enter your message");
        Map<String, String> message = new LinkedHashMap<>();
        message.put("user_id", driver.id);
        message.put("user_type", p(in, "user_type"));
        message.put("name", p(in, "name"));
        message.put("email", p(in, "email"));
        message.put("subject", p(in, "subject"));
        message.put("message", p(in, "message"));
        message.put("date", now());
        contactMessages.add(message);
        return reply("Thank you, we received your message", null);
    }

    private Map<String, Object> edit(Map<String, String> in, Map<String, Multipart.Upload> files) throws Fail {
        Driver driver = session(in, "driver_id");
        String name = required(in, "name", "Please enter your name");
        String phone = stripZeros(required(in, "phone", "Please enter your phone number"));
        Driver other = driverByPhone(phone);
        if (other != null && other != driver) {
            throw new Fail(409, "This phone number is already registered");
        }
        String email = p(in, "email");
        other = email.isEmpty() ? null : driverByEmail(email);
        if (other != null && other != driver) {
            throw new Fail(409, "This email is already registered");
        }
        driver.name = name;
        driver.phone = phone;
        driver.email = email;
        driver.countryCode = or(p(in, "country_code"), driver.countryCode);
        driver.location = p(in, "location");
        driver.latitude = or(p(in, "latitude"), driver.latitude);
        driver.longitude = or(p(in, "longitude"), driver.longitude);
        driver.countryId = or(p(in, "country_id"), driver.countryId);
        driver.provinceId = or(p(in, "province_id"), driver.provinceId);
        driver.cityId = or(p(in, "city_id"), driver.cityId);
        Multipart.Upload image = files.get("image");
        if (image != null) {
            driver.image = storeImage(driver, image);
        }
        return reply("Your profile was updated", userJson(driver));
    }

    private Map<String, Object> addBankDetail(Map<String, String> in) throws Fail {
        Driver driver = known(in);
        String bank = required(in, "bank_name", "Please enter the bank name");
        String holder = required(in, "bank_holder_name", "Please enter the account holder's name");
        String account = required(in, "account_no", "Please enter the account number");
        driver.bank.put("bank_name", bank);
        driver.bank.put("bank_holder_name", holder);
        driver.bank.put("account_no", account);
        return reply("Your bank details were saved", null);
    }

    private Map<String, Object> driverDocument(Map<String, String> in, Map<String, Multipart.Upload> files) throws Fail {
        Driver driver = known(in);
        boolean any = false;
        for (String name : new String[]{"drivers_license", "vehicle_register", "national_id", "residency_cars"}) {
            Multipart.Upload upload = files.get(name);
            if (upload != null) {
                driver.documents.put(name, upload);
                any = true;
            }
        }
        if (!any) {
            throw new Fail(400, "Please choose at least one document");
        }
        if (!p(in, "license_expiry").isEmpty()) {
            try {
                LocalDate.parse(p(in, "license_expiry"), DATE);
            } catch (DateTimeParseException e) {
                throw new Fail(400, "The licence expiry date is not valid");
            }
            driver.licenseExpiry = p(in, "license_expiry");
        }
        return reply("Your documents were received. Your PIN was sent to you by SMS.", null);
    }

    private Map<String, Object> logout(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        setService(driver, "Offline");
        driver.loggedIn = false;
        driver.token = "";
        return reply("You are logged out", null);
    }

    private Map<String, Object> changePassword(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        if (!p(in, "old_password").equals(driver.pin)) {
            throw new Fail(400, "The old PIN is not correct");
        }
        String pin = p(in, "new_password");
        if (!pin.matches("\\d{6}")) {
            throw new Fail(400, "The new PIN must be 6 digits");
        }
        if (!pin.equals(p(in, "confirm_password"))) {
            throw new Fail(400, "The new PIN and its confirmation differ");
        }
        driver.pin = pin;
        return reply("Your PIN was changed", null);
    }

    private Map<String, Object> service(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        String service = p(in, "service");
        if (!service.equals("Online") && !service.equals("Offline")) {
            throw new Fail(400, "The service must be Online or Offline");
        }
        setService(driver, service);
        return reply(service.equals("Online") ? "You are online" : "You are offline", userJson(driver));
    }

    private Map<String, Object> updateLocation(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        try {
            Double.parseDouble(p(in, "latitude"));
            Double.parseDouble(p(in, "longitude"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "The location is not valid");
        }
        driver.latitude = p(in, "latitude");
        driver.longitude = p(in, "longitude");
        driver.locationUpdates++;
        return reply("Location updated", null);
    }

    private Map<String, Object> forgotPassword(Map<String, String> in) throws Fail {
        Driver driver;
        String sentTo;
        if (!p(in, "email").isEmpty()) {
            driver = driverByEmail(p(in, "email"));
            if (driver == null) {
                throw new Fail(400, "No driver is registered with this email");
            }
            sentTo = driver.email;
        } else {
            String phone = stripZeros(required(in, "phone", "Please enter your phone number or email"));
            driver = driverByPhone(phone);
            if (driver == null) {
                throw new Fail(400, "No driver is registered with this phone number");
            }
            sentTo = driver.countryCode + driver.phone;
        }
        driver.pin = digits(6);
        return reply("We sent a new PIN to " + sentTo, null);
    }

    private Map<String, Object> notificationOnOff(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        String value = p(in, "notification");
        if (!value.equals("On") && !value.equals("Off")) {
            throw new Fail(400, "Notifications must be On or Off");
        }
        driver.notification = value;
        return reply(value.equals("On") ? "Notifications are on" : "Notifications are off", new ArrayList<>());
    }

    // ---------------------------------------------------------------- order operations

    private Map<String, Object> orderStatus(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        Order current = null;
        Order waiting = null;
        for (Order order : orders.values()) {
            if (!driver.id.equals(order.driverId)) {
                continue;
            }
            boolean now = "Now".equalsIgnoreCase(order.tripType);
            if (isOneOf(order.status, "Arrived", "Processing") || ("Assigned".equals(order.status) && now)
                    || ("Completed".equals(order.status) && "Pending".equals(order.paymentStatus))) {
                current = order;
            } else if ("Waiting".equals(order.status) && now) {
                waiting = order;
            }
        }
        Order order = current != null ? current : waiting;
        return reply(order == null ? "No ride in progress" : "Ride in progress", order == null ? null : orderJson(order));
    }

    private Map<String, Object> accept(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        Order order = order(in);
        if (!driver.id.equals(order.driverId) || !"Waiting".equals(order.status)) {
            throw new Fail(409, "This order is no longer available");
        }
        order.status = "Assigned";
        order.acceptedAt = System.currentTimeMillis();
        return reply("You accepted the order", orderJson(order));
    }

    private Map<String, Object> decline(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        Order order = order(in);
        if (!driver.id.equals(order.driverId) || !"Waiting".equals(order.status)) {
            throw new Fail(409, "This order is no longer available");
        }
        order.status = "Declined";
        return reply("You declined the order", orderJson(order));
    }

    private Map<String, Object> start(Map<String, String> in) throws Fail {
        Map<String, Object> body = advance(in, "Processing", "The ride started", "Arrived", "Assigned");
        requireOrder(p(in, "order_id")).startedAt = System.currentTimeMillis();
        return body;
    }

    /** Moves the driver's order from one of the states to the next one. */
    private Map<String, Object> advance(Map<String, String> in, String next, String message, String... from) throws Fail {
        Driver driver = session(in, "driver_id");
        Order order = order(in);
        mine(driver, order);
        if (!isOneOf(order.status, from)) {
            throw new Fail(409, "The order is " + order.status);
        }
        order.status = next;
        return reply(message, orderJson(order));
    }

    private Map<String, Object> end(Map<String, String> in, boolean intercity) throws Fail {
        Driver driver = session(in, "driver_id");
        Order order = order(in);
        mine(driver, order);
        if (!"Processing".equals(order.status)) {
            throw new Fail(409, "The order is " + order.status);
        }
        double km;
        try {
            km = Double.parseDouble(p(in, "distance"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "The distance is not valid");
        }
        if (km < 0 || Double.isNaN(km) || Double.isInfinite(km)) {
            throw new Fail(400, "The distance is not valid");
        }
        long now = System.currentTimeMillis();
        order.km = km;
        order.minutes = (int) ((now - (order.startedAt == 0 ? now : order.startedAt)) / 60000);
        if (!intercity) {
            if (!p(in, "drop_address").isEmpty()) {
                order.deliveryAddress = p(in, "drop_address");
            }
            if (isNumber(p(in, "drop_latitude")) && isNumber(p(in, "drop_longitude"))) {
                order.deliveryLat = p(in, "drop_latitude");
                order.deliveryLng = p(in, "drop_longitude");
            }
            order.total = BASE_FARE + PER_KM * km + PER_MINUTE * order.minutes;
        }
        order.status = "Completed";
        order.paymentStatus = "Pending";
        order.endedAt = now;
        order.tripEndtime = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), UTC).format(DATE_TIME);
        return reply("The ride ended", orderJson(order));
    }

    private Map<String, Object> payment(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        Order order = order(in);
        mine(driver, order);
        if (!"Completed".equals(order.status)) {
            throw new Fail(409, "The order is " + order.status);
        }
        // An order the rider has paid in the app is taken as done.
        order.paymentStatus = "Paid";
        return reply("The payment was received", orderJson(order));
    }

    private Map<String, Object> cancel(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        Order order = order(in);
        mine(driver, order);
        if (!isOneOf(order.status, "Waiting", "Assigned", "Arrived")) {
            throw new Fail(409, "A ride that is " + order.status + " cannot be cancelled");
        }
        String reason = required(in, "reason", "Please give a reason");
        order.status = "Cancelled";
        order.cancelledBy = "driver";
        order.cancelReason = reason;
        order.cancelledAt = System.currentTimeMillis();
        return reply("The ride was cancelled", orderJson(order));
    }

    private Map<String, Object> rateRider(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        Order order = order(in);
        mine(driver, order);
        if (!"Completed".equals(order.status)) {
            throw new Fail(409, "The order is " + order.status);
        }
        if (order.rating != null) {
            throw new Fail(409, "You already rated this rider");
        }
        float rating;
        try {
            rating = Float.parseFloat(p(in, "rating"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "Please give a rating");
        }
        if (rating < 1 || rating > 5) {
            throw new Fail(400, "The rating must be from 1 to 5");
        }
        order.rating = p(in, "rating");
        order.ratingTitle = p(in, "title");
        order.ratingComment = p(in, "comment");
        order.ratingOtherTitle = p(in, "other_title");
        return reply("Thank you for your feedback", null);
    }

    private Map<String, Object> orderList(Map<String, String> in, boolean future) throws Fail {
        Driver driver = session(in, "driver_id");
        int page;
        try {
            page = Integer.parseInt(or(p(in, "page"), "1"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "The page is not valid");
        }
        if (page < 1) {
            throw new Fail(400, "The page is not valid");
        }
        List<Order> rows = new ArrayList<>();
        for (Order order : orders.values()) {
            if (!driver.id.equals(order.driverId)) {
                continue;
            }
            boolean later = !"Now".equalsIgnoreCase(order.tripType);
            if (future ? later && isOneOf(order.status, "Waiting", "Assigned", "Arrived", "Processing")
                    : isOneOf(order.status, "Completed", "Cancelled")) {
                rows.add(order);
            }
        }
        if (future) {
            rows.sort((a, b) -> (a.tripDate + a.tripTime).compareTo(b.tripDate + b.tripTime));
        } else {
            Collections.reverse(rows);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            data.add(orderJson(rows.get(i)));
        }
        return reply(data.isEmpty() && page == 1 ? "No rides yet" : "Rides", data);
    }

    private Map<String, Object> report(Map<String, String> in) throws Fail {
        Driver driver = session(in, "driver_id");
        String type = p(in, "type");
        LocalDate today = LocalDate.now(UTC);
        LocalDate from;
        LocalDate to;
        int graphDays;
        try {
            if (type.equals("today")) {
                from = today;
                to = today;
            } else if (type.equals("week")) {
                from = p(in, "start_date").isEmpty() ? today.minusDays(today.getDayOfWeek().getValue() % 7) : LocalDate.parse(p(in, "start_date"), DATE);
                to = p(in, "end_date").isEmpty() ? from.plusDays(6) : LocalDate.parse(p(in, "end_date"), DATE);
            } else if (type.equals("month")) {
                from = p(in, "start_date").isEmpty() ? today.withDayOfMonth(1) : LocalDate.parse(p(in, "start_date"), DATE);
                to = p(in, "end_date").isEmpty() ? from.withDayOfMonth(from.lengthOfMonth()) : LocalDate.parse(p(in, "end_date"), DATE);
            } else {
                throw new Fail(400, "The report type must be today, week or month");
            }
        } catch (DateTimeParseException e) {
            throw new Fail(400, "The dates must be yyyy-MM-dd");
        }
        if (to.isBefore(from)) {
            throw new Fail(400, "The end date is before the start date");
        }
        int rangeDays = (int) ChronoUnit.DAYS.between(from, to) + 1;
        // The app draws a week as 7 bars and a month as one bar per day of the month.
        graphDays = type.equals("week") ? Math.max(7, rangeDays)
                : type.equals("month") ? Math.max(rangeDays, from.lengthOfMonth()) : rangeDays;

        long rangeStart = from.atStartOfDay(UTC).toInstant().toEpochMilli();
        long rangeEnd = to.plusDays(1).atStartOfDay(UTC).toInstant().toEpochMilli();
        Map<LocalDate, Double> earningByDay = new HashMap<>();
        TreeMap<LocalDate, List<Map<String, Object>>> tripsByDay = new TreeMap<>(Collections.reverseOrder());
        double total = 0;
        int trips = 0;
        int cancelled = 0;
        int offered = 0;
        int accepted = 0;
        for (Order order : orders.values()) {
            if (!driver.id.equals(order.driverId)) {
                continue;
            }
            if (order.placedAt >= rangeStart && order.placedAt < rangeEnd) {
                offered++;
                if (order.acceptedAt != 0) {
                    accepted++;
                }
            }
            if ("driver".equals(order.cancelledBy) && order.cancelledAt >= rangeStart && order.cancelledAt < rangeEnd) {
                cancelled++;
            }
            if ("Completed".equals(order.status) && order.endedAt >= rangeStart && order.endedAt < rangeEnd) {
                LocalDate day = Instant.ofEpochMilli(order.endedAt).atZone(UTC).toLocalDate();
                double fare = totalAmount(order);
                total += fare;
                trips++;
                earningByDay.put(day, (earningByDay.containsKey(day) ? earningByDay.get(day) : 0) + fare);
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("id", order.tripId);
                detail.put("trip_date", order.tripDate);
                detail.put("trip_time", order.tripTime);
                detail.put("pickup_address", order.pickupAddress);
                detail.put("delivery_address", order.deliveryAddress);
                detail.put("total_amount", money(fare));
                if (!tripsByDay.containsKey(day)) {
                    tripsByDay.put(day, new ArrayList<Map<String, Object>>());
                }
                tripsByDay.get(day).add(detail);
            }
        }
        List<Map<String, Object>> tripList = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Map<String, Object>>> entry : tripsByDay.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("trip_dates", entry.getKey().format(HEADER));
            group.put("trip_details", entry.getValue());
            tripList.add(group);
        }
        List<Map<String, Object>> graph = new ArrayList<>();
        for (int i = 0; i < graphDays; i++) {
            LocalDate day = from.plusDays(i);
            Map<String, Object> bar = new LinkedHashMap<>();
            bar.put("trip_date", day.format(DATE));
            bar.put("driver_earning", money(driverShare(earningByDay.containsKey(day) ? earningByDay.get(day) : 0)));
            graph.add(bar);
        }
        Map<String, Object> earning = new LinkedHashMap<>();
        earning.put("trip_list", tripList);
        earning.put("graph_data", graph);
        earning.put("driver_earning", money(driverShare(total)));
        earning.put("prinoria_fees", money(total - driverShare(total)));
        earning.put("total_trip_earning", money(total));
        earning.put("total_trip", String.valueOf(trips));
        earning.put("trip_cancel_report", String.valueOf(cancelled));
        earning.put("acceptance_rate", (offered == 0 ? 0 : Math.round(accepted * 100.0 / offered)) + "%");
        earning.put("rating", driver.rating);
        earning.put("driver_available_time", String.valueOf(onlineSeconds(driver, rangeStart, rangeEnd)));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", "Earnings report");
        body.put("driver_earning", earning);
        return body;
    }

    // ---------------------------------------------------------------- helpers

    /** The fare at the surge, less the promo's discount: what the order costs, on its invoice and in the earnings. */
    private static double totalAmount(Order order) {
        double original = Math.round(order.total * order.surge);
        return original - (order.promoCode == null ? 0
                : Math.min(original, Math.round("percentage".equals(order.promoType) ? original * order.promoAmount / 100 : order.promoAmount)));
    }

    /** What the driver earns of the fares: the company's share, FEE_RATE of them in whole IQD, goes off. */
    private static double driverShare(double fares) {
        return fares - Math.round(fares * FEE_RATE);
    }

    /** Whether the dotted version is higher than the other, part by part ("1.10" is higher than "1.9"). */
    private static boolean higher(String version, String other) {
        String[] a = version.split("\\.");
        String[] b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int difference = Integer.compare(part(a, i), part(b, i));
            if (difference != 0) {
                return difference > 0;
            }
        }
        return false;
    }

    /** A version's part as a number; a missing or non-numeric part counts 0. */
    private static int part(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }

    private static Map<String, Object> reply(String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        body.put("data", data);
        return body;
    }

    /** A request value, decrypted and trimmed; "" when absent. */
    private static String p(Map<String, String> in, String key) {
        String value = in.get(key);
        return value == null ? "" : value.trim();
    }

    private static String required(Map<String, String> in, String key, String message) throws Fail {
        String value = p(in, key);
        if (value.isEmpty()) {
            throw new Fail(400, message);
        }
        return value;
    }

    private static String or(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static boolean isOneOf(String value, String... options) {
        for (String option : options) {
            if (option.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNumber(String value) {
        try {
            double d = Double.parseDouble(value);
            return d != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String stripZeros(String phone) {
        String digits = phone == null ? "" : phone.trim();
        while (digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        return digits;
    }

    /** Whole IQD, as the app shows amounts. */
    private static String money(double amount) {
        return String.valueOf(Math.round(amount));
    }

    private static String now() {
        return LocalDateTime.now(UTC).format(DATE_TIME);
    }

    private String digits(int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(random.nextInt(10));
        }
        return out.toString();
    }

    private Driver newDriver() {
        Driver driver = new Driver();
        driver.id = String.valueOf(nextDriverId++);
        driver.carNo = "DOH-" + (1000 + Integer.parseInt(driver.id));
        driver.otp = digits(6);
        drivers.put(driver.id, driver);
        return driver;
    }

    private String storeImage(Driver driver, Multipart.Upload image) {
        driver.imageFile = image;
        String name = image.filename.substring(image.filename.lastIndexOf('/') + 1);
        return "driver" + driver.id + "_" + (name.isEmpty() ? "photo.jpg" : name);
    }

    private static boolean hasDocuments(Driver driver) {
        return !driver.documents.isEmpty();
    }

    private Driver driverByPhone(String phone) {
        String wanted = stripZeros(phone);
        for (Driver driver : drivers.values()) {
            if (driver.phone.equals(wanted)) {
                return driver;
            }
        }
        return null;
    }

    private Driver driverByEmail(String email) {
        for (Driver driver : drivers.values()) {
            if (driver.email.equalsIgnoreCase(email)) {
                return driver;
            }
        }
        return null;
    }

    private Driver requireDriver(String driverId) {
        Driver driver = drivers.get(driverId);
        if (driver == null) {
            throw new IllegalArgumentException("No driver " + driverId);
        }
        return driver;
    }

    private Order requireOrder(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("No order " + orderId);
        }
        return order;
    }

    /** A driver before login (sign-up steps): an unknown id is wrong input, not a lost session. */
    private Driver known(Map<String, String> in) throws Fail {
        Driver driver = drivers.get(p(in, "driver_id"));
        if (driver == null) {
            throw new Fail(404, "No driver was found with this id");
        }
        return driver;
    }

    /**
     * A logged-in driver sending the token of the last login; an unknown or logged-out one, or a
     * token an earlier login or another phone had, gets 401, which logs the app out.
     */
    private Driver session(Map<String, String> in, String key) throws Fail {
        Driver driver = drivers.get(p(in, key));
        if (driver == null || !driver.loggedIn || !driver.token.equals(p(in, "token"))) {
            throw new Fail(401, "Your session has ended. Please log in again.");
        }
        return driver;
    }

    private Order order(Map<String, String> in) throws Fail {
        Order order = orders.get(p(in, "order_id"));
        if (order == null) {
            throw new Fail(404, "The order was not found");
        }
        return order;
    }

    private static void mine(Driver driver, Order order) throws Fail {
        if (!driver.id.equals(order.driverId)) {
            throw new Fail(403, "This order is not yours");
        }
    }

    private void setService(Driver driver, String service) {
        long now = System.currentTimeMillis();
        if (service.equals("Online") && !driver.service.equals("Online")) {
            driver.onlineSince = now;
        } else if (service.equals("Offline") && driver.service.equals("Online")) {
            driver.onlineSpans.add(new long[]{driver.onlineSince, now});
        }
        driver.service = service;
    }

    private static long onlineSeconds(Driver driver, long from, long to) {
        List<long[]> spans = new ArrayList<>(driver.onlineSpans);
        if (driver.service.equals("Online")) {
            spans.add(new long[]{driver.onlineSince, System.currentTimeMillis()});
        }
        long millis = 0;
        for (long[] span : spans) {
            millis += Math.max(0, Math.min(span[1], to) - Math.max(span[0], from));
        }
        return millis / 1000;
    }

    /** "Busy" while the driver has a ride between acceptance and payment. */
    private String free(Driver driver) {
        for (Order order : orders.values()) {
            if (driver.id.equals(order.driverId) && (isOneOf(order.status, "Assigned", "Arrived", "Processing")
                    || ("Completed".equals(order.status) && "Pending".equals(order.paymentStatus)))) {
                return "Busy";
            }
        }
        return "Free";
    }

    private Map<String, Object> userJson(Driver driver) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", driver.id);
        user.put("name", driver.name);
        user.put("phone", driver.phone);
        user.put("country_code", driver.countryCode);
        user.put("email", driver.email);
        user.put("image", driver.image);
        user.put("location", driver.location);
        user.put("latitude", driver.latitude);
        user.put("longitude", driver.longitude);
        user.put("country_id", driver.countryId);
        user.put("province_id", driver.provinceId);
        user.put("city_id", driver.cityId);
        user.put("token", driver.token);
        user.put("service", driver.service);
        user.put("free", free(driver));
        user.put("notification", driver.notification);
        user.put("license_expiry", driver.licenseExpiry);
        return user;
    }

    private Map<String, Object> orderJson(Order order) {
        boolean ended = order.endedAt != 0;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", order.id);
        json.put("trip_id", order.tripId);
        json.put("status", order.status);
        json.put("payment_status", order.paymentStatus);
        json.put("ride_type", order.rideType);
        json.put("trip_type", order.tripType);
        json.put("trip_date", order.tripDate);
        json.put("trip_time", order.tripTime);
        json.put("trip_endtime", order.tripEndtime);
        json.put("pickup_address", order.pickupAddress);
        json.put("pickup_latitude", String.valueOf(order.pickupLat));
        json.put("pickup_longitude", String.valueOf(order.pickupLng));
        json.put("delivery_address", order.deliveryAddress);
        json.put("delivery_latitude", order.deliveryLat);
        json.put("delivery_longitude", order.deliveryLng);
        json.put("special_note", order.specialNote);
        json.put("car_type", "Standard");
        json.put("trip_duration", order.minutes == 0 && !ended ? "0.00" : order.minutes + (order.minutes == 1 ? " min" : " mins"));
        json.put("distance", String.format(Locale.US, "%.2f", order.km));
        json.put("trip_duration_amount", money(order.durationAmount));
        json.put("distance_amount", money(order.distanceAmount));
        // The wallet pays what it can of the total.
        double original = Math.round(order.total * order.surge);
        double total = totalAmount(order);
        double wallet = Math.min(order.wallet, total);
        json.put("total_amount", money(total));
        json.put("original_price", money(original));
        json.put("discount_price", money(original - total));
        json.put("promocode_id", order.promoCode == null ? "0" : promoIds.computeIfAbsent(order.promoCode, code -> String.valueOf(promoIds.size() + 1)));
        json.put("promocode", order.promoCode == null ? "" : order.promoCode);
        json.put("promocode_type", order.promoCode == null ? "" : order.promoType);
        json.put("promocode_amount", String.valueOf(order.promoAmount));
        json.put("is_surgecharge", order.surge != 1 ? "yes" : "no");
        json.put("surge_charge", String.valueOf(order.surge));
        json.put("is_wallet", wallet > 0 ? "yes" : "no");
        json.put("wallet_amount", money(wallet));
        Map<String, Object> rider = new LinkedHashMap<>();
        rider.put("id", order.riderId);
        rider.put("name", order.riderName);
        rider.put("phone", order.riderPhone);
        rider.put("country_code", order.riderCountryCode);
        rider.put("image", order.riderImage);
        rider.put("rate_avg", order.riderRating);
        json.put("rider_data", rider);
        Driver driver = drivers.get(order.driverId);
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("car_name", driver == null ? "" : driver.carName);
        car.put("car_no", driver == null ? "" : driver.carNo);
        json.put("driver_data", car);
        return json;
    }

    private static List<Map<String, String>> filter(List<Map<String, String>> rows, Map<String, String> parentOf, String parent) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (parent.equals(parentOf.get(row.get("id")))) {
                out.add(row);
            }
        }
        return out;
    }

    private void seed() {
        country("1", "Iraq", "\u0627\u0644\u0639\u0631\u0627\u0642", "+964");
        country("2", "Qatar", "\u0642\u0637\u0631", "+974");
        country("3", "Jordan", "\u0627\u0644\u0623\u0631\u062f\u0646", "+962");
        place(provinces, provinceCountry, "1", "1", "Baghdad", "\u0628\u063a\u062f\u0627\u062f");
        place(provinces, provinceCountry, "2", "1", "Basra", "\u0627\u0644\u0628\u0635\u0631\u0629");
        place(provinces, provinceCountry, "3", "1", "Erbil", "\u0623\u0631\u0628\u064a\u0644");
        place(provinces, provinceCountry, "4", "2", "Doha", "\u0627\u0644\u062f\u0648\u062d\u0629");
        place(provinces, provinceCountry, "5", "2", "Al Rayyan", "\u0627\u0644\u0631\u064a\u0627\u0646");
        place(provinces, provinceCountry, "6", "3", "Amman", "\u0639\u0645\u0651\u0627\u0646");
        place(cities, cityProvince, "1", "1", "Karkh", "\u0627\u0644\u0643\u0631\u062e");
        place(cities, cityProvince, "2", "1", "Rusafa", "\u0627\u0644\u0631\u0635\u0627\u0641\u0629");
        place(cities, cityProvince, "3", "2", "Basra", "\u0627\u0644\u0628\u0635\u0631\u0629");
        place(cities, cityProvince, "4", "2", "Zubair", "\u0627\u0644\u0632\u0628\u064a\u0631");
        place(cities, cityProvince, "5", "3", "Erbil", "\u0623\u0631\u0628\u064a\u0644");
        place(cities, cityProvince, "6", "4", "Doha", "\u0627\u0644\u062f\u0648\u062d\u0629");
        place(cities, cityProvince, "7", "4", "Al Wakrah", "\u0627\u0644\u0648\u0643\u0631\u0629");
        place(cities, cityProvince, "8", "5", "Al Rayyan", "\u0627\u0644\u0631\u064a\u0627\u0646");
        place(cities, cityProvince, "9", "6", "Amman", "\u0639\u0645\u0651\u0627\u0646");
        reason("1", "The rider did not come");
        reason("2", "The rider asked me to cancel");
        reason("3", "The pickup address is wrong");
        reason("4", "My car has a problem");
    }

    private void country(String id, String name, String nameAr, String code) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("country", name);
        row.put("country_ar", nameAr);
        row.put("country_code", code);
        countries.add(row);
    }

    private static void place(List<Map<String, String>> rows, Map<String, String> parentOf, String id, String parent, String name, String nameAr) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("name", name);
        row.put("name_ar", nameAr);
        rows.add(row);
        parentOf.put(id, parent);
    }

    private void reason(String id, String title) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("title", title);
        reasons.add(row);
    }
}

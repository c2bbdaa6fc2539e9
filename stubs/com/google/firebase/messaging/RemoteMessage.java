package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage (firebase-messaging), written for this app: one push
 * message with its data payload. Build one with new RemoteMessage.Builder(to).setData(data).build();
 * it is a data message, with no notification part.
 */
public final class RemoteMessage {

    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /** The data payload; empty, never null. */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification part: always null, as every message here is a data message. */
    public Notification getNotification() {
        return null;
    }

    public static final class Notification {
    }

    public static final class Builder {
        private final Map<String, String> data = new LinkedHashMap<>();

        public Builder(String to) {
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data);
        }
    }
}

// Stand-in for the push token service: hands out this install's token, made on this machine.
package com.google.firebase.messaging;

import java.util.UUID;

import n0.i_2;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    /** The one instance. */
    public static FirebaseMessaging l() {
        return instance;
    }

    /** A completed task holding the token. */
    public i_2<String> o() {
        return new i_2<>(token);
    }
}

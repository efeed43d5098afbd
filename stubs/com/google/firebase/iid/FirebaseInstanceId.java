// Stand-in for the instance-id client: one random id and token per process, no server involved.
package com.google.firebase.iid;

import b.f.a.b.k.g_2;

import java.io.IOException;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private final String token = id + ":" + UUID.randomUUID() + UUID.randomUUID();

    private FirebaseInstanceId() {
    }

    /** The single instance. */
    public static FirebaseInstanceId l() {
        return INSTANCE;
    }

    /** A completed task holding the id and token. */
    public g_2<b.f.b.m.a_2> b() {
        return g_2.forResult(new b.f.b.m.a_2(id, token));
    }

    /** The token for the sender and scope: the same on every call in this process. */
    public String a(String senderId, String scope) throws IOException {
        return token;
    }
}

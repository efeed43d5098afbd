// Stand-in for Glide's RequestManager: asDrawable() starts a new image request.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    /** A new image request. */
    public RequestBuilder asDrawable() {
        return new RequestBuilder(context);
    }
}

// Stand-in for Glide's entry point: with(Context) gives a request manager.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        Context app = context.getApplicationContext();
        return new RequestManager(app != null ? app : context);
    }
}

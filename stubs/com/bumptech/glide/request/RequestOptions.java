// Stand-in for Glide's RequestOptions: holds the transformation to apply.
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class RequestOptions {
    /** The transformation set by transform(RoundedCorners, boolean), or null. */
    public RoundedCorners transformation;

    /** Sets the transformation; returns this. */
    public RequestOptions transform(RoundedCorners transformation, boolean required) {
        this.transformation = transformation;
        return this;
    }
}

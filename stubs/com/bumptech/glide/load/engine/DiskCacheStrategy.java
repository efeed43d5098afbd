// Stand-in for Glide's DiskCacheStrategy; DATA is the strategy the app picks.
// This small loader keeps decoded images in memory only, so the strategy changes nothing.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}

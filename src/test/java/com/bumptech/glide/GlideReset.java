/*
 * Calls Glide.tearDown so the next test builds Glide afresh.
 */
package com.bumptech.glide;

/**
 * Glide keeps its singleton across Robolectric tests; this drops it.
 */
public final class GlideReset {
    private GlideReset() {
    }

    public static void reset() {
        Glide.tearDown();
    }
}

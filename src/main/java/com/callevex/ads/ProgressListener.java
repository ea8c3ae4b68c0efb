package com.callevex.ads;

/**
 * Called by FlipAnimation each frame with the interpolated progress, 0 to 1.
 */
public interface ProgressListener {
    public void onProgress(float progress);
}

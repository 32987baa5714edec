package com.cyrotia.fleet.imageloader;

/**
 * Remote and asset images are treated as drawn for 320 dpi, and decoding scales them to the device
 * density.
 */
public final class Configs {

    /**
     * Density from remote and assets image
     */
    public static final int APP_REMOTE_IMAGE_DENSITY = 320;
}

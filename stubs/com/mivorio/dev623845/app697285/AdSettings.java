/*
 * Placement has the single constant CONTENT, and the class cannot be instantiated.
 */
package com.mivorio.dev623845.app697285;

/**
 * Stand-in for the ad network's settings (see README): only the placement the app names.
 */
public final class AdSettings {

    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}

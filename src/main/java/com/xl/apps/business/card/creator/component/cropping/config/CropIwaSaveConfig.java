/*
 * Immutable holder of the crop destination URI, built through Builder; CropIwaView reads its path
 * as a file path.
 */
package com.xl.apps.business.card.creator.component.cropping.config;

import android.net.Uri;

/**
 * Where a crop is saved (as PNG).
 */
public class CropIwaSaveConfig {

    private final Uri mDestination;

    private CropIwaSaveConfig(Uri destination) {
        mDestination = destination;
    }

    public Uri getDestination() {
        return mDestination;
    }

    /**
     * Takes the destination up front; build() only wraps it.
     */
    public static class Builder {
        private final Uri mDestination;

        public Builder(Uri destination) {
            mDestination = destination;
        }

        public CropIwaSaveConfig build() {
            return new CropIwaSaveConfig(mDestination);
        }
    }
}

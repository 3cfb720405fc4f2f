package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's ad request (not served here). It only carries the test device id
 * it was built with.
 */
public final class AdRequest {
    final String testDevice;

    AdRequest(String testDevice) {
        this.testDevice = testDevice;
    }

    public static final class Builder {
        private String testDevice;

        public Builder addTestDevice(String testDevice) {
            // Keeps only the last id given; the library's builder collects every test device
            // added.
            this.testDevice = testDevice;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevice);
        }
    }
}

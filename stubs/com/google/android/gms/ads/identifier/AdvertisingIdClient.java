// Stand-in for Google's advertising id client. As on a device without Google Play services, every
// lookup fails unless a test sets the answer in info.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info info = null;

    /**
     * No thread check in this stub, while Google's call throws IllegalStateException on the main
     * thread.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (info == null) {
            throw new IOException("Google Play services not available");
        }
        return info;
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}

// Stand-in for the Google Mobile Ads SDK's AdRequest: the SDK is not served here and no ad network is reached.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: a request that carries nothing, for the AdView
 * stand-in beside it.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

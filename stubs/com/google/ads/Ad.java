package com.google.ads;

/**
 * Stand-in for Google's legacy AdMob Ad: a banner or an interstitial, as its listener sees it.
 */
public interface Ad {
}

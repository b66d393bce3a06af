package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Google's legacy AdMob AdRequest: what one load asks for, here its test device IDs.
 */
public class AdRequest {
    /**
     * Only INVALID_REQUEST here; the legacy SDK's ErrorCode also has NO_FILL, NETWORK_ERROR and
     * INTERNAL_ERROR.
     */
    public enum ErrorCode { INVALID_REQUEST }

    private final Set<String> testDevices = new LinkedHashSet<String>();

    public AdRequest addTestDevice(String deviceId) {
        testDevices.add(deviceId);
        return this;
    }

    public Set<String> getTestDevices() {
        return testDevices;
    }
}

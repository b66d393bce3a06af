/*
 * Hashes the device's ANDROID_ID with MD5 and returns the 16-byte digest as 32 upper-case hex
 * digits; any failure, such as a null Activity or a missing ANDROID_ID, is logged and gives null.
 */
package com.lornevo.androidadmob.functions;

import android.provider.Settings;

import com.lornevo.androidadmob.core.Log;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Returns this device's AdMob test-device ID: the upper-case hex MD5 of its ANDROID_ID, the value
 * an app passes back in the testDevices arrays.
 */
public class GetTestDeviceIDFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        try {
            String androidId            = Settings.Secure.getString(context.getActivity().getContentResolver(),
                                                                    Settings.Secure.ANDROID_ID);
            byte[] md5                  = MessageDigest.getInstance("MD5").digest(androidId.getBytes("UTF-8"));

            // BigInteger(1, md5) reads the digest as a positive number and %032X pads it back to
            // 32 digits, so leading zero bytes survive: a first byte 0x0A prints as 0A, not A.
            return FREObject.newObject(String.format("%032X", new BigInteger(1, md5)));
        } catch (Exception e) {
            Log.error("[AdMob]", e);
        }

        return null;
    }
}

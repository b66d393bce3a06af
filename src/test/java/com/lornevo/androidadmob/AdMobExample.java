/*
 * Runs the extension end to end under Robolectric, with no assertions: it builds an Activity,
 * makes it and a printing status-event sink the FRE host, creates a context through
 * AndroidAdMobExtension, then calls each function by its registered name. The order matters: init
 * binds the Activity and initAdMob stores the publisher ID before showAd and loadInterstitialAd
 * use an empty one. Ad loads answer on the main looper, which call drains after every function, so
 * each load's events print right after the call that started it.
 */
package com.lornevo.androidadmob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The example: AIR's part and no more. It loads the extension, then calls its functions by name as
 * ActionScript would, printing each returned value and each status event as it arrives.
 * Run by name: mvn -B -q test -Dtest=AdMobExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobExample {
    private FREContext context;
    private Map<String, FREFunction> functions;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A device has its ANDROID_ID; Robolectric's has none until it is given one.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Status events print as they are dispatched, so they interleave with the function results
        // in delivery order.
        FREContext.setHost(activity, (code, level) -> System.out.println("StatusEvent " + code + " " + level));

        FREExtension extension = new AndroidAdMobExtension();
        extension.initialize();
        context = extension.createContext("");
        functions = context.getFunctions();

        call("init");
        call("initAdMob", FREObject.newObject("a14example"));
        // FREArray.newArray() is the empty test-device list, and the empty last argument makes
        // showAd fall back to the ID stored by initAdMob.
        call("showAd", FREObject.newObject("BANNER"), FREObject.newObject("CENTER"), FREObject.newObject("BOTTOM"),
                FREArray.newArray(), FREObject.newObject(""));
        call("setVisibility", FREObject.newObject(false));
        call("hasActiveAd");
        // "none" asks for no test device; the empty ID again falls back to the stored one.
        call("loadInterstitialAd", FREObject.newObject(""), FREObject.newObject("none"));
        call("isInterstitialAdReady");
        call("showInterstitialAd");
        call("getEventData");
        call("GetTestDeviceID");
        call("destroyAd");
        call("destroyInterstitialAd");
        context.dispose();
        extension.dispose();
    }

    private void call(String name, FREObject... args) throws Exception {
        FREObject result = functions.get(name).call(context, args);
        String value;
        try {
            // Results are read as strings first; a boolean result throws FRETypeMismatchException
            // and is read with getAsBool below. A null result prints as null.
            value = String.valueOf(result == null ? null : result.getAsString());
        } catch (Exception notString) {
            value = String.valueOf(result.getAsBool());
        }
        System.out.println(name + " -> " + value);
        // Draining the main looper lets any pending ad load answer before the next call.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

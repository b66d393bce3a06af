/*
 * Tests the extension's functions against the stubbed AIR and AdMob classes under Robolectric,
 * checking the context's fields, the banner's view state and the ordered list of status events.
 * Each test gets a fresh Activity and context from setUp, which also calls init, so every test
 * starts with the Activity bound and banners wanted visible. Functions are called by name through
 * call, which wraps plain Java values as FREObjects. Ad loads answer on the main looper, so a test
 * runs idle before checking a load's result; the AdLoad stub fails a null or empty publisher ID
 * with INVALID_REQUEST and receives any other.
 */
package com.lornevo.androidadmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import air.com.lornevo.stealmealfree.GetVersionCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AndroidAdMobExtensionTest {
    /**
     * Each status event as "code level", in dispatch order; the stub dispatches synchronously, so
     * an event is here as soon as its callback runs.
     */
    private final List<String> events = new ArrayList<String>();
    private Activity activity;
    /**
     * Held as the concrete class so tests can read its fields (adView, interstitial, activity,
     * publisherId) directly.
     */
    private AndroidAdMobExtensionContext adec;
    private Map<String, FREFunction> functions;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The FREContext stub keeps its host in static fields, so every test must set it again or
        // events would land in an earlier test's list.
        FREContext.setHost(activity, (code, level) -> events.add(code + " " + level));
        adec      = (AndroidAdMobExtensionContext) new AndroidAdMobExtension().createContext("");
        functions = adec.getFunctions();
        // Running init here gives each test adec.activity bound and desiredVisibility true, as an
        // app would have them.
        call("init");
    }

    /** Calls a function by name as ActionScript does: a String[] becomes an Array. */
    private FREObject call(String name, Object... args) {
        FREObject[] freArgs = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            // A String[] becomes an FREArray of string items; new String[0] gives the empty
            // test-device list.
            if (args[i] instanceof String[]) {
                FREObject[] items = new FREObject[((String[]) args[i]).length];
                for (int j = 0; j < items.length; j++) {
                    items[j] = FREObject.newObject(((String[]) args[i])[j]);
                }
                freArgs[i] = FREArray.newArray(items);
            } else if (args[i] instanceof Boolean) {
                freArgs[i] = FREObject.newObject((Boolean) args[i]);
            } else {
                // Anything that is neither a String[] nor a Boolean is cast to String, so other
                // types throw ClassCastException in the test itself.
                freArgs[i] = FREObject.newObject((String) args[i]);
            }
        }
        return functions.get(name).call(adec, freArgs);
    }

    /**
     * Shows a banner with no test devices and drains the looper, so the returned adView has
     * already had its answer; it is null when a failed load removed the banner.
     */
    private AdView showAd(String size, String horizontal, String vertical, String publisherId) {
        call("showAd", size, horizontal, vertical, new String[0], publisherId);
        idle();
        return adec.adView;
    }

    /**
     * The looper is not drained, so the interstitial comes back still loading and not yet ready.
     */
    private InterstitialAd loadInterstitial(String testDevice) {
        call("loadInterstitialAd", "pub", testDevice);
        return adec.interstitial;
    }

    /**
     * Throws NullPointerException when the function returns null and FRETypeMismatchException when
     * it returns a string.
     */
    private boolean bool(String name) throws Exception {
        return call(name).getAsBool();
    }

    /**
     * Runs every message due on the main looper; AdLoad posts each answer there, so this is when
     * listeners fire.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initBindsTheActivityAndShowsTheFirstBanner() {
        assertEquals(activity, adec.activity);
        // Visible at once because init set desiredVisibility true.
        assertEquals(View.VISIBLE, showAd("BANNER", "LEFT", "TOP", "pub").getVisibility());
    }

    @Test
    public void showAdPlacesALoadingBannerOverTheContent() {
        AdView adView = showAd("BANNER", "CENTER", "BOTTOM", "pub");
        assertTrue(adView.isAttachedToWindow());
        // Exactly one event: the load answered during showAd's idle.
        assertEquals(Arrays.asList("RECEIVED_AD 1"), events);
        showAd("IAB_MRECT", "LEFT", "TOP", "pub");
        // A second showAd replaces the first banner: the old AdView leaves the window and the
        // content view still has a single child.
        assertFalse(adView.isAttachedToWindow());
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void showAdSizesByNameWithBannerForAnUnknownOne() {
        // Each case is a size name and its expected size in dp; HUGE is unknown and falls back to
        // BANNER's 320x50.
        String[][] cases = {{"BANNER", "320x50"}, {"IAB_BANNER", "468x60"}, {"IAB_LEADERBOARD", "728x90"},
                            {"IAB_MRECT", "300x250"}, {"HUGE", "320x50"}};
        for (String[] c : cases) {
            AdView adView = showAd(c[0], "LEFT", "TOP", "pub");
            // measure(0, 0) passes UNSPECIFIED specs and the AdView stub takes its AdSize times
            // density, so dividing by density gives dp back: IAB_MRECT at density 1.5 measures
            // 450x375 px and reads as 300x250.
            adView.measure(0, 0);
            float density = activity.getResources().getDisplayMetrics().density;
            assertEquals(c[0], c[1], Math.round(adView.getMeasuredWidth() / density) + "x"
                    + Math.round(adView.getMeasuredHeight() / density));
        }
    }

    @Test
    public void showAdAlignsByNameAndNotForAnUnknownOne() {
        // Each case pairs the horizontal and vertical names with the two RelativeLayout verbs they
        // must set; every other verb must stay 0.
        Object[][] cases = {{"LEFT", "TOP", RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP},
                            {"RIGHT", "BOTTOM", RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM},
                            {"CENTER", "CENTER", RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_VERTICAL}};
        for (Object[] c : cases) {
            int[] rules = rules(showAd("BANNER", (String) c[0], (String) c[1], "pub"));
            // getRules is indexed by verb, so rule is a RelativeLayout verb constant and the two
            // wanted ones hold RelativeLayout.TRUE.
            for (int rule = 0; rule < rules.length; rule++) {
                boolean wanted = rule == (Integer) c[2] || rule == (Integer) c[3];
                assertEquals(c[0] + " " + c[1] + " rule " + rule, wanted ? RelativeLayout.TRUE : 0, rules[rule]);
            }
        }
        // Unknown names such as MIDDLE and UP set no rule at all.
        assertTrue(Arrays.stream(rules(showAd("BANNER", "MIDDLE", "UP", "pub"))).allMatch(rule -> rule == 0));
    }

    private static int[] rules(AdView adView) {
        // The banner's parent must carry RelativeLayout.LayoutParams, or this cast throws
        // ClassCastException.
        return ((RelativeLayout.LayoutParams) ((View) adView.getParent()).getLayoutParams()).getRules();
    }

    @Test
    public void initAdMobGivesThePublisherIdThatAnEmptyOneFallsBackTo() {
        call("initAdMob", "pub");
        showAd("BANNER", "LEFT", "TOP", "");
        call("loadInterstitialAd", "", "none");
        idle();
        // Both loads were given an empty ID yet received an ad, which shows each fell back to
        // "pub"; AdLoad fails an empty ID.
        assertEquals(Arrays.asList("RECEIVED_AD 1", "RECEIVED_AD 1"), events);
    }

    @Test
    public void refreshAdLoadsANewRequestIntoTheBanner() {
        AdView adView = showAd("BANNER", "LEFT", "TOP", "pub");
        // The (Object) cast keeps the String[] as one argument instead of spreading it over the
        // varargs.
        call("refreshAd", (Object) new String[] {"DEVICE"});
        // The new request is recorded before the looper runs; the same AdView stays in adec.adView
        // and the second RECEIVED_AD is the refresh's.
        assertEquals(Arrays.asList("DEVICE"), new ArrayList<String>(adView.getRequest().getTestDevices()));
        idle();
        assertEquals(adView, adec.adView);
        assertEquals(Arrays.asList("RECEIVED_AD 1", "RECEIVED_AD 1"), events);
    }

    @Test
    public void setVisibilityHidesNowAndRemovesLaterAds() {
        AdView adView = showAd("BANNER", "LEFT", "TOP", "pub");
        call("setVisibility", false);
        // Hiding a shown banner takes effect at once, as INVISIBLE.
        assertEquals(View.INVISIBLE, adView.getVisibility());
        call("refreshAd", (Object) new String[0]);
        idle();
        // While hidden, an ad that arrives later sets the banner GONE, so a refresh keeps it out
        // of the layout.
        assertEquals(View.GONE, adView.getVisibility());
        call("setVisibility", true);
        // setVisibility(true) makes it VISIBLE straight away, from GONE as from INVISIBLE.
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void setVisibilityWithNoBannerStoresNothing() {
        call("setVisibility", false);
        // With no banner held, setVisibility(false) is dropped: the next banner still comes up
        // VISIBLE.
        assertEquals(View.VISIBLE, showAd("BANNER", "LEFT", "TOP", "pub").getVisibility());
    }

    @Test
    public void hasActiveAdWhileABannerIsHeld() throws Exception {
        // False before any showAd, since setUp only ran init.
        assertFalse(bool("hasActiveAd"));
        showAd("BANNER", "LEFT", "TOP", "pub");
        assertTrue(bool("hasActiveAd"));
    }

    @Test
    public void destroyAdDetachesAndClearsTheBanner() {
        AdView adView = showAd("BANNER", "LEFT", "TOP", "pub");
        call("destroyAd");
        // destroyAd both detaches the view from its parent and clears the field.
        assertNull(adView.getParent());
        assertNull(adec.adView);
    }

    @Test
    public void aFailedBannerIsRemovedWithItsErrorCode() throws Exception {
        AdView adView = showAd("BANNER", "LEFT", "TOP", "");
        // An empty ID with none stored by initAdMob fails, and the failure removes the banner,
        // leaving adView null.
        assertNull(adView);
        assertFalse(bool("hasActiveAd"));
        // A failure's level is the error code's name, where a success's level is "1".
        assertEquals(Arrays.asList("FAILED_TO_RECEIVE_AD INVALID_REQUEST"), events);
    }

    @Test
    public void loadInterstitialAdLoadsOneThatIsThenReady() throws Exception {
        assertFalse(bool("isInterstitialAdReady"));
        InterstitialAd interstitial = loadInterstitial("DEVICE");
        assertEquals(Arrays.asList("DEVICE"), new ArrayList<String>(interstitial.getRequest().getTestDevices()));
        // Still false while the load is pending; only after idle lets AdLoad answer does it turn
        // true.
        assertFalse(bool("isInterstitialAdReady"));
        idle();
        assertTrue(bool("isInterstitialAdReady"));
        assertEquals(Arrays.asList("RECEIVED_AD 1"), events);
    }

    @Test
    public void loadInterstitialAdWithNoneAddsNoTestDevice() {
        // "none" marks no test device rather than being one: the request's set stays empty.
        assertTrue(loadInterstitial("none").getRequest().getTestDevices().isEmpty());
    }

    @Test
    public void aFailedInterstitialStaysAndIsNotReady() throws Exception {
        call("loadInterstitialAd", "", "none");
        idle();
        // Unlike a failed banner, a failed interstitial is kept in adec.interstitial, only not
        // ready.
        assertNotNull(adec.interstitial);
        assertFalse(bool("isInterstitialAdReady"));
        assertEquals(Arrays.asList("FAILED_TO_RECEIVE_AD INVALID_REQUEST"), events);
    }

    @Test
    public void showInterstitialAdShowsOnlyAReadyOne() throws Exception {
        loadInterstitial("none");
        // This first show comes before idle, while the ad is still loading, and does nothing.
        call("showInterstitialAd");
        idle();
        call("showInterstitialAd");
        assertEquals(Arrays.asList("RECEIVED_AD 1", "SCREEN_PRESENTED 1"), events);
        // The second show presented the ad once and used it up, so it is no longer ready.
        assertFalse(bool("isInterstitialAdReady"));
    }

    @Test
    public void destroyInterstitialAdStopsAndDropsIt() {
        loadInterstitial("none");
        call("destroyInterstitialAd");
        // Destroying before idle cancels the pending answer, so no RECEIVED_AD ever arrives.
        idle();
        assertNull(adec.interstitial);
        assertTrue(events.isEmpty());
    }

    @Test
    public void getTestDeviceIdIsTheUpperCaseMd5OfAndroidId() throws Exception {
        // Robolectric's device has no ANDROID_ID until one is set; the expected string is the
        // function's upper-case hex digest of this one.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("CF0695687E0ECF2F10190D24F86D0D39", call("GetTestDeviceID").getAsString());
    }

    @Test
    public void getEventDataIsTheLatestEventsLevel() throws Exception {
        // Null, not an empty string, before any event.
        assertNull(call("getEventData"));
        showAd("BANNER", "LEFT", "TOP", "");
        assertEquals("INVALID_REQUEST", call("getEventData").getAsString());
    }

    @Test
    public void listenerCallbacksBecomeStatusEvents() {
        InterstitialAd interstitial = loadInterstitial("none");
        // The listener methods are called directly, without the looper; the interstitial's own
        // pending load is never drained, so it adds no event of its own.
        adec.onReceiveAd(interstitial);
        adec.onPresentScreen(interstitial);
        adec.onDismissScreen(interstitial);
        adec.onLeaveApplication(interstitial);
        adec.onFailedToReceiveAd(interstitial, com.google.ads.AdRequest.ErrorCode.INVALID_REQUEST);
        assertEquals(Arrays.asList("RECEIVED_AD 1", "SCREEN_PRESENTED 1", "SCREEN_DISMISSED 1", "LEAVE_APPLICATION 1",
                "FAILED_TO_RECEIVE_AD INVALID_REQUEST"), events);
    }

    @Test
    public void disposeDestroysTheBannerAndClearsTheContext() {
        // initAdMob comes first so that the banner's empty ID falls back to "pub" and a banner
        // exists for dispose to destroy.
        call("initAdMob", "pub");
        AdView adView = showAd("BANNER", "LEFT", "TOP", "");
        adec.dispose();
        assertNull(adView.getParent());
        assertNull(adec.adView);
        assertNull(adec.activity);
        assertNull(adec.publisherId);
    }

    @Test
    public void getVersionCodePrintsTheVersion() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped to capture what GetVersionCode.main prints and restored in
        // finally, even if main throws, so later tests print to the console again.
        System.setOut(new PrintStream(printed));
        try {
            GetVersionCode.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("1.0.1", printed.toString().trim());
    }
}

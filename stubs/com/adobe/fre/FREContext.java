package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Stand-in for Adobe AIR's FREContext. The host's part is setHost: it hands over the Activity that
 * AIR runs in, and receives each status event, as AIR hands a StatusEvent to ActionScript.
 */
public abstract class FREContext {
    private static Activity hostActivity;
    private static BiConsumer<String, String> hostEvents;

    public static void setHost(Activity activity, BiConsumer<String, String> statusEvents) {
        hostActivity = activity;
        hostEvents   = statusEvents;
    }

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return hostActivity;
    }

    /**
     * Calls the host at once on the calling thread, where AIR queues the event for ActionScript to
     * receive later.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        if (hostEvents != null) {
            hostEvents.accept(code, level);
        }
    }
}

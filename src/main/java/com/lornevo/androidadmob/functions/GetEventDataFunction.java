/*
 * Returns the context's eventData as an ActionScript string, or null when none has been set.
 */
package com.lornevo.androidadmob.functions;

import com.lornevo.androidadmob.AndroidAdMobExtensionContext;
import com.lornevo.androidadmob.core.Log;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Returns the level of the latest status event that the context dispatched, or null before any.
 */
public class GetEventDataFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        AndroidAdMobExtensionContext adec = (AndroidAdMobExtensionContext) context;

        try {
            // Null is returned as null, not wrapped: the tests expect null before any event and
            // INVALID_REQUEST after a failed banner.
            if (adec.eventData != null) {
                return FREObject.newObject(adec.eventData);
            }
        } catch (Exception e) {
            Log.error("[AdMob]", e);
        }

        return null;
    }
}

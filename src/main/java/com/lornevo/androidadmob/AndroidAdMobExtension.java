/*
 * AIR's entry point for the extension: initialize and dispose do nothing, and every createContext
 * call, whatever its type string, returns a fresh AndroidAdMobExtensionContext.
 */
package com.lornevo.androidadmob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer, the class that AIR loads: each context it creates is a new
 * AndroidAdMobExtensionContext.
 */
public class AndroidAdMobExtension implements FREExtension {
    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext(String contextType) {
        return new AndroidAdMobExtensionContext();
    }

    @Override
    public void dispose() {
    }
}

package com.adobe.fre;

/**
 * Stand-in for Adobe AIR's FREExtension: the class that AIR loads as an extension's initializer.
 * AIR calls initialize(), then createContext(type), and dispose() when it unloads the extension.
 */
public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}

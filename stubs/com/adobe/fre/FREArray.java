package com.adobe.fre;

/**
 * Stand-in for Adobe AIR's FREArray: an ActionScript Array. newArray is the host's way to build one.
 */
public class FREArray extends FREObject {
    private final FREObject[] items;

    private FREArray(FREObject[] items) {
        super(items);
        this.items = items;
    }

    /**
     * newArray takes the items here; AIR's FREArray.newArray takes a length.
     */
    public static FREArray newArray(FREObject... items) {
        return new FREArray(items.clone());
    }

    public long getLength() {
        return items.length;
    }

    public FREObject getObjectAt(long index) {
        return items[(int) index];
    }
}

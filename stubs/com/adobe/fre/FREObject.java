package com.adobe.fre;

/**
 * Stand-in for Adobe AIR's FREObject: an ActionScript value handed across the extension boundary.
 * It holds a Java value; each get fails with FRETypeMismatchException when the value is of another type.
 */
public class FREObject {
    private final Object value;

    protected FREObject(Object value) {
        this.value = value;
    }

    /**
     * Only boolean and String values can be built here; AIR's FREObject.newObject also takes int
     * and double.
     */
    public static FREObject newObject(boolean value) {
        return new FREObject(value);
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    public String getAsString() throws FRETypeMismatchException {
        return (String) as(String.class);
    }

    public boolean getAsBool() throws FRETypeMismatchException {
        return (Boolean) as(Boolean.class);
    }

    private Object as(Class<?> type) throws FRETypeMismatchException {
        if (!type.isInstance(value)) {
            throw new FRETypeMismatchException("not a " + type.getSimpleName() + ": " + value);
        }
        return value;
    }
}

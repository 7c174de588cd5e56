/*
 * Stand-in for the Adobe AIR runtime's wrapper of an ActionScript value: a String, a boolean, an
 * int or null. A getter for another type throws, as the runtime does.
 */
package com.adobe.fre;

public class FREObject {
    private final Object value;

    private FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(String value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public static FREObject newObject(int value) throws FREWrongThreadException {
        return new FREObject(value);
    }

    public String getAsString() {
        // Throws IllegalStateException here; the AIR runtime throws FRETypeMismatchException for a
        // wrong type.
        if (value != null && !(value instanceof String)) {
            throw new IllegalStateException("not a String: " + value);
        }
        return (String) value;
    }

    public int getAsInt() {
        if (!(value instanceof Integer)) {
            throw new IllegalStateException("not an int: " + value);
        }
        return (Integer) value;
    }

    public boolean getAsBool() {
        if (!(value instanceof Boolean)) {
            throw new IllegalStateException("not a Boolean: " + value);
        }
        return (Boolean) value;
    }

    @Override
    public String toString() {
        return (value instanceof String) ? "\"" + value + "\"" : String.valueOf(value);
    }
}

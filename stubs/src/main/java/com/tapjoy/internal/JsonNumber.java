// Stand-in for the Tapjoy SDK's internal JsonNumber: a JSON number kept as its text.
package com.tapjoy.internal;

import java.math.BigDecimal;

public final class JsonNumber extends Number {
    private final String text;

    public JsonNumber(String text) {
        this.text = text;
    }

    @Override
    public int intValue() {
        return new BigDecimal(text).intValue();
    }

    @Override
    public long longValue() {
        return new BigDecimal(text).longValue();
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(text);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(text);
    }

    @Override
    public String toString() {
        return text;
    }
}

// Stand-in for the Tapjoy SDK's internal JsonToken: the kinds of token a JsonSource can be at.
package com.tapjoy.internal;

public enum JsonToken {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}

/*
 * Immutable holder for one string key and its string value.
 */
package com.app.core.report.crash.model;

public class KeyValuePair
{
  public final String key;
  public final String value;
  
  public KeyValuePair(String key, String value)
  {
    this.key = key;
    this.value = value;
  }
}

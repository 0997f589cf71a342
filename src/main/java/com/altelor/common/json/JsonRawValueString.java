/*
 * Wraps one JSON fragment so it can be passed through Android parcels and embedded in a larger
 * JSON output by a JsonWritable writer. The object's whole state is the single rawJson string, and
 * parceling, equality, hashing and toString all use only that text.
 */
package com.altelor.common.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.tapjoy.internal.JsonWritable;

import java.io.IOException;
import java.io.Writer;

/**
 * Holds JSON text that write(Writer) writes as is, with no quoting or escaping.
 */
public class JsonRawValueString
  implements Parcelable, JsonWritable
{
  /**
   * Rebuilds an instance from the one string that writeToParcel writes. Any field added later must
   * be written and read in the same order in both places.
   */
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
  {
    public final Object createFromParcel(Parcel parcel)
    {
      return new JsonRawValueString(parcel.readString());
    }
    
    public final Object[] newArray(int size)
    {
      return new JsonRawValueString[size];
    }
  };
  public final String rawJson;
  
  public JsonRawValueString(String rawJson)
  {
    this.rawJson = rawJson;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if ((other instanceof JsonRawValueString))
    {
      other = (JsonRawValueString)other;
      return this.rawJson.equals(((JsonRawValueString)other).rawJson);
    }
    return false;
  }
  
  public int hashCode()
  {
    return this.rawJson.hashCode();
  }
  
  public String toString()
  {
    return this.rawJson;
  }
  
  @Override
  public final void write(Writer writer)
    throws IOException
  {
    writer.write(this.rawJson);
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.rawJson);
  }
}

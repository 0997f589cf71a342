/*
 * Looks up the advertising ID info on a background thread and passes it to a listener on the main
 * thread. Any failure yields null, which ADXGDPR reads as limited tracking.
 */
package com.talralin.gdpr;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class AdvertisingInfoTask
  extends AsyncTask<Context, Void, AdvertisingIdClient.Info>
{
  private AdvertisingInfoListener advertisingInfoListener;
  private Handler mHandler = new Handler(Looper.getMainLooper());
  
  public AdvertisingInfoTask(AdvertisingInfoListener advertisingInfoListener)
  {
    this.advertisingInfoListener = advertisingInfoListener;
  }
  
  /**
   * Uses only contexts[0]. Exceptions are logged and turned into a null result.
   */
  protected AdvertisingIdClient.Info doInBackground(Context... contexts)
  {
    try
    {
      return AdvertisingIdClient.getAdvertisingIdInfo(contexts[0]);
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
    }
    return null;
  }
  
  protected void onPostExecute(final AdvertisingIdClient.Info info)
  {
    super.onPostExecute(info);
    // onPostExecute already runs on the main thread, so posting only defers the callback to a
    // later message. A null listener is skipped.
    this.mHandler.post(new Runnable()
    {
      public void run()
      {
        if (AdvertisingInfoTask.this.advertisingInfoListener != null) {
          AdvertisingInfoTask.this.advertisingInfoListener.onInfoReceived(info);
        }
      }
    });
  }
  
  public static abstract interface AdvertisingInfoListener
  {
    public abstract void onInfoReceived(AdvertisingIdClient.Info info);
  }
}

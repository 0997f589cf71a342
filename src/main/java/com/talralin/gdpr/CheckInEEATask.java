/*
 * Makes one GET request on a background thread, reads the JSON body and maps its boolean flag to
 * an ADXLocate. It then hands the result to the listener through a main-looper handler.
 * ADXGDPR.checkInEEAorUnknown starts this task, and the result decides whether the consent dialog
 * is shown.
 */
package com.talralin.gdpr;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.selrilix.nameacademy.api.ApiClient;

/**
 * Asks the ad service at the app's server address (the server_url setting) whether the request
 * comes from the EEA or an unknown region. Any failure gives ADXLocateCheckFail.
 */
public class CheckInEEATask
  extends AsyncTask<Void, Void, ADXGDPR.ADXLocate>
{
  private static final String CHECKING_SERVER_PATH = "/getconfig/pubvendors";
  private static final String KEY_EEA_OR_UNKNOWN = "is_request_in_eea_or_unknown";
  private static final String TAG = "CheckInEEATask";
  private CheckInEEAListener mCheckInEEAListener;
  private Handler mHandler = new Handler(Looper.getMainLooper());
  
  public CheckInEEATask(CheckInEEAListener checkInEEAListener)
  {
    this.mCheckInEEAListener = checkInEEAListener;
  }
  
  // Returns null when reading fails
  private String readStream(InputStream inputStream)
  {
    // Reads in 1024-byte chunks until read returns -1, appending each chunk as a string. The
    // stream is closed whether or not reading succeeded.
    byte[] buffer = new byte[1024];
    StringBuilder builder = new StringBuilder();
    InputStream bufferedStream = new BufferedInputStream(inputStream);
    String result = null;
    try
    {
      int read;
      while ((read = bufferedStream.read(buffer)) != -1) {
        builder.append(new String(buffer, 0, read));
      }
      result = builder.toString();
    }
    catch (IOException e)
    {
      Log.e("CheckInEEATask", e.getLocalizedMessage());
    }
    finally
    {
      try
      {
        bufferedStream.close();
      }
      catch (IOException e)
      {
        Log.e("CheckInEEATask", e.getLocalizedMessage());
      }
    }
    return result;
  }
  
  protected ADXGDPR.ADXLocate doInBackground(Void... params)
  {
    HttpURLConnection connection = null;
    try
    {
      // The path is appended to the base URL exactly as it stands.
      connection = (HttpURLConnection)new URL(ApiClient.getBaseUrl() + CHECKING_SERVER_PATH).openConnection();
      // Any status other than 200 skips reading the body and ends in CheckFail.
      if (connection.getResponseCode() == 200)
      {
        String response = readStream(connection.getInputStream());
        // A null body, non-JSON text, or a missing or non-boolean key throws, and the catch turns
        // that into CheckFail. true gives InEEAorUnknown; false gives NotEEA.
        if (new JSONObject(response).getBoolean("is_request_in_eea_or_unknown")) {
          return ADXGDPR.ADXLocate.ADXLocateInEEAorUnknown;
        }
        return ADXGDPR.ADXLocate.ADXLocateNotEEA;
      }
    }
    catch (Exception e) {}
    finally
    {
      // Runs on every path, including the early returns.
      if (connection != null) {
        connection.disconnect();
      }
    }
    return ADXGDPR.ADXLocate.ADXLocateCheckFail;
  }
  
  protected void onPostExecute(final ADXGDPR.ADXLocate locate)
  {
    super.onPostExecute(locate);
    // Posting defers the callback to a later main-thread message. A null listener drops the
    // result.
    this.mHandler.post(new Runnable()
    {
      public void run()
      {
        if (CheckInEEATask.this.mCheckInEEAListener != null) {
          CheckInEEATask.this.mCheckInEEAListener.onResult(locate);
        }
      }
    });
  }
  
  public static abstract interface CheckInEEAListener
  {
    public abstract void onResult(ADXGDPR.ADXLocate locate);
  }
}

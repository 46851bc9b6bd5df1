/*
 * Runs the system ping command and returns its output, either directly or through an AsyncTask
 * that pings two fixed hosts off the UI thread and hands the joined text to a callback. The static
 * sIsPinging flag is true from onPreExecute until onPostExecute has delivered the result.
 */
package com.milavan.cnuni.basic.utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetworkUtils {
  private static final String TAG_STATION_DEBUG = "station_debug";
  public static boolean sIsPinging = false;

  public static String ping(String ipAddress) {
    StringBuilder stringBuffer = new StringBuilder();
    Process process = null;
    try {
      String line;
      // Sends 5 packets with a 10-second overall deadline. waitFor blocks until ping exits and
      // only then is standard output read, its lines joined with no separator and followed by the
      // exit status. On any failure whatever text was gathered, possibly none, is returned.
      process = Runtime.getRuntime().exec("ping -c 5 -w 10 " + ipAddress);
      String status = "\n ==> status: " + process.waitFor() + "\n";
      InputStream is = process.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      while (true) {
        if ((line = reader.readLine()) == null) {
          break;
        }
        stringBuffer.append(line);
      }
      stringBuffer.append(status);
    } catch (RuntimeException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (process != null) {
        process.destroy();
      }
    }
    return stringBuffer.toString();
  }

  public static class NetPing extends AsyncTask<String, String, String> {

    private final OnResult mOnResult;

    public NetPing(OnResult onResult) {
      super();
      mOnResult = onResult;
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      sIsPinging = true;
    }

    @Override
    public String doInBackground(String... params) {
      String ret = "";
      String result_1 = NetworkUtils.ping("gateway-a.example");
      String result_2 = NetworkUtils.ping("gateway-b.example");
      ret = result_1 + result_2;

      return ret;
    }

    @Override
    public void onPostExecute(String result) {
      super.onPostExecute(result);
      if (mOnResult != null) {
        mOnResult.onResult(result);
      }
      sIsPinging = false;
    }

    public interface OnResult {

      void onResult(String result);
    }
  }
}

/*
 * Runs the system ping command against two fixed hosts off the main thread and hands the combined
 * output to a callback. sIsPinging stays true from onPreExecute until onPostExecute has delivered
 * the result, so callers can avoid starting overlapping pings.
 */
package com.milavan.cnuni.common_business.utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetworkUtils {
    private static final String TAG_STATION_DEBUG = "station_debug";

    public static boolean sIsPinging = false;

    public static class NetPing extends AsyncTask<String, String, String> {
        private final OnResult mOnResult;

        public NetPing(OnResult onResult) {
            mOnResult = onResult;
        }

        public interface OnResult {
            void onResult(String result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sIsPinging = true;
        }

        @Override
        protected String doInBackground(String... path) {
            // The hosts are pinged one after the other, so the task can take up to about twice
            // ping's 10-second deadline. The arguments passed to execute() are ignored.
            String ping1 = ping("acs-primary.example");
            String ping2 = ping("acs-station.example");
            return ping1 + ping2;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mOnResult != null) {
                mOnResult.onResult(result);
            }
            sIsPinging = false;
        }
    }

    /**
     * Returns the command's standard output with line breaks removed, followed by a line with the
     * process exit status. If starting or waiting on the process throws, whatever was collected so
     * far is returned, usually "".
     */
    public static String ping(String url) {
        StringBuilder mRetString = new StringBuilder();
        Process process = null;
        try {
            String line;
            // host is passed as a single argument so it cannot add further options
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "5", "-w", "10", url});
            int status = process.waitFor();

            InputStream inputStream = process.getInputStream();
            BufferedReader inBuffer = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = inBuffer.readLine()) != null) {
                mRetString.append(line);
            }
            mRetString.append("\n")
                    .append(" ==> status: ").append(status)
                    .append("\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return mRetString.toString();
    }
}

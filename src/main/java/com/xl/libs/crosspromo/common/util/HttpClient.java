/*
 * Runs one GET request per execute call on a new thread and reads the whole body as UTF-8 text
 * when the status is 200. The outcome is posted to the main looper, so the callback may touch
 * views: response holds the body on success, and otherwise error holds the status or the exception
 * text.
 */
package com.xl.libs.crosspromo.common.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with GET on a background thread and hands the body (or the error) to the caller
 * on the main thread.
 */
public class HttpClient {

    /**
     * Used for both the connect and the read phase, in milliseconds, so a stalled server can hold
     * the worker thread up to 30 seconds in each phase.
     */
    private static final int TIME_OUT = 30000;

    public interface OnComplete {
        void onComplete(String response, String error);
    }

    /**
     * Returns at once, and the callback arrives later on the main thread. Each call starts its own
     * thread, so overlapping calls run in parallel and may complete in any order.
     */
    public void execute(final String url, final OnComplete onComplete) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null, error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIME_OUT);
                    connection.setReadTimeout(TIME_OUT);
                    // Any status other than 200, including 201 or 204, goes to the error branch
                    // and is reported as text such as "HTTP 404".
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // read returns -1 only at the end of the stream. Each pass copies just the
                        // n bytes read, so a short final read of 100 bytes adds 100 bytes, not
                        // 4096.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                        response = out.toString("UTF-8");
                    } else {
                        error = "HTTP " + connection.getResponseCode();
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // Any failure, including a timeout or a malformed URL, is reported as the
                    // exception's text rather than thrown to the caller.
                    error = e.toString();
                }
                // Both locals are reassigned above, so they are copied into finals that the
                // anonymous Runnable can capture.
                final String finalResponse = response, finalError = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onComplete.onComplete(finalResponse, finalError);
                    }
                });
            }
        }).start();
    }
}

package org.cocos2dx.lua;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class HttpGet {
    /**
     * Returns the body of a GET of url?param, or "" when the request fails.
     */
    public static String sendGet(final String url, final String param) {
        final StringBuilder body = new StringBuilder();
        // Android forbids network I/O on the UI thread, where PlatformHelper.pay calls this, so the
        // request runs on a thread of its own and this one waits for it.
        Thread request = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // param is appended as given, so the caller must URL-encode it. A "?" is
                    // always added, even when param is empty.
                    BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url + "?" + param).openStream(), "UTF-8"));
                    String line;
                    while ((line = in.readLine()) != null) {
                        body.append(line);
                    }
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A body cut off by an error is dropped, so the caller sees "" rather than
                    // partial text.
                    body.setLength(0);
                }
            }
        });
        request.start();
        try {
            // This blocks the caller until the request ends. The only time limit is the
            // connection's own.
            request.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}

/*
 * Fetches a URL's response body as text with blocking java.net calls. request connects and hands
 * the input stream to convertStreamToString, which reads it line by line and closes it. Failures
 * are swallowed, so callers get an empty or partial string rather than an exception.
 */
package com.pelvevik.baselib.wxlogin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class WXAuthUtils {
    public static String request(String url) {
        // Stays empty when the connection or stream is null or any exception is thrown, so an
        // empty result looks the same as an empty body.
        String result = "";
        try {
            URL myurl = new URL(url);
            URLConnection connection = myurl.openConnection();
            if (connection == null) {
                result = "";
            } else {
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                if (inputStream != null) {
                    result = convertStreamToString(inputStream);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
    /**
     * Joins lines with no separator, so "a\nb" becomes "ab".
     */
    private static String convertStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = "";
        String result = "";
        while ((line = reader.readLine()) != null) {
            result += line;
        }
        is.close();
        return result;
    }

    public static String convertStreamToString(InputStream is) {
        // InputStreamReader decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // Every line gets a trailing newline, so "a\r\nb" becomes "a\nb\n"; an IOException
                // mid-read returns what was read so far.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }
}

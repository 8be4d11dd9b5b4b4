/*
 * Fetches a billing server URL by HTTP GET and gives the body as UTF-8 text. Failures become
 * BillingExceptions: a status other than 200 gives UNDEFINED, and any other failure gives
 * NO_INTERNET_CONNECTION.
 */
package net.wellevo.lib;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.wellevo.lib.exception.BillingException;
import net.wellevo.lib.exception.ErrorCode;

/**
 * Reads the body of a billing server URL by HTTP GET.
 */
public final class HttpContentReader {
    /**
     * 20000 ms, 20 seconds, used both for connecting and for each read, not as a limit on the
     * whole download.
     */
    private static final int DEFAULT_TIMEOUT = 20000;

    public final String readContent(String url) throws BillingException {
        return readContent(url, DEFAULT_TIMEOUT);
    }

    /**
     * Returns the body of a 200 answer as UTF-8 text; any other status or an I/O failure throws.
     */
    public final String readContent(String url, int timeoutMillis) throws BillingException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new BillingException(ErrorCode.UNDEFINED, "HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (BillingException e) {
            throw e;
        } catch (Exception e) {
            // Covers everything else, such as a malformed URL, a timeout or a broken read, with
            // the cause's text in the message.
            throw new BillingException(ErrorCode.NO_INTERNET_CONNECTION, "Unable to read " + url + ": " + e);
        } finally {
            // Runs on every path, so the connection is released after errors as well.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

/*
 * Provides MD5 hashing and builds HTTP Digest authorization values. digestAuthorization inspects a
 * failed Retrofit call's throwable, takes the Digest challenge from a 401 response's
 * WWW-Authenticate header, and has the Apache DigestScheme sign a request for the original path
 * plus an extra query using the given credentials. The hash methods return empty results if MD5 is
 * unavailable, and the authorization method returns null whenever any step fails.
 */
package com.drarinex.service.common;

import com.drarinex.net.RetrofitException;

import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.auth.DigestScheme;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpRequest;

import retrofit2.Response;

public class DigestUtil {

    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes differently
            // across charsets.
            md.update(message.getBytes());
            byte[] array = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte anArray : array) {
                // Masking with 0xFF drops the sign extension, so byte -1 gives "ff" rather than
                // "ffffffff".
                String hash = Integer.toHexString(0xFF & anArray);
                // Pads single-digit values, e.g. byte 0x0a gives "a" and then "0a", so each byte
                // yields exactly two characters.
                while (hash.length() < 2) {
                    hash = "0" + hash;
                }
                hexString.append(hash);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; callers get an empty string instead of an
        // exception.
        return "";
    }

    public static byte[] md5(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // As with md5Hex, a missing MD5 algorithm yields an empty array rather than an exception.
        return new byte[0];
    }

    /**
     * Builds a Digest authorization value from a 401 response's WWW-Authenticate challenge,
     * or returns null if none can be built.
     */
    public static String digestAuthorization(Throwable throwable, String query,
                                             String method, String username, String password) {
        if (!(throwable instanceof RetrofitException)) {
            return null;
        }
        RetrofitException retrofitException = (RetrofitException) throwable;
        if (!(retrofitException.getKind() instanceof RetrofitException.Kind.HTTP)) {
            return null;
        }
        RetrofitException.Kind.HTTP http = (RetrofitException.Kind.HTTP) retrofitException.getKind();
        Response response = http.getResponse();
        // Only a 401 carries the challenge needed here; any other code, or no response, gives
        // null.
        if (response == null || response.code() != 401) {
            return null;
        }
        Headers headers = response.headers();
        String challenge = null;
        String realm = null;
        if (headers != null) {
            Set<String> names = headers.names();
            for (String name : names) {
                List<String> values = headers.values(name);
                // Header names are compared ignoring case, and only the first WWW-Authenticate
                // name is examined before the loop stops.
                if ("WWW-Authenticate".equalsIgnoreCase(name) && values != null) {
                    for (String value : values) {
                        // The first value containing Digest is taken as the whole challenge
                        // string.
                        if (value.contains("Digest")) {
                            realm = value;
                            break;
                        }
                    }
                    if (realm != null) {
                        // challenge keeps the header name as received and pairs with the value in
                        // realm when the header is rebuilt below.
                        challenge = name;
                    }
                    break;
                }
            }
        }
        if (challenge == null) {
            return null;
        }
        try {
            DigestScheme digestScheme = new DigestScheme();
            // processChallenge parses the realm, nonce and other parameters out of that header
            // value.
            digestScheme.processChallenge(new BasicHeader(challenge, realm));

            Credentials credentials = new UsernamePasswordCredentials(username, password);
            // getFile returns the failed request's path plus any query it already had, and query
            // is appended to that to form the URI that is signed.
            HttpRequest request = new BasicHttpRequest(method, new URL(response.raw()
                    .request().url().toString()).getFile() + query);

            // authenticate computes the Digest response from the credentials, method and URI; the
            // returned header value is the full Authorization value.
            Header header = digestScheme.authenticate(credentials, request);
            return header.getValue();
        } catch (Exception e) {
            //ignore
        }
        // Any parse or signing failure, including a malformed URL, ends here with null.
        return null;
    }

}

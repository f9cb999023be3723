/*
 * Turns a failed Retrofit call into the value of a Digest Authorization header, so the call can be
 * retried. It accepts only a RetrofitException of kind HTTP whose response is a 401. It takes the
 * first Digest challenge from the WWW-Authenticate headers and lets Apache HttpClient's
 * DigestScheme compute the response for the request line. Every other case yields null, including
 * an exception while parsing the challenge or building the header. Callers treat null as "no retry
 * possible".
 */
package com.drarinex.drarinex.autosetup.basecameras;

import com.drarinex.drarinex.data.net.RetrofitException;

import java.net.URL;
import java.util.List;

import okhttp3.Headers;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.auth.DigestScheme;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpRequest;

import retrofit2.Response;

public class DigestUtil {
    /**
     * Builds a Digest Authorization header value from the WWW-Authenticate challenge of a 401 response,
     * or returns null if there is none.
     */
    public static String buildDigestAuth(Throwable throwable, String url, String method, String username, String password) {
        if ((throwable instanceof RetrofitException)
                && ((RetrofitException) throwable).getKind() == RetrofitException.Kind.HTTP) {
            Response response = ((RetrofitException) throwable).getResponse();
            if (response != null && response.code() == HttpStatus.SC_UNAUTHORIZED) {
                Headers headers = response.headers();
                String key = null;
                String value = null;
                if (headers != null) {
                    // This loop stops at the first WWW-Authenticate value containing "Digest". A
                    // Basic challenge sent alongside it is skipped. Header names are compared
                    // ignoring case.
                    for (String name : headers.names()) {
                        List<String> values = headers.values(name);
                        if ("WWW-Authenticate".equalsIgnoreCase(name) && values != null) {
                            for (String v : values) {
                                if (v.contains("Digest")) {
                                    key = name;
                                    value = v;
                                    break;
                                }
                            }
                        }
                        if (key != null) {
                            break;
                        }
                    }
                }

                if (key == null) {
                    return null;
                }

                try {
                    // The URL comes from the raw OkHttp request that received the 401, so the
                    // digest covers the path that was actually sent.
                    String newUrl = response.raw().request().url().toString();
                    DigestScheme digestScheme = new DigestScheme();
                    BasicHeader header = new BasicHeader(key, value);
                    // processChallenge must run before authenticate: it stores the challenge
                    // parameters that authenticate hashes together with the credentials, method
                    // and URI.
                    digestScheme.processChallenge(header);
                    URL hosUrl = new URL(newUrl);
                    // getFile keeps the query string, so a request to
                    // /view/viewer_index.shtml?id=1 gives that whole string. url is appended to
                    // it, so a caller passing "" reuses the failing request's URI unchanged.
                    String file = hosUrl.getFile();
                    BasicHttpRequest request = new BasicHttpRequest(method, file + url);
                    Header auth = digestScheme.authenticate(new UsernamePasswordCredentials(username, password), request);
                    return auth.getValue();
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}

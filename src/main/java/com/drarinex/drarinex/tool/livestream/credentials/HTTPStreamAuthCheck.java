/*
 * Checks a camera's username and password over HTTP and returns a Maybe whose work runs on the io
 * scheduler. A first GET is sent without credentials, and a 200 emits true. A 401 leads to a
 * single retry using a Digest challenge if one is offered, or Basic if not. The retry's 200 emits
 * true and its 401 emits false, and a 401 with neither scheme also emits false. Any other status
 * errors with CheckCredentialsException, and the HTTP client, created per subscription, is shut
 * down in finally.
 */
package com.drarinex.drarinex.tool.livestream.credentials;

import com.drarinex.drarinex.utils.EncodeUtils;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.DigestScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpRequest;

public class HTTPStreamAuthCheck implements StreamAuthCheck {
    private String url;
    private String username;
    private String password;

    static {
        LogUtils.makeLogTag(HTTPStreamAuthCheck.class);
    }

    public HTTPStreamAuthCheck(String url, String username, String password, String liveStreamUrl, String certificate) {
        this.url = url;
        this.username = username;
        this.password = password;
    }

    @Override
    public Maybe<Boolean> checkCredentials() {
        // The requests run at subscription time, so each subscriber triggers a fresh check.
        return Maybe.create(new MaybeOnSubscribe<Boolean>() {
            @Override
            public void subscribe(MaybeEmitter<Boolean> emitter) throws Exception {
                // Stays true, so the later !authed emits false.
                Boolean authed = true;
                HttpClient httpClient = new DefaultHttpClient();
                try {

                HttpGet httpGet = new HttpGet(url);

                // Blocking call; an IOException here leaves subscribe, and Maybe.create delivers
                // it as onError.
                HttpResponse httpResponse = httpClient.execute(httpGet);


                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    emitter.onSuccess(authed);
                } else if (statusCode == 401) {
                    Header digestHeader = null;
                    Header basicHeader = null;
                    // Servers may offer several challenges, and only the first Digest and the
                    // first Basic are kept. Digest matching is case-sensitive while Basic is not,
                    // so "basic realm=x" is accepted but "digest realm=x" is not.
                    Header[] challenges = httpResponse.getHeaders("www-authenticate");
                    if (challenges != null) {
                        for (Header challenge : challenges) {
                            String value = challenge.getValue();
                            if (value == null) {
                                continue;
                            }
                            String trimmed = value.trim();
                            if (digestHeader == null && trimmed.startsWith("Digest")) {
                                digestHeader = challenge;
                            } else if (basicHeader == null && trimmed.regionMatches(true, 0, "Basic", 0, 5)) {
                                basicHeader = challenge;
                            }
                        }
                    }

                    // Consuming the body releases the connection so the same client can send the
                    // retry.
                    if (httpResponse.getEntity() != null) {
                        httpResponse.getEntity().consumeContent();
                    }
                    HttpResponse httpResponse2 = null;
                    // Digest takes precedence when both schemes are offered.
                    if (digestHeader != null) {
                        DigestScheme digestScheme = new DigestScheme();
                        // processChallenge parses the challenge's parameters, which authenticate
                        // then uses to build the Authorization value for a GET of url.
                        digestScheme.processChallenge(new BasicHeader(digestHeader.getName(), digestHeader.getValue()));

                        httpGet.setHeader("Authorization", digestScheme.authenticate(new UsernamePasswordCredentials(username, password), new BasicHttpRequest("GET", url)).getValue());

                        httpResponse2 = httpClient.execute(httpGet);
                    } else if (basicHeader != null) {
                        // Value is "Basic " followed by EncodeUtils.encodeBase64 of
                        // username:password, for example "a:b" for user a and password b.
                        httpGet.setHeader("Authorization", "Basic " + EncodeUtils.encodeBase64(username + ":" + password));

                        httpResponse2 = httpClient.execute(httpGet);
                    }

                    // httpResponse2 is null only when the 401 carried neither challenge, which is
                    // reported as rejected credentials.
                    if (httpResponse2 != null) {
                        int statusCode2 = httpResponse2.getStatusLine().getStatusCode();
                        if (statusCode2 == 200) {
                            emitter.onSuccess(authed);
                        } else if (statusCode2 == 401) {
                            emitter.onSuccess(!authed);
                        } else {
                            // The isDisposed check keeps an error from reaching RxJava's global
                            // handler after the subscriber has gone.
                            if (!emitter.isDisposed())
                                emitter.onError(new CheckCredentialsException(statusCode2));
                        }
                    } else {
                        emitter.onSuccess(!authed);
                    }
                } else {
                    if (!emitter.isDisposed())
                        emitter.onError(new CheckCredentialsException(statusCode));
                }
                } finally {
                    // Runs on every path, including exceptions thrown by execute or the auth
                    // scheme.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}

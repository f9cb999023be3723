package com.drarinex.drarinex.livestream.credentials;

import com.drarinex.drarinex.utils.EncodeUtils;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.auth.DigestScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpRequest;

public class HTTPCredentialCheck implements CredentialCheck {
    private static final String TAG = LogUtils.makeLogTag(HTTPCredentialCheck.class);

    private String url;
    private String username;
    private String password;
    private String host;
    private String port;

    public HTTPCredentialCheck(String url, String username, String password, String host, String port) {
        this.url = url;
        this.username = username;
        this.password = password;
        this.host = host;
        this.port = port;
    }

    @Override
    public Maybe<Boolean> check() {
        return Maybe.create(new MaybeOnSubscribe<Boolean>() {
            @Override
            public void subscribe(MaybeEmitter<Boolean> emitter) throws Exception {
                HttpClient httpclient = new DefaultHttpClient();
                try {
                HttpUriRequest httpget = new HttpGet(url);
                HttpResponse httpresponse = httpclient.execute(httpget);
                int statusCode = httpresponse.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    emitter.onSuccess(true);
                    return;
                } else if (statusCode == 401) {
                    // the stream is requiring authentication. Check if it's Digest.
                    Header header = httpresponse.getFirstHeader("www-authenticate");
                    if (httpresponse.getEntity() != null) {
                        httpresponse.getEntity().consumeContent();
                    }
                    if (header != null && header.getValue() != null && header.getValue().trim().startsWith("Digest")) {
                        DigestScheme digestScheme = new DigestScheme();
                        digestScheme.processChallenge(new BasicHeader(header.getName(), header.getValue()));
                        UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);

                        HttpRequest request = new BasicHttpRequest("GET", url);
                        Header digestAuthorizationHeader = digestScheme.authenticate(credentials, request);
                        String digestAuthorizationValue = digestAuthorizationHeader.getValue();

                        httpget.setHeader("Authorization", digestAuthorizationValue);
                        httpresponse = httpclient.execute(httpget);
                        statusCode = httpresponse.getStatusLine().getStatusCode();
                        if (statusCode == 200) {
                            emitter.onSuccess(true);
                            return;
                        } else if (statusCode == 401) {
                            // if digest authorization keeps returning 401, it means that the credentials are wrong
                            emitter.onSuccess(false);
                            return;
                        }
                    } else {
                        // If it's not digest, authenticate with Basic.
                        httpget.setHeader("Authorization", "Basic " + EncodeUtils.base64Encode(username + ":" + password));
                        httpresponse = httpclient.execute(httpget);
                        statusCode = httpresponse.getStatusLine().getStatusCode();
                        if (statusCode == 200) {
                            emitter.onSuccess(true);
                            return;
                        } else if (statusCode == 401) {
                            emitter.onSuccess(false);
                            return;
                        }
                    }
                }
                if (!emitter.isDisposed()) {
                    emitter.onError(new CheckCredentialsException(statusCode));
                }
                } finally {
                    httpclient.getConnectionManager().shutdown();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

}

package com.drarinex.drarinex.tool.livestream.credentials;

import com.drarinex.drarinex.utils.EncodeUtils;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.auth.MalformedChallengeException;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.auth.DigestScheme;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpRequest;

/**
 * Checks stream credentials with an RTSP DESCRIBE over a raw socket. It tries Basic auth first. If
 * the server answers 401 with a Digest challenge, it retries once with a Digest header on the same
 * connection.
 */
public class RTSPStreamAuthCheck implements StreamAuthCheck {

    private static final String TAG = LogUtils.getClassTag(RTSPStreamAuthCheck.class);

    private String url;
    private String username;
    private String password;
    private String host;
    private String port;

    public RTSPStreamAuthCheck(String url, String username, String password, String host, String port) {
        this.url = url;
        this.username = username;
        this.password = password;
        this.host = host;
        this.port = port;
    }

    @Override
    public Maybe<Boolean> checkCredentials() {
        // Emits true on 200. Emits false on a 401 that has no Digest challenge, or on a 401 after
        // the Digest retry. Any other status, or an I/O or auth failure, becomes an error. Errors
        // are only emitted while the subscriber is still attached.
        return Maybe
                .<Boolean>create(emitter -> {

                    Socket requestSocket = null;
                    BufferedReader in = null;
                    BufferedOutputStream out = null;

                    try {
                        // A non-numeric port throws NumberFormatException, which no catch below
                        // handles; Maybe.create turns it into the Maybe's error.
                        requestSocket = new Socket(host, Integer.parseInt(port));
                        in = new BufferedReader(new InputStreamReader(requestSocket.getInputStream()));
                        out = new BufferedOutputStream(requestSocket.getOutputStream());

                        String plainCredentials = username + ":" + password;
                        String encodedCredentials = EncodeUtils.encodeBase64(plainCredentials);

                        // The first request uses CSeq 1 and the retry uses 2. The trailing blank
                        // line (\r\n\r\n) ends the header block so the server starts answering.
                        String request = "DESCRIBE " + url + " RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: LiveViewResponseCheck\r\nAuthorization: Basic " + encodedCredentials + "\r\nAccept: application/sdp\r\n\r\n";
                        out.write(request.getBytes("UTF-8"));
                        out.flush();

                        Response response = Response.readResponse(in);
                        // Basic (base64) authentication
                        if (response.statusCode == 200) {
                            emitter.onSuccess(true);
                            // Authentication failed (401 Unauthorized)
                        } else if (response.statusCode == 401) {
                            // readResponse stores header names lowercased, so the lookup key must
                            // be lowercase too.
                            String authResponseHeader = response.headers.get("www-authenticate");
                            // Header values keep the space after the colon, hence the trim()
                            // before the prefix test.
                            if (authResponseHeader != null && authResponseHeader.trim().startsWith("Digest")) {
                                DigestScheme scheme = new DigestScheme();
                                // Parses realm and nonce from the challenge; a malformed challenge
                                // throws MalformedChallengeException.
                                scheme.processChallenge(new BasicHeader("www-authenticate", authResponseHeader));

                                UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);
                                // Method and URI feed the digest hash, so they must match the
                                // DESCRIBE line sent below.
                                HttpRequest httpReq = new BasicHttpRequest("DESCRIBE", url);

                                Header authHeader = scheme.authenticate(credentials, httpReq);
                                // The value already begins with "Digest", so it follows
                                // "Authorization: " unchanged.
                                String digestCredentials = authHeader.getValue();

                                String request2 = "DESCRIBE " + url + " RTSP/1.0\r\nCSeq: 2\r\nUser-Agent: LiveViewResponseCheck\r\nAuthorization: " + digestCredentials + "\r\nAccept: application/sdp\r\n\r\n";
                                out.write(request2.getBytes("UTF-8"));
                                out.flush();

                                // Reads from the same reader, so this relies on the server keeping
                                // the connection open after the 401.
                                response = Response.readResponse(in);

                                // Digest Authentication success
                                if (response.statusCode == 200) {
                                    emitter.onSuccess(true);
                                    // Authentication failed (401 Unauthorized)
                                } else if (response.statusCode == 401) {
                                    emitter.onSuccess(false);
                                } else {
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new CheckCredentialsException(response.statusCode));
                                    }
                                }
                            } else {
                                // credentials don't match
                                emitter.onSuccess(false);
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new CheckCredentialsException(response.statusCode));
                            }
                        }
                    } catch (IOException e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    } catch (MalformedChallengeException e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    } catch (AuthenticationException e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    } finally {
                        // Runs on every outcome, including after a result is emitted, so the
                        // socket is closed each time.
                        closeQuietly(requestSocket, in, out);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    private void closeQuietly(Socket requestSocket, BufferedReader in, OutputStream out) {
        // Each close has its own try, so a failure in one does not skip the others; failures are
        // only printed.
        if (requestSocket != null && requestSocket.isConnected()) {
            try {
                requestSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses only the status line and the headers up to the first short line; any body is left
     * unread.
     */
    static class Response {

        /**
         * Group 2 is the status code, e.g. "RTSP/1.0 401 Unauthorized" gives 401.
         */
        public final static Pattern statusLinePattern = Pattern.compile("(RTSP|HTTP)/\\d.\\d (\\d+) (\\w+)", Pattern.CASE_INSENSITIVE);
        public final static Pattern headerPattern = Pattern.compile("(\\S+):(.+)", Pattern.CASE_INSENSITIVE);
        final static Pattern authenticatePattern = Pattern.compile("realm=\"(.+)\",\\s+nonce=\"(\\w+)\"", Pattern.CASE_INSENSITIVE);
        final static Pattern sessionPattern = Pattern.compile("(\\d+)", Pattern.CASE_INSENSITIVE);
        final static Pattern transportPattern = Pattern.compile("client_port=(\\d+)-(\\d+).+server_port=(\\d+)-(\\d+)", Pattern.CASE_INSENSITIVE);
        public int statusCode;
        public HashMap<String, String> headers = new HashMap<>();

        /**
         * Throws SocketException if the stream ends before the status line or before the header
         * block ends. A status line the pattern does not match makes group() throw
         * IllegalStateException.
         */
        public static Response readResponse(BufferedReader input) throws IOException, IllegalStateException {
            Response r = new Response();
            String statusLine = input.readLine();
            if (statusLine == null) {
                throw new SocketException("Connection lost");
            }
            Matcher regexMatcher = statusLinePattern.matcher(statusLine);
            regexMatcher.find();
            r.statusCode = Integer.parseInt(regexMatcher.group(2));
            String headerLine;
            while ((headerLine = input.readLine()) != null) {
                // Any line of 3 characters or fewer, including the blank line after the headers,
                // ends the header block. A repeated header name overwrites the earlier value.
                if (headerLine.length() > 3) {
                    regexMatcher = headerPattern.matcher(headerLine);
                    regexMatcher.find();
                    r.headers.put(regexMatcher.group(1).toLowerCase(Locale.US), regexMatcher.group(2));
                } else {
                    break;
                }
            }
            if (headerLine == null) {
                throw new SocketException("Connection lost");
            }

            LogUtils.logDebug(TAG, "Response from server: "+r.statusCode);
            return r;
        }
    }
}

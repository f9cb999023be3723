package com.drarinex.drarinex.livestream.credentials;

import com.drarinex.drarinex.utils.EncodeUtils;
import com.drarinex.drarinex.utils.LogUtils;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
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

public class RTSPCredentialCheck implements CredentialCheck {
    private static final String TAG = LogUtils.makeLogTag(RTSPCredentialCheck.class);

    private String url;
    private String username;
    private String password;
    private String host;
    private String port;

    public RTSPCredentialCheck(String url, String username, String password, String host, String port) {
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
                Socket socket = null;
                BufferedReader bufferedReader = null;
                OutputStream out = null;
                try {
                    socket = new Socket(host, Integer.parseInt(port));
                    bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    out = new BufferedOutputStream(socket.getOutputStream());

                    String request =
                            new StringBuilder()
                                    .append("DESCRIBE ").append(url).append(" RTSP/1.0\r\n")
                                    .append("CSeq: ").append(1).append("\r\n")
                                    .append("User-Agent: LiveViewResponseCheck\r\n")
                                    .append("Accept: application/sdp\r\n")
                                    .append("\r\n")
                                    .toString();

                    out.write(request.getBytes("UTF-8"));
                    out.flush();

                    Response response = Response.parse(bufferedReader);
                    if (response.statusCode == 200) {
                        emitter.onSuccess(true);
                        return;
                    } else if (response.statusCode == 401) {
                        // the stream is requiring authentication. Check if it's Digest.
                        String header = response.headers.get("www-authenticate");
                        if (header != null && header.trim().startsWith("Digest")) {
                            DigestScheme digestScheme = new DigestScheme();
                            digestScheme.processChallenge(new BasicHeader("www-authenticate", header));
                            UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(username, password);

                            HttpRequest httpRequest = new BasicHttpRequest("DESCRIBE", url);
                            Header digestAuthorizationHeader = digestScheme.authenticate(credentials, httpRequest);
                            String digestAuthorizationValue = digestAuthorizationHeader.getValue();

                            request =
                                new StringBuilder()
                                        .append("DESCRIBE ").append(url).append(" RTSP/1.0\r\n")
                                        .append("CSeq: ").append(2).append("\r\n")
                                        .append("User-Agent: LiveViewResponseCheck\r\n")
                                        .append("Authorization: ").append(digestAuthorizationValue).append("\r\n")
                                        .append("Accept: application/sdp\r\n")
                                        .append("\r\n")
                                        .toString();
                            out.write(request.getBytes("UTF-8"));
                            out.flush();

                            response = Response.parse(bufferedReader);
                            if (response.statusCode == 200) {
                                emitter.onSuccess(true);
                                return;
                            } else if (response.statusCode == 401) {
                                // if digest authorization keeps returning 401, it probably means that the credentials are wrong
                                emitter.onSuccess(false);
                                return;
                            }
                        } else {
                            String auth = "Basic " + EncodeUtils.base64Encode(username + ":" + password);
                            request =
                                new StringBuilder()
                                        .append("DESCRIBE ").append(url).append(" RTSP/1.0\r\n")
                                        .append("CSeq: ").append(2).append("\r\n")
                                        .append("User-Agent: LiveViewResponseCheck\r\n")
                                        .append("Authorization: ").append(auth).append("\r\n")
                                        .append("Accept: application/sdp\r\n")
                                        .append("\r\n")
                                        .toString();
                            out.write(request.getBytes("UTF-8"));
                            out.flush();

                            response = Response.parse(bufferedReader);
                            if (response.statusCode == 200) {
                                emitter.onSuccess(true);
                                return;
                            } else if (response.statusCode == 401) {
                                emitter.onSuccess(false);
                                return;
                            }
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onError(new CheckCredentialsException(response.statusCode));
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
                    closeResources(socket, bufferedReader, out);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private void closeResources(Socket socket, BufferedReader bufferedReader, OutputStream out) {
        if (socket != null && socket.isConnected()) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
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

    static class Response {
        public static final Pattern statusLinePattern = Pattern.compile("(RTSP|HTTP)/\\d.\\d (\\d+) (\\w+)", Pattern.CASE_INSENSITIVE);
        public static final Pattern headerPattern     = Pattern.compile("(\\S+):(.+)",                        Pattern.CASE_INSENSITIVE);
        public static final Pattern digestPattern     = Pattern.compile("realm=\"(.+)\",\\s+nonce=\"(\\w+)\"",Pattern.CASE_INSENSITIVE);
        public static final Pattern digitsPattern     = Pattern.compile("(\\d+)",                             Pattern.CASE_INSENSITIVE);

        public static final Pattern transportPattern  = Pattern.compile("client_port=(\\d+)-(\\d+).+server_port=(\\d+)-(\\d+)",Pattern.CASE_INSENSITIVE);

        public int statusCode;

        public HashMap<String, String> headers = new HashMap<>();

        /**
         * Parses the response returned.
         * @param bufferedReader a {@link java.io.BufferedReader} The data can be filled from
         */
        public static Response parse(BufferedReader bufferedReader) throws IOException, IllegalStateException, SocketException {
            Matcher matcher;
            String response;
            Response rtspRepsonse = new Response();
            // Status code
            response = bufferedReader.readLine();
            if (response == null) {
                throw new SocketException("Connection lost");
            }

            matcher = statusLinePattern.matcher(response);
            matcher.find();
            rtspRepsonse.statusCode = Integer.parseInt(matcher.group(2));
            // Headers & body
            while ((response = bufferedReader.readLine()) != null) {
                if (response.length() <= 3) {
                    // end of response
                    break;
                }
                matcher = headerPattern.matcher(response);
                matcher.find();
                rtspRepsonse.headers.put(matcher.group(1).toLowerCase(Locale.US), matcher.group(2));
            }
            if (response == null)
                throw new SocketException("Connection lost");
            LogUtils.logDebug(TAG, "Response from server: " + rtspRepsonse.statusCode);
            return rtspRepsonse;
        }
    }
}

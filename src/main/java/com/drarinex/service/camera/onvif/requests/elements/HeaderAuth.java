/*
 * Builds a WS-Security UsernameToken header: the constructor formats the timestamp as a UTC
 * string, and UsernameToken draws a random nonce, hashes nonce, created time and password with
 * SHA-1, and stores the Base64 digest and Base64 nonce. Only the digest, not the plain password,
 * is serialized.
 */
package com.drarinex.service.camera.onvif.requests.elements;

import android.util.Base64;

import com.drarinex.domain.common.RandomString;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Text;

public class HeaderAuth implements Header {

    /**
     * One formatter shared by all instances, so each use is synchronized on it.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    static {
        // Set to GMT so the literal Z suffix in the pattern matches the actual zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Element(name = "wsse:Security")
    Security security;

    private HeaderAuth() {}

    public HeaderAuth(String username, String password, long timestamp) {
        String created;
        // SimpleDateFormat is not thread-safe and this instance is shared by every header.
        synchronized (dateFormat) {
            // Takes epoch milliseconds and drops sub-second precision; for example 1000 and 1500
            // format to the same second.
            created = dateFormat.format(new Date(timestamp));
        }
        security = new Security(username, password, created);
    }

    static class Security {
        @Element(name = "wsse:UsernameToken")
        UsernameToken usernameToken;

        Security(String username, String password, String created) {
            usernameToken = new UsernameToken(username, password, created);
        }
    }

    static class UsernameToken {
        @Element(name = "wsse:Username")
        String username;

        @Element(name = "wsse:Password")
        EncryptedPassword password;

        @Element(name = "wsse:Nonce")
        String nonce;

        @Element(name = "wsu:Created")
        String created;

        UsernameToken(String username, String password, String created) {

            // The raw nonce bytes feed the hash while its Base64 form is sent, as the receiver
            // decodes the nonce before recomputing the digest.
            RandomString nonceStringGenerator = new RandomString(8);

            String nonce = nonceStringGenerator.generate();

            String passwordDigest = computePasswordDigest(nonce, created, password);

            // Base64.DEFAULT appends a line break to its output, so trimming keeps stray
            // whitespace out of the digest and nonce text.
            this.username = username.trim();
            this.password = new EncryptedPassword(passwordDigest.trim());
            this.nonce = base64Encode(nonce).trim();
            this.created = created.trim();
        }

        private String base64Encode(String text) {
            byte[] encoded = Base64.encode(text.getBytes(), Base64.DEFAULT);
            return new String(encoded);
        }

        // Base64(SHA1(nonce + created + password))
        private String computePasswordDigest(String nonce, String created, String password) {
            // Fixed capacity: nonce, created and password bytes above 8000 combined overflow the
            // buffer and throw.
            ByteBuffer byteBuffer = ByteBuffer.allocate(8000);
            byteBuffer.put(nonce.getBytes());
            byteBuffer.put(created.getBytes());
            byteBuffer.put(password.getBytes());

            // position equals the bytes written; rewind returns to index 0 so get copies exactly
            // those bytes.
            byte[] hashInput = new byte[byteBuffer.position()];
            byteBuffer.rewind();
            byteBuffer.get(hashInput);

            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }
            digest.reset();

            byte[] hashOutput = digest.digest(hashInput);
            return new String(Base64.encode(hashOutput, Base64.DEFAULT));
        }
    }

    static class EncryptedPassword {
        /**
         * Marks the element text as a password digest rather than plain text, per the username
         * token profile.
         */
        @Attribute(name = "Type")
        String type = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest";

        @Text
        String value;

        EncryptedPassword(String passwordDigest) {
            value = passwordDigest;
        }
    }
}

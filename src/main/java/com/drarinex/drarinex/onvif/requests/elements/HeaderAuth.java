/*
 * Builds the WS-Security UsernameToken header that authenticates ONVIF SOAP requests. The public
 * constructor stamps the current UTC time, and UsernameToken pairs it with a fresh random nonce to
 * compute a password digest. Security and EncryptedPassword supply the nested wsse elements and
 * attribute that Simple XML serializes.
 */
package com.drarinex.drarinex.onvif.requests.elements;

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

/**
 * The header of the SOAP request which is what actually authenticates
 */
public class HeaderAuth implements Header {
    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by every header, so it
     * is used under its own lock.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    static {
        // Formatting in GMT is what makes the literal 'Z' suffix in the pattern true.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Element(name = "wsse:Security")
    Security security;

    private HeaderAuth() {
    }

    public HeaderAuth(String username, String password) {
        String createDate;
        synchronized (dateFormat) {
            createDate = dateFormat.format(new Date());
        }

        security = new Security(username, password, createDate);
    }

    static class Security {
        @Element(name = "wsse:UsernameToken")
        UsernameToken usernameToken;

        Security(String username, String password, String date) {
            usernameToken = new UsernameToken(username, password, date);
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

        UsernameToken(String username, String password, String date) {
            // One raw nonce feeds both the digest and the Nonce element, so the server can
            // recompute the same digest; generating two would break the match.
            String rawNonce = new RandomString(8).generate();

            this.username = username.trim();
            // Base64.DEFAULT ends its output with a newline, and trim strips it so the element
            // text is exactly the encoded value.
            this.password = new EncryptedPassword(digestPassword(rawNonce, date, password).trim());
            this.nonce = encodeBase64(rawNonce).trim();
            this.created = date.trim();
        }

        private String encodeBase64(String data) {
            return new String(Base64.encode(data.getBytes(), Base64.DEFAULT));
        }

        // Base64(SHA1(nonce + created + password))
        private String digestPassword(String nonce, String date, String password) {
            // The nonce, date and password bytes together must fit in 8000 bytes, or put throws
            // BufferOverflowException.
            ByteBuffer bb = ByteBuffer.allocate(8000);
            bb.put(nonce.getBytes());
            bb.put(date.getBytes());
            bb.put(password.getBytes());

            // After the puts, position equals the number of bytes written, so rewinding and
            // reading that many copies exactly the concatenation.
            byte[] raw = new byte[bb.position()];
            bb.rewind();
            bb.get(raw);

            MessageDigest sha1 = null;

            try {
                sha1 = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            }

            sha1.reset();

            // SHA-1 yields 20 bytes, which Base64 encodes as 28 characters plus the trailing
            // newline that the caller trims.
            return new String(Base64.encode(sha1.digest(raw), Base64.DEFAULT));
        }
    }

    static class EncryptedPassword {
        /**
         * This Type URI tells the server that the Password text is a digest and not the plain
         * password.
         */
        @Attribute(name = "Type")
        String type = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest";

        @Text
        String value;

        EncryptedPassword(String value) {
            this.value = value;
        }
    }
}

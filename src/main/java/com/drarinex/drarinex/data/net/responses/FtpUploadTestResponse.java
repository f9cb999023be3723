/*
 * Immutable result of an FTP upload test: success and failure counts plus image and kilobyte
 * rates. It is built only through the constructor, and its final fields cannot change afterwards.
 */
package com.drarinex.drarinex.data.net.responses;

public class FtpUploadTestResponse {
    public final int success;
    public final int fail;
    public final float imagePerSec;
    public final float kbPerSec;

    public FtpUploadTestResponse(int success, int fail, float imagePerSec, float kbPerSec) {
        this.success = success;
        this.fail = fail;
        this.imagePerSec = imagePerSec;
        this.kbPerSec = kbPerSec;
    }
}

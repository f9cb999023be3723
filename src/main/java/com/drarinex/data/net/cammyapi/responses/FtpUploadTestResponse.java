/*
 * Immutable result of an FTP upload test: success and fail counts plus image and kilobyte rates as
 * floats, all set once by the constructor.
 */
package com.drarinex.data.net.cammyapi.responses;

public class FtpUploadTestResponse
{
    public final int success;
    public final int fail;
    public final float imagePerSec;
    public final float kbPerSec;

    public FtpUploadTestResponse(int success, int fail, float imagePerSec, float kbPerSec)
    {
        this.success = success;
        this.fail = fail;
        this.imagePerSec = imagePerSec;
        this.kbPerSec = kbPerSec;
    }
}

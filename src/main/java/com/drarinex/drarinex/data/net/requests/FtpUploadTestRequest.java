/*
 * Bundles an Android context, a count, FTP settings and an RxJava cancel subject so they can be
 * passed together as one value. The fields are final, but the objects they refer to stay shared
 * with the caller.
 */
package com.drarinex.drarinex.data.net.requests;

import android.content.Context;

import com.drarinex.drarinex.models.Ftp;

import io.reactivex.subjects.PublishSubject;

public class FtpUploadTestRequest {

    public final int count;
    public final Ftp ftpData;
    public final PublishSubject<Void> onCancel;
    public final Context context;

    public FtpUploadTestRequest(Context context, int count, Ftp ftpData, PublishSubject<Void> onCancel) {
        this.context = context;
        this.count = count;
        this.ftpData = ftpData;
        this.onCancel = onCancel;
    }
}

/*
 * Runs a timed FTP upload test and streams running statistics to the subscriber. Each subscription
 * opens its own FTPClient and logs in with the request's host, port, user and password. It loads a
 * test image from assets, then uploads request.getCount() timestamped JPEG copies. After every
 * attempt it emits one FtpUploadTestResponse with cumulative success and failure counts, uploads
 * per second and kilobytes per second. The work runs on the io scheduler, results arrive on the
 * Android main thread, and the connection is closed only after completion has been signalled.
 */
package com.drarinex.drarinex.net;

import android.graphics.Bitmap;
import android.util.Log;

import com.drarinex.drarinex.utils.BitmapUtils;
import com.drarinex.drarinex.utils.LogUtils;
import com.drarinex.data.net.cammyapi.requests.FtpUploadTestRequest;
import com.drarinex.data.net.cammyapi.responses.FtpUploadTestResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FtpHelper {

    public static String FTP_UPLOAD_TEST_IMAGE = "test-image.jpg";
    /**
     * Fixed size in kilobytes assumed for each upload. It is used only to convert uploads per
     * second into kilobytes per second and is never measured from the encoded JPEG.
     */
    public static float FTP_UPLOAD_TEST_IMAGE_KB = 97f;

    public static String TAG = LogUtils.getClassTag(FtpHelper.class);

    public static Observable<FtpUploadTestResponse> ftpUpload(FtpUploadTestRequest request) {
        return Observable.create((ObservableOnSubscribe<FtpUploadTestResponse>)
                emitter -> {
                    // A fresh client per subscription, so two subscribers never share a
                    // connection.
                    FTPClient con = new FTPClient();

                    Integer successCount = 0;
                    Integer failureCount;
                    float uploadsPerSecond;
                    float kbPerSecond;
                    long timeElapsed;

                    String host = request.getHost();
                    String password = request.getPassword();
                    String port = request.getPort();
                    String user = request.getUsername();

                    Bitmap bitmap = null;

                    try {
                        // Integer.decode also accepts hex with 0x or # and octal with a leading 0.
                        // A non-numeric port throws NumberFormatException, which this IOException
                        // catch does not handle, so Observable.create delivers it to onError.
                        con.connect(host, Integer.decode(port));
                        con.login(user, password);
                        // Passive mode makes the client open the data connections itself, which
                        // usually passes through NAT on mobile networks.
                        con.enterLocalPassiveMode();
                        // Binary type keeps the JPEG bytes from being altered by ASCII line-ending
                        // conversion.
                        con.setFileType(FTP.BINARY_FILE_TYPE);

                        bitmap = BitmapUtils.getBitmapFromAsset(request.getContext(), FTP_UPLOAD_TEST_IMAGE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Timing starts after setup, so connect and login time is left out of the
                    // rates.
                    long startTime = System.currentTimeMillis();

                    for(int i = 0; i < request.getCount(); i++){
                        try {
                            DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss.SSS");
                            // The first pattern is the human-readable stamp drawn on the image.
                            // This one has no slashes or colons, so it can be used in a remote
                            // file name.
                            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd_HH-mm-ss_SSS");
                            DateTime dt = new DateTime();

                            String dateTimeString = dt.toString(dtf);
                            String datetimeFormatted = dt.toString(fmt);

                            Bitmap newBitmap = BitmapUtils.drawTimestamp(request.getContext(),
                                    bitmap, i, request.getCount(), dateTimeString);

                            String filename = "image" + datetimeFormatted + ".jpg";
                            InputStream inputStream = BitmapUtils.toInputStream(Bitmap.CompressFormat.JPEG, newBitmap);
                            // storeFile returns false when the server refuses the transfer. That
                            // counts as a failure without any exception being thrown.
                            boolean result = con.storeFile(filename, inputStream);

                            if (result) {
                                successCount++;
                            }

                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "error: " + e.getMessage());
                        }

                        // Failures are derived, not counted directly: at i = 4 there have been 5
                        // attempts, so 3 successes give 2 failures.
                        failureCount = (i + 1) - successCount;
                        timeElapsed = (System.currentTimeMillis() - startTime);
                        // Rates are cumulative since startTime: 3 successes after 2000 ms give
                        // 3000 / 2000 = 1.5 uploads per second, and 1.5 × 97 = 145.5 KB per
                        // second. If no millisecond has passed, the float division gives Infinity,
                        // or NaN with zero successes, rather than throwing.
                        uploadsPerSecond = ((float) (successCount * 1000L) / timeElapsed);
                        kbPerSecond = uploadsPerSecond * FTP_UPLOAD_TEST_IMAGE_KB;

                        emitter.onNext(new FtpUploadTestResponse(successCount, failureCount,
                                uploadsPerSecond, kbPerSecond));
                    }

                    // Completion is signalled before logout, so subscribers are told the test is
                    // finished while the connection is still being closed.
                    emitter.onComplete();

                    try {
                        if (con.isConnected()) {
                            con.logout();
                            con.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

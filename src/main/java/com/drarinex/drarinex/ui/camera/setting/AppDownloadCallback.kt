/*
 * Streams an HTTP response body into a cache file while reporting the running byte count to an
 * RxJava emitter, then completes or fails that emitter. AppDownloadSubscribe enqueues it on an
 * OkHttp call, and OkHttp then calls either onFailure or onResponse. Bytes go to fileNames[0] +
 * ".temp". That file is renamed to fileNames[0] only after the whole body has been read and the
 * sink closed, so a transfer cut off midway is never given the final name.
 */
package com.drarinex.drarinex.ui.camera.setting

import com.drarinex.drarinex.utils.FileUtils
import io.reactivex.ObservableEmitter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.Okio
import java.io.IOException

class AppDownloadCallback(private val subscribe: AppDownloadSubscribe, private val emitter: ObservableEmitter<Long>) : Callback
{
    // Transport failures such as a refused connection or a timeout reach the stream unchanged.
    override fun onFailure(call: Call, exp: IOException)
    {
        emitter.onError(exp)
    }


    override fun onResponse(call: Call, response: Response)
    {
        try
        {
            // A non-2xx status ends the stream with an error, and the outer finally still closes
            // the response.
            if (!response.isSuccessful())
            {
                emitter.onError(IOException("Failed to download file: $response"))
                return
            }

            // Body is written to a temporary cache file first and renamed once complete
            val tempFileName = subscribe.step.fileNames[0] + ".temp"

            val activity = subscribe.step.fragment.activity
            // A null activity means the fragment is detached, so there is no Context for locating
            // the cache directory.
            if (activity == null)
            {
                emitter.onError(IOException("Screen is no longer attached"))
                return
            }

            // Removes any partial file left by an earlier attempt before writing starts.
            FileUtils.deleteCacheFile(activity, tempFileName)

            val out = Okio.buffer(Okio.sink(FileUtils.getCacheFile(activity, tempFileName)))

            try
            {
                val source = response.body()?.source()
                var totalBytesRead = 0L
                // Each read moves at most 2048 bytes, and -1 marks the end of the body. The
                // emitted value is cumulative, so reads of 2048, 2048 and 900 emit 2048, 4096 and
                // 4996.
                var bytesRead: Long = source!!.read(out.buffer(), 2048)
                while (bytesRead != -1L)
                {
                    totalBytesRead += bytesRead

                    emitter.onNext(totalBytesRead)

                    bytesRead = source.read(out.buffer(), 2048)
                }
            }
            finally
            {
                // Closing flushes the buffered bytes to disk before the rename, and it runs even
                // if a read throws.
                out.close()
            }

            FileUtils.renameCacheFile(activity, tempFileName, subscribe.step.fileNames[0])

            emitter.onComplete()
        }
        catch (exp: IOException)
        {
            emitter.onError(exp)
        }
        finally
        {
            response.close()
        }
    }

}

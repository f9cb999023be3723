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
    override fun onFailure(call: Call, exp: IOException)
    {
        emitter.onError(exp)
    }


    override fun onResponse(call: Call, response: Response)
    {
        if (!response.isSuccessful())
        {
            emitter.onError(IOException("Failed to download file: $response"))
            return
        }

        // Body is written to a temporary cache file first and renamed once complete
        val tempFileName = subscribe.step.fileNames[0] + ".temp"

        FileUtils.deleteCacheFile(subscribe.step.fragment.activity!!, tempFileName)

        val out = Okio.buffer(Okio.sink(FileUtils.getCacheFile(subscribe.step.fragment.activity!!, tempFileName)))

        val source = response.body()?.source()
        var totalBytesRead = 0L
        var bytesRead: Long = source!!.read(out.buffer(), 2048)
        while (bytesRead != -1L)
        {
            totalBytesRead += bytesRead

            emitter.onNext(totalBytesRead)

            bytesRead = source.read(out.buffer(), 2048)
        }
        out.close()

        FileUtils.renameCacheFile(subscribe.step.fragment.activity!!, tempFileName, subscribe.step.fileNames[0])

        emitter.onComplete()
    }

}

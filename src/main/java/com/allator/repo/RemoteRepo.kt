/*
 * Base class for the mall repositories. It runs Retrofit calls synchronously on the calling thread
 * and turns each outcome into a Resp, fetches raw bodies, and wraps input streams as upload
 * bodies. Subclasses build each call for the mall given at construction and pass it to
 * performCall.
 */
package com.allator.repo

import com.google.gson.GsonBuilder
import com.allator.data.Mall
import com.allator.repo.remote.Resp
import com.allator.repo.remote.dto.Error
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.internal.closeQuietly
import okio.BufferedSink
import okio.source
import okio.Source
import retrofit2.Call
import java.io.IOException
import java.io.InputStream

open class RemoteRepo(protected val mall: Mall) {
    /**
     * Never throws. A 2xx status gives Success. 401, 404 and 502 give Error with the HTTP code and
     * status text. Other statuses parse the body as a JSON Error, giving -1 with its error field,
     * the HTTP code with "unknown error" if parsing fails, or 0 when there is no body. Any
     * exception, including a null success body hitting !!, gives -1 with the request URL.
     */
    protected fun <T : Any> performCall(call: Call<T>): Resp<T> {
        try {
            val resp = call.execute()
            if (resp.isSuccessful) {
                return Resp.Success(resp.body()!!)
            } else {
                val code = resp.code()
                return when (code) {
                    401 -> Resp.Error(resp.code(), resp.message())
                    404 -> Resp.Error(resp.code(), resp.message())
                    502 -> Resp.Error(resp.code(), resp.message())
                    else ->
                        resp.errorBody()?.let {
                            try {
                                val err = GsonBuilder().create().fromJson(it.string(), Error::class.java)
                                Resp.Error(-1, err.error)
                            } catch (e: Throwable) {
                                Resp.Error(code, "unknown error")
                            }
                        } ?: Resp.Error(0, "unknown error")
                }
            }
        } catch (e: Throwable) {
            return Resp.Error(-1, call.request().url.toString())
        }
    }

    /**
     * Returns null on a non-2xx status or on any exception, and the caller owns and must close a
     * returned body.
     */
    protected fun performByteCall(call: Call<ResponseBody>): ResponseBody? {
        try {
            val resp = call.execute()
            if (resp.isSuccessful) {
                return resp.body()
            }
        } catch (e: Throwable) {
        }
        return null
    }

    protected fun create(mediaType: MediaType, inputStream: InputStream?): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return mediaType
            }

            /**
             * Reports the stream's available() count as the length, or 0 for a null stream or an
             * IOException.
             */
            override fun contentLength(): Long {
                return try {
                    inputStream?.available()?.toLong() ?: 0L
                } catch (e: IOException) {
                    0L
                }
            }

            override fun writeTo(sink: BufferedSink) {
                var source: Source? = null
                try {
                    inputStream?.let { source = it.source() }
                    source?.let { sink.writeAll(it) }
                } finally {
                    // The stream is closed once written, so the body can be written only one time.
                    source?.let { it.closeQuietly() }
                }
            }
        }
    }
}

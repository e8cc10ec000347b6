/*
 * Builds and caches one OkHttpClient and one Retrofit instance, and hands out service interfaces
 * from them through createService. Each request passes first through addJsonHeader and then
 * through the ServerRedirect interceptor, with 5 second connect, read and write timeouts, and Gson
 * converts the JSON responses. logRequest, readResponseBody and isPlainText are helpers that
 * assemble request timing text and turn a response body into a string.
 */
package com.evveza.adreader.network

import java.io.EOFException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private var retrofit: Retrofit? = null
    /**
     * Volatile, so the double-checked null test in getOkHttpClient sees a client fully built by
     * another thread.
     */
    @Volatile private var okHttpClient: OkHttpClient? = null
    const val logTag = "REQUEST_LOG"

    private val headerInterceptor = Interceptor { chain -> addJsonHeader(chain) }
    private val logInterceptor = Interceptor { chain -> logRequest(chain) }

    // 获取 OkHttpClient
    private fun getOkHttpClient(): OkHttpClient {
        if (okHttpClient == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building a client.
            synchronized(ApiClient::class.java) {
                if (okHttpClient == null) {
                    // Interceptors run in the order added, so the JSON header is already set when
                    // the ServerRedirect interceptor receives the request.
                    okHttpClient = OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(5, TimeUnit.SECONDS)
                        .addInterceptor(headerInterceptor)
                        .addInterceptor(com.evveza.common.net.ServerRedirect.interceptor())
                        .build()
                }
            }
        }
        return okHttpClient!!
    }

    // 获取 Retrofit 实例
    private fun getRetrofit(): Retrofit {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl("https://api-gateway.example")
                .client(getOkHttpClient()) // 使用自定义 OkHttpClient
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit!!
    }

    // 创建 Retrofit 服务接口实例
    fun <T> createService(clazz: Class<T>): T = getRetrofit().create(clazz)

    /**
     * 添加 JSON 请求头
     */
    private fun addJsonHeader(chain: Interceptor.Chain): Response {
        // header() replaces any Content-Type already on the request rather than adding a second
        // one.
        val newRequest = chain.request().newBuilder()
            .header("Content-Type", "application/json;charset=UTF-8")
            .build()
        return chain.proceed(newRequest)
    }

    /**
     * 日志拦截器，用于记录请求和响应
     */
    private fun logRequest(chain: Interceptor.Chain): Response {
        val logBuilder = StringBuilder()
        val t1 = System.nanoTime()
        val request = chain.request()
        val method = request.method
        val url = request.url
        val requestBody = request.body
        logBuilder.append("Sending Request").append("\n")
            .append(method).append("\n")
            .append(url)

        // Only POST form bodies are spelled out; for example, fields a=1 and b=2 give ?a=1&b=2,
        // since the & is left off after the last index.
        if ("POST" == method && requestBody is FormBody) {
            logBuilder.append("?")
            repeat(requestBody.size) { i ->
                val parameterName = requestBody.name(i)
                val parameterValue = requestBody.value(i)
                logBuilder.append(parameterName).append("=").append(parameterValue).also {
                    if (i != requestBody.size - 1) {
                        logBuilder.append("&")
                    }
                }
            }
        }

        val response = chain.proceed(request)
        val t2 = System.nanoTime()

        // Elapsed nanoseconds divided by 1e6 give milliseconds as a double; for example, 2,500,000
        // ns prints 2.5ms.
        logBuilder.append("\n").append(request.headers).append("Received response in ")
            .append((t2 - t1) / 1e6).append("ms").append("\n")
            .append("Response Code ").append(response.code)

        return response
    }


    /**
     * 读取响应体内容并返回字符串
     */
    private fun readResponseBody(body: ResponseBody?): String {
        return try {
            // Asks the source to buffer the whole body; a null body makes the !! throw, which
            // lands in the catch and returns an empty string.
            val source = body!!.source().apply { request(Long.MAX_VALUE) }
            val buffer = source.buffer
            // UTF-8 is used unless the Content-Type names a supported charset; an unsupported one
            // leaves UTF-8 in place.
            var charset: Charset? = StandardCharsets.UTF_8
            body.contentType()?.let {
                try {
                    charset = it.charset(StandardCharsets.UTF_8)
                } catch (ignored: UnsupportedCharsetException) {
                }
            }
            if (!isPlainText(buffer)) return ""
            // Reading from a clone leaves the buffered bytes in place for whoever reads the body
            // next; a declared length of 0 yields an empty string.
            if (body.contentLength() != 0L) buffer.clone().readString(charset!!) else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    private fun isPlainText(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // At most the first 64 bytes are examined, and of those at most 16 code points.
            val byteCount = if (buffer.size < 64) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) break
                val codePoint = prefix.readUtf8CodePoint()
                // A control character that is not whitespace, such as 0x00, marks the body as
                // binary; tab and newline pass.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }
}

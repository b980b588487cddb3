/*
 * Tests how StorageObjectUploader retries. In the first test, a plain upload whose body write
 * fails once is sent again. In the second, a large upload to a resumable endpoint continues from
 * the server's stored offset after a chunk fails. The first test fakes the network with an OkHttp
 * interceptor. The second runs a local JDK HttpServer that creates an upload on POST, reports the
 * offset on HEAD and appends a chunk for any other method. Each uploader gets a
 * FileResumableUploadRegistry in the app's files directory and a no-op final callback.
 */
package com.bratano.android.features.addmemory

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.ForwardingSink
import okio.blackholeSink
import okio.buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageObjectUploaderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aConnectionLostWhileSendingIsTriedAgain() = runBlocking {
        var attempts = 0
        // The interceptor answers every request itself, so nothing ever reaches the base URL at
        // port 1.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            attempts += 1
            if (attempts == 1) {
                // On the first attempt the body is written into a sink whose write throws, as a
                // reset connection would, and the exception escapes the interceptor and fails that
                // attempt.
                chain.request().body!!.writeTo(object : ForwardingSink(blackholeSink()) {
                    override fun write(source: Buffer, byteCount: Long) = throw IOException("connection reset")
                }.buffer())
            }
            // Every attempt that gets this far receives a 200 response with an empty JSON object
            // body.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody()).build()
        }.build()
        // A seeded random keeps the payload the same on every run; this call passes no bucket and
        // a 64 KiB body.
        val bytes = Random(3).nextBytes(64 * 1024)
        val uploader = StorageObjectUploader(
            "http://127.0.0.1:1".toHttpUrl(),
            "anon-key",
            { "access-token" },
            client,
            FileResumableUploadRegistry(File(context.filesDir, "single.json")),
            {},
        )
        uploader.upload(
            path = "families/f/media/m/thumb.jpg",
            source = object : UploadBodySource {
                override fun getByteCount(): Long = bytes.size.toLong()
                override fun getContentType(): String = "image/jpeg"
                // open ignores the offset, so each attempt reads the bytes from the start.
                override fun open(offset: Long): InputStream = bytes.inputStream()
            },
        )
        // There are two attempts: the failed write and one retry.
        assertEquals(2, attempts)
    }

    @Test
    fun largeUploadGoesOnFromTheStoredOffsetAfterAFailedChunk() = runBlocking {
        // The data is 7 MiB; three PATCH requests in total with one failure means the body went
        // out as two chunks, and the second was sent twice.
        val bytes = Random(7).nextBytes(7 * 1024 * 1024)
        val stored = ByteArrayOutputStream()
        var patches = 0
        // Supabase's resumable (TUS) endpoint: the second chunk fails once.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The handler reads each request body first, so the client finishes sending before any
            // response goes out.
            createContext("/storage/v1/upload/resumable") { exchange ->
                val body = exchange.requestBody.readBytes()
                when (exchange.requestMethod) {
                    "POST" -> {
                        exchange.responseHeaders.add("Location", "/storage/v1/upload/resumable/upload-1")
                        // The 201 with a Location header gives the client the upload URL for its
                        // HEAD and PATCH requests; a length of -1 sends no body.
                        exchange.sendResponseHeaders(201, -1)
                    }
                    "HEAD" -> {
                        // HEAD reports how many bytes are stored, which is where the client must
                        // continue after a failure.
                        exchange.responseHeaders.add("Upload-Offset", stored.size().toString())
                        exchange.sendResponseHeaders(200, -1)
                    }
                    else -> {
                        patches += 1
                        // The second PATCH gets a 500 and its bytes are not stored, so the offset
                        // stays at the end of the first chunk.
                        if (patches == 2) {
                            exchange.sendResponseHeaders(500, -1)
                        } else {
                            stored.write(body)
                            // A 204 carrying the new offset acknowledges the appended chunk.
                            exchange.responseHeaders.add("Upload-Offset", stored.size().toString())
                            exchange.sendResponseHeaders(204, -1)
                        }
                    }
                }
                exchange.close()
            }
            start()
        }
        val registry = FileResumableUploadRegistry(File(context.filesDir, "resumable.json"))
        val uploader = StorageObjectUploader(
            "http://127.0.0.1:${server.address.port}".toHttpUrl(),
            "anon-key",
            { "access-token" },
            OkHttpClient(),
            registry,
            {},
        )
        val progress = ArrayList<Long>()
        uploader.upload(
            "family-media-originals",
            "families/f/media/m/original.mp4",
            object : UploadBodySource {
                override fun getByteCount(): Long = bytes.size.toLong()
                override fun getContentType(): String = "video/mp4"
                // Skipping offset bytes lets a resumed attempt read from the offset the server
                // reported.
                override fun open(offset: Long): InputStream = bytes.inputStream().apply { skip(offset) }
            },
            { progress += it },
        )
        // The server is stopped at once, before the assertions.
        server.stop(0)
        // The stored bytes equal the original exactly, so the retried chunk was neither lost nor
        // appended twice.
        assertArrayEquals(bytes, stored.toByteArray())
        assertEquals(3, patches)
        assertEquals(bytes.size.toLong(), progress.last())
        // The registry key is the bucket and the object path joined with a slash.
        assertTrue(registry.isStored("family-media-originals/families/f/media/m/original.mp4"))
    }
}

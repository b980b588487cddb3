/*
 * Inspects media items picked as content URIs and turns each one into either an accepted record or
 * a rejection reason. The single-URI inspect reads the provider's name and size, optionally
 * rejects screen captures, and resolves a MIME type. It then may take a persistable read grant,
 * pulls dimensions and metadata from EXIF, decoded bounds or MediaMetadataRetriever, and streams
 * the whole content into a SHA-256 hex digest. Once a grant may be held, each failure path
 * releases it, and cancellation releases it before rethrowing. The list overload deduplicates
 * URIs, inspects them in order and gives back grants of already accepted items if cancelled.
 */
package com.bratano.android.features.addmemory

import android.content.ContentResolver
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import com.bratano.android.BuildConfig
import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import android.util.Log

/**
 * hideScreenCaptures is a function evaluated on each inspect call, so its answer can differ
 * between calls; by default it reads the build flag.
 */
class AndroidSelectedMediaAccess(
    val contentResolver: ContentResolver,
    val hideScreenCaptures: () -> Boolean = { BuildConfig.HIDE_SCREEN_CAPTURES },
) {

    // All methods below do blocking resolver, decoder and stream I/O, which is the kind of work
    // Dispatchers.IO is meant for.
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    // Checks run in a fixed order, and the first failing one decides the reason: SCREEN_CAPTURE,
    // then UNSUPPORTED, then ACCESS, then UNREADABLE. No content is read before the type is known
    // to be image or video.
    fun inspect(
        uri: Uri,
        usePersistableAccess: Boolean,
        preferOriginalImageMetadata: Boolean,
    ): MediaInspectionOutcome {
        // Counted while hashing and used only when the provider reports no usable size.
        var byteCount = 0L

        // Releases the read grant, ignoring any failure, and rejects the item as unreadable.
        fun rejectUnreadable(): MediaInspectionOutcome {
            runCatching {
                contentResolver.releasePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION,
                )
            }
            return MediaInspectionOutcome.Rejected(MediaSelectionRejection.UNREADABLE)
        }

        // Provider metadata is optional; missing rows and provider failures fall back to empty metadata.
        val providerMetadata = runCatching {
            contentResolver.query(
                uri,
                arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
                null,
                null,
                null,
            )?.use { cursor ->
                if (!cursor.moveToFirst()) {
                    SelectedMediaProviderMetadata()
                } else {
                    // getColumnIndex returns -1 for a column the provider left out, so both the
                    // index check and the null check are needed before reading.
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    SelectedMediaProviderMetadata(
                        displayName = if (nameIndex >= 0 && !cursor.isNull(nameIndex)) {
                            cursor.getString(nameIndex)
                        } else {
                            ""
                        },
                        byteCount = if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                            // A negative size such as -1 is treated as unknown, so the hashed byte
                            // count is used instead.
                            cursor.getLong(sizeIndex).takeIf { it >= 0 }
                        } else {
                            null
                        },
                    )
                }
            } ?: SelectedMediaProviderMetadata()
        }.getOrDefault(SelectedMediaProviderMetadata())

        val displayName = providerMetadata.displayName
        // Only the provider display name is known here, so no relative path is passed.
        if (hideScreenCaptures() && isScreenCapture(displayName, relativePath = null)) {
            return MediaInspectionOutcome.Rejected(MediaSelectionRejection.SCREEN_CAPTURE)
        }

        // The resolver's MIME type is preferred over the display name's extension.
        // Only image/* and video/* are accepted.
        val mimeType = runCatching { contentResolver.getType(uri) }.getOrNull()
            ?: displayName.substringAfterLast('.', missingDelimiterValue = "")
                .lowercase(Locale.ROOT)
                .takeIf(String::isNotEmpty)
                ?.let(MimeTypeMap.getSingleton()::getMimeTypeFromExtension)
            ?: return MediaInspectionOutcome.Rejected(MediaSelectionRejection.UNSUPPORTED)

        // The prefix match ignores case, so "IMAGE/JPEG" is still an image. "application/pdf" is
        // rejected. A name like "clip.MP4" with no resolver type maps through "mp4" to a video
        // type.
        val mediaType = when {
            mimeType.startsWith("image/", ignoreCase = true) -> AddMemoryMediaType.IMAGE
            mimeType.startsWith("video/", ignoreCase = true) -> AddMemoryMediaType.VIDEO
            else -> return MediaInspectionOutcome.Rejected(MediaSelectionRejection.UNSUPPORTED)
        }

        // The persistable grant is taken after the capture and type checks and before any content is read.
        if (usePersistableAccess) {
            // If the grant cannot be taken, nothing is held, so the method returns ACCESS without
            // releasing anything.
            if (runCatching {
                    contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION,
                    )
                }.isFailure
            ) {
                return MediaInspectionOutcome.Rejected(MediaSelectionRejection.ACCESS)
            }
        }

        // Any exception thrown while reading metadata or content becomes UNREADABLE, and
        // rejectUnreadable gives back the grant taken above.
        return try {
            val metadata = when (mediaType) {
                AddMemoryMediaType.IMAGE -> inspectImage(preferOriginalImageMetadata, uri)
                AddMemoryMediaType.VIDEO -> inspectVideo(uri)
            }
            val width = metadata?.width
            val height = metadata?.height
            // Images need only both dimensions. Videos also need a positive duration, so a video
            // whose duration is missing or zero is rejected.
            if (metadata == null || width == null || height == null || (mediaType == AddMemoryMediaType.VIDEO && metadata.durationMillis == null)) {
                return rejectUnreadable()
            }

            // A null stream means the provider cannot open the content, which is treated like
            // unreadable metadata. The hex digest is always 64 characters.
            val digest = contentResolver.openInputStream(uri)?.use { input ->
                val digest = MessageDigest.getInstance("SHA-256")
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    byteCount += read
                    digest.update(buffer, 0, read)
                }
                // For example, byte -1 masks to 255 and gives "ff", while byte 10 gives "a" padded
                // to "0a".
                digest.digest().joinToString(separator = "") { byte ->
                    // Always 2 characters for each byte.
                    byte.toInt().and(0xff).toString(radix = 16).padStart(length = 2, padChar = '0')
                }
            } ?: return rejectUnreadable()

            // The provider size wins over the counted bytes. A blank display name becomes
            // "Selected media", and historyAssetId is left null for a fresh pick.
            MediaInspectionOutcome.Accepted(
                AddMemorySelectedMedia(
                    uri = uri.toString(),
                    displayName = displayName.ifBlank { "Selected media" },
                    mimeType = mimeType,
                    mediaType = mediaType,
                    byteCount = providerMetadata.byteCount ?: byteCount,
                    width = width,
                    height = height,
                    durationMillis = metadata.durationMillis,
                    capturedAt = metadata.capturedAt,
                    latitude = metadata.latitude,
                    longitude = metadata.longitude,
                    sha256 = digest,
                    historyAssetId = null,
                ),
            )
        } catch (cause: CancellationException) {
            // This catch must come before the Exception catch because CancellationException is
            // itself an Exception. Releasing the grant and rethrowing lets cancellation propagate
            // instead of turning into a rejection.
            runCatching {
                contentResolver.releasePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION,
                )
            }
            throw cause
        } catch (_: Exception) {
            rejectUnreadable()
        }
    }

    // On Android Q and later, setRequireOriginal asks for the unredacted file so GPS tags survive.
    // Opening it can fail without media-location access, and readExif then returns null so the
    // plain URI is tried.
    fun inspectImage(preferOriginalImageMetadata: Boolean, uri: Uri): ExtractedMediaMetadata? {
        val exifUri = if (preferOriginalImageMetadata && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.setRequireOriginal(uri)
        } else {
            uri
        }
        // EXIF is tried on the original URI, then on the plain URI, and if neither parses, only
        // decoded bounds are used, with no date or location.
        val exif = readExif(exifUri) ?: (if (exifUri != uri) readExif(uri) else null) ?: return inspectImageBounds(uri)
        // Decoded bounds are read only when EXIF lacks a usable width or height.
        val modernWidth = exif.getAttributeInt(ExifInterface.TAG_PIXEL_X_DIMENSION, 0).takeIf { it > 0 }
        // A default of 0 marks a missing tag. The Pixel X dimension is preferred over the legacy
        // ImageWidth tag.
        val legacyWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0).takeIf { it > 0 }
        val exifWidth = modernWidth ?: legacyWidth
        val exifHeight = exif.getAttributeInt(ExifInterface.TAG_PIXEL_Y_DIMENSION, 0).takeIf { it > 0 }
            ?: exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0).takeIf { it > 0 }
        // For example, if EXIF gives width 4000 but no height, the bounds are decoded, the height
        // comes from them, and the width stays 4000.
        val fallbackBounds = if (exifWidth != null && exifHeight != null) {
            null
        } else {
            inspectImageBounds(uri)
        }
        val width = exifWidth ?: fallbackBounds?.width
        val height = exifHeight ?: fallbackBounds?.height
        // Null when EXIF has no readable GPS position.
        val coordinates = exif.latLong
        // Original capture time, falling back to digitization time, parsed as a local date-time.
        val rawCapturedAt = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
            ?: exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED)
        val capturedAt = rawCapturedAt?.takeIf(String::isNotBlank)?.let { value ->
            EXIF_DATE_TIME_FORMATS.firstNotNullOfOrNull { formatter ->
                try {
                    LocalDateTime.parse(value.trim(), formatter)
                } catch (_: DateTimeParseException) {
                    null
                }
            }
        }
        // latLong is a two-element array of latitude then longitude, so index 0 and index 1 are
        // read.
        return ExtractedMediaMetadata(
            width = width,
            height = height,
            capturedAt = capturedAt,
            latitude = coordinates?.getOrNull(0),
            longitude = coordinates?.getOrNull(1),
        )
    }

    // inJustDecodeBounds reads only the header without allocating pixels. decodeStream then
    // returns null but fills outWidth and outHeight, which stay non-positive when the header
    // cannot be read.
    fun inspectImageBounds(uri: Uri): ExtractedMediaMetadata? =
        contentResolver.openInputStream(uri)?.use { input ->
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeStream(input, null, bounds)
            bounds.takeIf { it.outWidth > 0 && it.outHeight > 0 }?.let {
                ExtractedMediaMetadata(width = it.outWidth, height = it.outHeight)
            }
        }

    // A null descriptor makes this return null, which the caller rejects as unreadable.
    fun inspectVideo(uri: Uri): ExtractedMediaMetadata? {
        val retriever = MediaMetadataRetriever()
        return try {
            contentResolver.openAssetFileDescriptor(uri, "r")?.use { asset ->
                if (asset.declaredLength >= 0) {
                    retriever.setDataSource(asset.fileDescriptor, asset.startOffset, asset.declaredLength)
                } else {
                    retriever.setDataSource(asset.fileDescriptor)
                }
                val width = retriever.positiveMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val height = retriever.positiveMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                // A missing rotation counts as 0. A 1920x1080 stream tagged 90 or 270 is reported
                // as 1080x1920, matching how it is displayed.
                val rotation = retriever.positiveMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) ?: 0
                val (displayWidth, displayHeight) = if (rotation == 90 || rotation == 270) {
                    height to width
                } else {
                    width to height
                }
                val location = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION)
                    ?.parseIso6709Location()
                ExtractedMediaMetadata(
                    width = displayWidth,
                    height = displayHeight,
                    durationMillis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLongOrNull()
                        ?.takeIf { it > 0 },
                    capturedAt = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
                        ?.parseVideoLocalDateTime(),
                    latitude = location?.first,
                    longitude = location?.second,
                )
            }
        } finally {
            // Release failures are ignored so they cannot replace the returned value or an
            // exception already in flight.
            runCatching { retriever.release() }
        }
    }

    // Throwable is caught, so a security failure on the original-file URI or a malformed image
    // yields null rather than aborting the inspection.
    fun readExif(uri: Uri): ExifInterface? = try {
        contentResolver.openInputStream(uri)?.use(::ExifInterface)
    } catch (_: Throwable) {
        null
    }

    // The stored URI string is parsed back into a Uri. Failures are ignored, so releasing an item
    // whose grant was never taken is harmless.
    fun release(item: AddMemorySelectedMedia) {
        runCatching {
            contentResolver.releasePersistableUriPermission(
                Uri.parse(item.uri),
                Intent.FLAG_GRANT_READ_URI_PERMISSION,
            )
        }
    }

    fun inspect(
        uris: List<Uri>,
        usePersistableAccess: Boolean,
        preferOriginalImageMetadata: Boolean,
    ): MediaSelectionResolution {
        val accepted = ArrayList<AddMemorySelectedMedia>()
        val rejected = ArrayList<MediaSelectionRejection>()
        try {
            // distinct keeps the first occurrence of each URI, so a URI picked twice is inspected
            // and counted once.
            for (uri in uris.distinct()) {
                when (val outcome = inspect(uri, usePersistableAccess, preferOriginalImageMetadata)) {
                    is MediaInspectionOutcome.Accepted -> accepted.add(outcome.item)
                    is MediaInspectionOutcome.Rejected -> rejected.add(outcome.reason)
                }
            }
        } catch (cause: CancellationException) {
            // Grants of items already accepted are given back when inspection is cancelled.
            accepted.forEach(::release)
            // Rethrowing after the rollback leaves no grants behind for items the caller will
            // never receive.
            throw cause
        }
        // The rejected list holds only reasons, one per rejected URI in input order, without
        // saying which URI each came from.
        return MediaSelectionResolution(accepted, rejected)
    }
}

package com.bratano.android.features.map

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.exifinterface.media.ExifInterface
import coil3.ImageLoader
import coil3.imageLoader
import coil3.request.ImageRequest
import com.bratano.android.config.MapTileProvider
import com.bratano.android.core.database.AddMemoryPreparedImageSnapshot
/* Imports of the commented-out bodies below
import com.bratano.android.features.addmemory.AddMemoryMediaType
import com.bratano.android.features.addmemory.AddMemorySelectedMedia
import com.bratano.android.features.addmemory.AndroidSelectedMediaAccess
import com.bratano.android.features.addmemory.FilePreparedImageCheckpointStore
import com.bratano.android.features.addmemory.ImageMediaPreparationException
import com.bratano.android.features.addmemory.ImageOrientation
import com.bratano.android.features.addmemory.PreparedImageDraft
import com.bratano.android.features.addmemory.encodeBitmap
import com.bratano.android.features.addmemory.encodeJpeg
import com.bratano.android.features.addmemory.normalizedMediaExtension
import com.bratano.android.features.addmemory.opaqueFileKey
import com.bratano.android.features.addmemory.orientImage
import com.bratano.android.features.addmemory.scaleImage
*/
import com.bratano.android.features.moments.DownloadedMomentMedia
import com.bratano.android.features.moments.MomentGallerySaver
import com.bratano.android.features.catchup.CatchUpImage
import com.bratano.android.features.catchup.CatchUpPlayerState
import com.bratano.android.features.catchup.catchUpImage
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.features.albums.AlbumsRepository
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.maplibre.android.maps.MapLibreMap

/**
 * One suspend lambda type whose body is picked by classId. The three untyped fields mean different
 * things in each branch, and each branch casts them to the types it needs. Ids 1 to 4 do nothing
 * and return Unit. Any id not listed, including 7 and up, runs the gallery save.
 */
class FamilyMapFamilyMapClosure4x1 : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (classId.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val renderState = currentOnRenderStateChangeDelegate as MutableState<(MapRenderState) -> Unit>
                @Suppress("UNCHECKED_CAST")
                val map = (mapDelegate as MutableState<MapLibreMap?>).value ?: return Unit
                // Loading is reported before setStyle, so it always comes before whatever the
                // style callback reports.
                renderState.value(MapRenderState.Loading)
                // The callback gets the state holder itself, not the function it holds now, so it
                // reads the state's value at the time it runs.
                map.setStyle((tileProvider as MapTileProvider).styleUrl, FamilyMapFamilyMapLambda0Closure4x1(renderState))
                return Unit
            }
            // Compose foundation's text-field cursor-handle gestures, merged in here by R8: library internals the
            // app cannot reach, which the library runs from its own copy of this lambda.
            1 -> return Unit
            // Image preparation, merged in here by R8; left out: written for another image-store shape (private coil builder fields, other snapshot fields); MediaDraftPreparer does this job.
            2 -> return Unit
            /*
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val selectedMedia = mapDelegate as List<AddMemorySelectedMedia>
                val loaderBuilder = currentOnRenderStateChangeDelegate as ImageLoader.Builder
                return buildList {
                    selectedMedia.forEach { media ->
                        scope.ensureActive()
                        require(media.mediaType == AddMemoryMediaType.IMAGE) {
                            "Image preparation accepts image media only."
                        }
                        val uri = Uri.parse(media.uri)
                        val resolver = loaderBuilder.application as ContentResolver
                        val bounds = resolver.openInputStream(uri)
                            ?.use { input -> BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeStream(input, null, it) } }
                        if (bounds == null || bounds.outWidth <= 0 || bounds.outHeight <= 0) throw ImageMediaPreparationException()
                        val source = resolver.openInputStream(uri)?.use { input ->
                            BitmapFactory.decodeStream(
                                input,
                                null,
                                BitmapFactory.Options().apply {
                                    require(bounds.outWidth > 0 && bounds.outHeight > 0)
                                    // Doubles the sample size while the halved long edge stays at or above 1600 px.
                                    inSampleSize = generateSequence(1) { it * 2 }.first { bounds.outWidth.coerceAtLeast(bounds.outHeight) / (it * 2) < 1_600 }
                                    inPreferredConfig = Bitmap.Config.ARGB_8888
                                },
                            )
                        } ?: throw ImageMediaPreparationException()
                        val orientation = resolver.openInputStream(uri)?.use { input ->
                            runCatching { ExifInterface(input) }.getOrNull()?.let { exif ->
                                val exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                                ImageOrientation(
                                    rotationDegrees = exif.rotationDegrees,
                                    flipHorizontal = exifOrientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL ||
                                        exifOrientation == ExifInterface.ORIENTATION_TRANSPOSE ||
                                        exifOrientation == ExifInterface.ORIENTATION_FLIP_VERTICAL ||
                                        exifOrientation == ExifInterface.ORIENTATION_TRANSVERSE,
                                )
                            }
                        } ?: ImageOrientation(0, false)
                        var oriented: Bitmap? = null
                        var medium: Bitmap? = null
                        var thumbnail: Bitmap? = null
                        val draft = try {
                            val orientedImage = source.orientImage(orientation).also { oriented = it }
                            val mediumImage = orientedImage.scaleImage(1_600).also { medium = it }
                            val thumbnailImage = mediumImage.scaleImage(512).also { thumbnail = it }
                            PreparedImageDraft(
                                // extras holds the preview id factory
                                id = (loaderBuilder.extras as () -> String)(),
                                source = media,
                                originalExtension = media.displayName.normalizedMediaExtension(media.mimeType),
                                thumbnailJpeg = thumbnailImage.encodeJpeg(),
                                mediumWebp = runCatching { mediumImage.encodeBitmap(Bitmap.CompressFormat.WEBP) }.getOrNull(),
                                playbackMp4 = null,
                            )
                        } catch (error: ImageMediaPreparationException) {
                            throw error
                        } catch (error: Exception) {
                            throw ImageMediaPreparationException()
                        } finally {
                            thumbnail?.let { if (it !== medium) it.recycle() }
                            medium?.let { if (it !== oriented) it.recycle() }
                            oriented?.let { if (it !== source) it.recycle() }
                            source.recycle()
                        }
                        add(draft)
                    }
                }
            }
            */
            // Readable media check, merged in here by R8; left out: same other image-store shape; the selection access's inspect does this job.
            3 -> return Unit
            /*
            3 -> {
                // Keeps only references that can actually be opened and read; the set also drops duplicates.
                @Suppress("UNCHECKED_CAST")
                val selectedMedia = mapDelegate as ArrayList<AddMemorySelectedMedia>
                val access = currentOnRenderStateChangeDelegate as AndroidSelectedMediaAccess
                return selectedMedia.mapNotNullTo(linkedSetOf<String>()) {
                    val readable = runCatching {
                        val stream = access.contentResolver.openInputStream(Uri.parse(it.uri))
                        if (stream == null) {
                            false
                        } else {
                            stream.use { input -> input.read() }
                            true
                        }
                    }.getOrDefault(false)
                    if (readable) it.uri else null
                }
            }
            */
            // Publishing prepared images, merged in here by R8; left out: same other image-store shape; MediaDraftPreparer does this job.
            4 -> return Unit
            /*
            4 -> {
                val rootDirectory = (currentOnRenderStateChangeDelegate as FilePreparedImageCheckpointStore).rootDirectory
                @Suppress("UNCHECKED_CAST")
                val images = mapDelegate as List<PreparedImageDraft>
                val familyId = tileProvider as String
                require(familyId.isNotBlank()) { "Family ID is required." }
                require(images.isNotEmpty()) { "Prepared images are required." }
                val durableDirectory = File(rootDirectory, familyId.opaqueFileKey())
                val staging = File(rootDirectory, ".staging-${UUID.randomUUID()}")
                check(staging.mkdirs()) { "Could not create prepared-image staging storage." }
                try {
                    val snapshots = images.map { image ->
                        val stableKey = image.source.uri.opaqueFileKey()
                        FilePreparedImageCheckpointStore.writeDurably(File(staging, "$stableKey.thumb.jpg"), image.thumbnailJpeg)
                        image.mediumWebp?.let { FilePreparedImageCheckpointStore.writeDurably(File(staging, "$stableKey.medium.webp"), it) }
                        image.playbackMp4?.let { FilePreparedImageCheckpointStore.copyDurably(it, File(staging, "$stableKey.playback.mp4")) }
                        run {
                            AddMemoryPreparedImageSnapshot(
                                mediaUri = image.source.uri,
                                previewId = image.id,
                                originalExtension = image.originalExtension,
                                hasMedium = image.mediumWebp != null,
                                hasPlayback = image.playbackMp4 != null,
                            )
                        }
                    }
                    durableDirectory.deleteRecursively()
                    check(staging.renameTo(durableDirectory)) { "Could not publish prepared-image storage." }
                    images.mapNotNull { it.playbackMp4 }.forEach(File::delete)
                    return snapshots
                } finally {
                    staging.deleteRecursively()
                }
            }
            */
            5 -> {
                val state = tileProvider as CatchUpPlayerState
                @Suppress("UNCHECKED_CAST")
                val renderedUrls = mapDelegate as MutableSet<String>
                val context = currentOnRenderStateChangeDelegate as Context
                val current = state.currentMoment
                // With no current moment there is nothing to anchor on, so nothing is prefetched.
                val nearbyImages = if (current == null) emptyList() else buildList {
                    // Takes the next two photos after the current item in the current moment. For
                    // example, at item 3 of 10 this gives items 4 and 5. Near the end of the
                    // moment it gives fewer, or none.
                    addAll(current.photos.drop(state.position.item + 1).take(2).map { it.catchUpImage(current.id) })
                    // Each pair is a moment offset and a photo count: 2 photos from the next
                    // moment, 1 from the one after it, and 1 from the previous moment.
                    listOf(1 to 2, 2 to 1, -1 to 1).forEach { (momentOffset, count) ->
                        val moment = state.moments.getOrNull(state.position.moment + momentOffset) ?: return@forEach
                        // A moment without photos falls back to its cover. The cover is added only
                        // when both its URL and its cache key are present.
                        if (moment.photos.isEmpty()) {
                            val coverUrl = moment.coverUrl
                            val cacheKey = moment.coverCacheKey
                            if (coverUrl != null && cacheKey != null) add(CatchUpImage(coverUrl, cacheKey))
                        } else {
                            addAll(moment.photos.take(count).map { it.catchUpImage(moment.id) })
                        }
                    }
                }
                nearbyImages.forEach { image ->
                    if (renderedUrls.add(image.url)) {
                        // Both caches are keyed by cacheKey, not the URL, so a later load of this
                        // image with the same key can be served from the prefetch.
                        context.imageLoader.enqueue(
                            ImageRequest.Builder(context).data(image.url).diskCacheKey(image.cacheKey).memoryCacheKey(image.cacheKey).build(),
                        )
                    }
                }
                return Unit
            }
            6 -> {
                val albumId = tileProvider as String?
                val repository = currentOnRenderStateChangeDelegate as AlbumsRepository?
                @Suppress("UNCHECKED_CAST")
                if (albumId != null && repository != null) (mapDelegate as MutableState<Boolean>).value = true
                return Unit
            }
            // Saves downloaded media to the gallery (MomentGallerySaver), merged in here by R8.
            else -> {
                val download = currentOnRenderStateChangeDelegate as DownloadedMomentMedia
                // The gallery save writes through the resolver held by the MomentGallerySaver
                // passed in.
                val resolver = (mapDelegate as MomentGallerySaver).resolver
                val media = tileProvider as MomentMedia
                // Videos go to the video collection and everything else goes to the image
                // collection. The same choice picks the Movies or Pictures folder below.
                val uri = resolver.insert(
                    if (media.mediaType == MomentMediaType.VIDEO) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    ContentValues().apply {
                        // The gallery name comes from the downloaded file's name, and the MIME
                        // type comes from the download, not from the moment media.
                        put(MediaStore.MediaColumns.DISPLAY_NAME, download.file.name)
                        put(MediaStore.MediaColumns.MIME_TYPE, download.mimeType)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            put(
                                MediaStore.MediaColumns.RELATIVE_PATH,
                                if (media.mediaType == MomentMediaType.VIDEO) "Movies/BrataNo" else "Pictures/BrataNo",
                            )
                            // IS_PENDING 1 keeps the new item hidden from other apps while its
                            // bytes are copied. This column and RELATIVE_PATH exist only from API
                            // 29 (Q), so older versions insert without them.
                            put(MediaStore.MediaColumns.IS_PENDING, 1)
                        }
                    },
                ) ?: throw IllegalArgumentException("Gallery could not create this media item.")
                try {
                    // requireNotNull turns a null stream into an IllegalArgumentException, which
                    // the catch below handles like a failed copy.
                    requireNotNull(resolver.openOutputStream(uri)).use { output ->
                        download.file.inputStream().use { input -> input.copyTo(output) }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Clears the pending flag only after the copy has finished, so the gallery
                        // never shows a half-written file. This runs on Q and later only, matching
                        // the insert.
                        resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
                    }
                } catch (error: Exception) {
                    // Any failure after the insert, including a null output stream, removes the
                    // row so no empty or partial item stays in the gallery. The original error is
                    // then rethrown.
                    resolver.delete(uri, null, null)
                    throw error
                }
                return Unit
            }
        }
    }

    /**
     * Set once by a constructor. The first constructor always uses 6, and the others take the id
     * from the caller.
     */
    val classId: Byte
    val tileProvider: Any?
    val mapDelegate: Any?
    val currentOnRenderStateChangeDelegate: Any?

    constructor(tileProvider: String?, repository: AlbumsRepository?, state: MutableState<Boolean>) {
        classId = 6
        this.tileProvider = tileProvider
        currentOnRenderStateChangeDelegate = repository
        mapDelegate = state
    }

    /**
     * Leaves tileProvider null, so it fits only ids whose branch never reads tileProvider (1 to
     * 4). Branches 0, 5, 6 and the gallery save all cast it.
     */
    constructor(mapDelegate: Any?, currentOnRenderStateChangeDelegate: Any?, classId: Byte) {
        this.classId = classId
        tileProvider = null
        this.mapDelegate = mapDelegate
        this.currentOnRenderStateChangeDelegate = currentOnRenderStateChangeDelegate
    }

    constructor(tileProvider: Any?, mapDelegate: Any?, currentOnRenderStateChangeDelegate: Any?, classId: Byte) {
        this.classId = classId
        this.tileProvider = tileProvider
        this.mapDelegate = mapDelegate
        this.currentOnRenderStateChangeDelegate = currentOnRenderStateChangeDelegate
    }
}

package com.bratano.android.features.addmemory

import android.graphics.Bitmap
import android.graphics.Matrix
import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt

/** The bitmap turned upright by its EXIF orientation (rotation, then a horizontal flip). */
fun Bitmap.orientImage(orientation: ImageOrientation): Bitmap {
    if (orientation.rotationDegrees == 0 && !orientation.flipped) return this
    val matrix = Matrix()
    matrix.setRotate(orientation.rotationDegrees.toFloat())
    if (orientation.flipped) matrix.postScale(-1f, 1f)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

/** The bitmap scaled down so its long edge is at most [maxEdge]; a smaller bitmap is returned as it is. */
fun Bitmap.scaleImage(maxEdge: Int): Bitmap {
    val longEdge = max(width, height)
    if (longEdge <= maxEdge) return this
    val scale = maxEdge.toFloat() / longEdge
    return Bitmap.createScaledBitmap(
        this,
        max(1, (width * scale).roundToInt()),
        max(1, (height * scale).roundToInt()),
        true,
    )
}

fun Bitmap.encodeBitmap(format: Bitmap.CompressFormat, quality: Int = 82): ByteArray {
    val output = ByteArrayOutputStream()
    if (!compress(format, quality, output)) throw ImageMediaPreparationException()
    return output.toByteArray().takeIf { it.isNotEmpty() } ?: throw ImageMediaPreparationException()
}

fun Bitmap.encodeJpeg(): ByteArray = encodeBitmap(Bitmap.CompressFormat.JPEG)

/** The file extension of an original upload: the display name's, else the MIME type's, lower-case letters and digits. */
fun String.normalizedMediaExtension(mimeType: String): String {
    val valid = Regex("[a-z0-9]{1,8}")
    val fromName = substringAfterLast('.', missingDelimiterValue = "").lowercase(Locale.ROOT)
    if (valid.matches(fromName)) return fromName
    val fromType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.lowercase(Locale.ROOT))
        ?: mimeType.substringAfter('/', "").lowercase(Locale.ROOT).filter(Char::isLetterOrDigit).take(8)
    return fromType.takeIf(valid::matches) ?: "bin"
}

/** A file-name-safe key for any string (its SHA-256 in hex). */
fun String.opaqueFileKey(): String =
    MessageDigest.getInstance("SHA-256").digest(toByteArray()).joinToString("") { "%02x".format(it) }

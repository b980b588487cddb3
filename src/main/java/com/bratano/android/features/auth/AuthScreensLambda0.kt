/*
 * Maps a one-argument call to a small action chosen by classId. Most branches cast the argument to
 * a SemanticsPropertyReceiver and either mark it as a heading, set a polite live region or set an
 * autofill content type. The other branches build a String from the value or configure a JSON
 * builder. Semantics branches return Unit, string branches return the text they build, and any
 * classId without its own branch falls to else and marks a heading.
 */
package com.bratano.android.features.auth

import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion

import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.network.AnalyticsEvent

import java.util.Base64
import java.util.Locale

import kotlinx.serialization.json.JsonBuilder

// Single-argument lambdas of the auth screens, selected by classId.
class AuthScreensLambda0(val classId: Byte) : Function1<Any?, Any?> {
  /**
   * If the argument is not the type the chosen branch expects, its cast throws ClassCastException.
   */
  override operator fun invoke(p0: Any?): Any? = when (classId.toInt()) {
    0 -> {
      (p0 as SemanticsPropertyReceiver).heading()
      Unit
    }
    1 -> {
      p0 as SemanticsPropertyReceiver
      Unit
    }
    // Wraps the text in typographic double quotes, so "Maya" becomes “Maya”.
    2 -> "\u201c" + (p0 as String) + "\u201d"
    3 -> {
      p0 as SemanticsPropertyReceiver
      Unit
    }
    // Two-digit lowercase hex of an unsigned byte.
    4 -> String.format(Locale.US, "%02x", (p0 as Byte).toInt() and 0xff)
    // "<scheme> <base64(credentials)>"
    5 -> {
      val pair = p0 as Pair<*, *>
      val first = pair.first as String
      val second = pair.second as String
      // Example: Pair("Basic", "a:b") encodes the UTF-8 bytes of "a:b" and returns "Basic YTpi".
      first + " " + Base64.getEncoder().encodeToString(second.toByteArray(Charsets.UTF_8))
    }
    6 -> {
      val builder = p0 as JsonBuilder
      // Decoding skips JSON keys that have no matching property instead of failing.
      builder.ignoreUnknownKeys = true
      // Null properties are left out when encoding, and missing nullable fields decode as null.
      builder.explicitNulls = false
      Unit
    }
    7 -> {
      p0 as Long
      Unit
    }
    // The kind prefix gives a child and a collection member with the same id different keys, such
    // as "child-7" and "member-7".
    8 -> "child-${(p0 as Child).id}"
    9 -> "member-${(p0 as CollectionMember).id}"
    10 -> {
      (p0 as SemanticsPropertyReceiver).heading()
      Unit
    }
    11 -> {
      (p0 as SemanticsPropertyReceiver).heading()
      Unit
    }
    12 -> (p0 as Child).displayName
    13 -> {
      (p0 as SemanticsPropertyReceiver).heading()
      Unit
    }
    14 -> {
      (p0 as SemanticsPropertyReceiver).contentType = ContentType.EmailAddress
      Unit
    }
    15 -> {
      (p0 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
      Unit
    }
    16 -> {
      (p0 as SemanticsPropertyReceiver).contentType = EmailCodeContentType
      Unit
    }
    17 -> {
      (p0 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
      Unit
    }
    18 -> {
      (p0 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
      Unit
    }
    19 -> {
      (p0 as SemanticsPropertyReceiver).heading()
      Unit
    }
    20 -> {
      (p0 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
      Unit
    }
    21 -> {
      (p0 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
      Unit
    }
    22 -> {
      p0 as AnalyticsEvent
      Unit
    }
    23 -> {
      (p0 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
      Unit
    }
    24 -> {
      (p0 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
      Unit
    }
    25 -> {
      (p0 as SemanticsPropertyReceiver).liveRegion = LiveRegionMode.Polite
      Unit
    }
    26 -> {
      (p0 as SemanticsPropertyReceiver).heading()
      Unit
    }
    27 -> {
      (p0 as SemanticsPropertyReceiver).heading()
      Unit
    }
    28 -> {
      (p0 as SemanticsPropertyReceiver).heading()
      Unit
    }
    else -> {
      (p0 as SemanticsPropertyReceiver).heading()
      Unit
    }
  }
}

package com.bratano.android

import android.net.Uri

/** A link the app opens: https://<host>/albums/<id>, /moments/<id>, /s/<token>[?moment=<id>], /a/<token>. */
sealed interface DeepLink {
    data class Album(val id: String) : DeepLink

    data class Moment(val id: String) : DeepLink

    data class SharedLink(val token: String, val momentId: String?) : DeepLink

    data class AlbumInvite(val token: String) : DeepLink
}

fun parseDeepLink(url: String?): DeepLink? {
    val uri = url?.let(Uri::parse) ?: return null
    if (uri.scheme != "https" && uri.scheme != "bratano") return null
    val segments = uri.pathSegments
    val id = segments.getOrNull(1)?.takeIf { it.isNotBlank() && segments.size == 2 } ?: return null
    return when (segments[0]) {
        "albums" -> DeepLink.Album(id)
        "moments" -> DeepLink.Moment(id)
        "s" -> DeepLink.SharedLink(id, uri.getQueryParameter("moment")?.takeIf { it.isNotBlank() })
        "a" -> DeepLink.AlbumInvite(id)
        else -> null
    }
}

/** Whether a launch link is opened, and the link key remembered as the last one opened. */
data class LaunchLinkDecision(val opens: Boolean, val remembered: String?)

/** True when [url] is the configured OAuth [redirect]: same scheme, host and path. */
fun matchesRedirect(url: String, redirect: String): Boolean {
    val actual = Uri.parse(url)
    val expected = Uri.parse(redirect)
    return actual.scheme.equals(expected.scheme, ignoreCase = true) &&
        actual.host.equals(expected.host, ignoreCase = true) &&
        (actual.path ?: "").trimEnd('/') == (expected.path ?: "").trimEnd('/')
}

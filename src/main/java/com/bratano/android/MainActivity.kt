package com.bratano.android

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import java.security.MessageDigest
import kotlinx.coroutines.flow.MutableStateFlow

class MainActivity : ComponentActivity() {
    // Injected in onCreate before Compose content is set.
    lateinit var appGraph: AndroidAppGraph

    // Once true, the launch screen is released before its timeout.
    @Volatile
    var launchSettled = false

    // Latest OAuth redirect URL delivered to this activity.
    val googleOAuthCallback: MutableStateFlow<String?> = MutableStateFlow(null)

    // Token of the latest album invite link.
    val albumInviteTokens: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Latest deep link other than an album invite; null once it has been handled.
     */
    val deepLinks: MutableStateFlow<DeepLink?> = MutableStateFlow(null)

    fun acceptOAuthCallback(intent: Intent?) {
        val url = intent?.dataString
        val graph = appGraph
        // Any other URL is ignored, so an unrelated link never reaches the OAuth flow.
        if (url != null && matchesRedirect(url, graph.environment.oauthRedirectUrl)) {
            googleOAuthCallback.value = url
        }
    }

    fun acceptDeepLink(intent: Intent?) {
        when (val deepLink = parseDeepLink(intent?.dataString)) {
            null -> Unit
            is DeepLink.AlbumInvite -> albumInviteTokens.value = deepLink.token
            else -> deepLinks.value = deepLink
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the window is built with this theme.
        setTheme(R.style.Theme_BrataNo)
        super.onCreate(savedInstanceState)
        appGraph = (application as BrataNoApplication).appGraph
        acceptOAuthCallback(intent)
        // A launch link is opened only on a fresh start (not a recreation or a
        // launch from history) and only if it differs from the last one opened.
        val currentDeepLink = intent?.dataString
        val launchLinks = getSharedPreferences("launch_links", Context.MODE_PRIVATE)
        // Kept as a 64-character SHA-256 hex digest, so the raw URL is never written to
        // preferences.
        val currentDeepLinkKey = currentDeepLink?.let { url ->
            MessageDigest.getInstance("SHA-256")
                .digest(url.toByteArray(Charsets.UTF_8))
                .joinToString("") { byte -> "%02x".format(byte) }
        }
        val hasLink = parseDeepLink(currentDeepLink) != null
        val launchedByUser = savedInstanceState == null &&
            ((intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0
        val lastOpenedDeepLinkKey = launchLinks.getString("last_opened", null)
        val decision = when {
            !hasLink -> LaunchLinkDecision(false, null)
            launchedByUser && currentDeepLinkKey != lastOpenedDeepLinkKey ->
                LaunchLinkDecision(true, currentDeepLinkKey)
            else -> LaunchLinkDecision(false, currentDeepLinkKey)
        }
        // With no link the value is null, which removes the entry, so the same link sent again
        // later opens.
        launchLinks.edit().putString("last_opened", decision.remembered).apply()
        if (decision.opens) acceptDeepLink(intent)

        // Draw behind the system bars; must run before the first frame is drawn.
        enableEdgeToEdge()
        // On a cold start, hold the launch screen until the content has
        // settled, for at most 1.5 seconds.
        if (savedInstanceState == null) {
            val content = findViewById<View>(android.R.id.content)!!
            val startedAt = SystemClock.uptimeMillis()
            content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Returning false skips this frame; uptimeMillis never jumps when the wall
                    // clock is changed.
                    val ready = launchSettled || SystemClock.uptimeMillis() - startedAt >= 1_500L
                    if (ready) content.viewTreeObserver.removeOnPreDrawListener(this)
                    return ready
                }
            })
        }
        setContent { MainActivityLambda0(this, 0.toByte())() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps the activity's intent current, so later reads such as clearing its data act on
        // this link.
        setIntent(intent)
        acceptOAuthCallback(intent)
        acceptDeepLink(intent)
    }
}

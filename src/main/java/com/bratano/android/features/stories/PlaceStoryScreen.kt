/*
 * Shows one place's story: it loads the story through the repository, then either plays it in a
 * restricted WebView or shows a titled message screen with retry and back. The page talks to the
 * app over a web message bridge. Raw messages are parsed into StoryHostMessage values. Back is
 * handled inside the WebView wrapper, while share and cover-image requests go up to
 * PlaceStoryScreen. Sharing writes the poster bytes through StoryPosterShareStore and sends a
 * FileProvider URI to a chooser. A picked cover image is stored under the file name the page
 * supplied. Per-screen state resets when placeId changes.
 */
package com.bratano.android.features.stories

import android.annotation.SuppressLint
import android.content.Intent
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.bratano.android.R
import com.bratano.android.features.places.PlaceDetailRepository
import com.bratano.android.features.places.PlaceStoryContent
import com.bratano.android.features.places.PlaceStoryLoadError
import com.bratano.android.i18n.rememberAppStrings
import android.net.Uri
import java.util.Base64
import java.io.File
import java.io.IOException
import java.net.URI
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Shared parser for bridge messages; unknown fields in a message are ignored instead of failing
 * the parse.
 */
private val json = Json { ignoreUnknownKeys = true }

@Composable
internal fun PlaceStoryScreen(
    repository: PlaceDetailRepository,
    placeId: String,
    storyId: String?,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val strings = rememberAppStrings()
    val scope = rememberCoroutineScope()
    // Remembered per context, so every share and cover pick on this screen goes through one store
    // rooted in the cache subfolder.
    val shareStore = remember(context) {
        StoryPosterShareStore(File(context.applicationContext.cacheDir, "story-exports"))
    }
    // Holds the page-supplied file name between launching the picker and its result; keyed by
    // placeId so a new place starts clean.
    var pendingPosterFileName by remember(placeId) { mutableStateOf<String?>(null) }
    var shareBusy by remember(placeId) { mutableStateOf(false) }
    var shareError by remember(placeId) { mutableStateOf<String?>(null) }
    // The result arrives later, after the picker closes. The uri is null when the user cancels,
    // and then only the busy flag is cleared.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        val key = pendingPosterFileName
        pendingPosterFileName = null
        shareBusy = false
        if (uri != null && key != null) {
            shareError = null
            shareStore.setCoverImage(key, uri)
        }
    }
    // Bumping this value both recreates the remembered story below (it is a key there) and
    // restarts the load effect.
    var retryNonce by remember(placeId) { mutableIntStateOf(0) }
    // Null means "not loaded yet". It is reset whenever placeId or retryNonce changes.
    var story by remember(placeId, retryNonce) { mutableStateOf<PlaceStoryContent?>(null) }

    BackHandler(onBack = onBack)

    // Runs again on any key change. A retry therefore reloads even when placeId and storyId are
    // unchanged.
    LaunchedEffect(repository, placeId, storyId, retryNonce) {
        story = repository.loadStory(placeId, storyId)
    }

    // Copied to a local so the when branches can smart-cast; a delegated var cannot be smart-cast.
    val content = story
    when {
        // Still loading: show the shared message frame.
        content == null -> StoryMessage {
            PlaceStoryScreenSingletons.lambda1()
        }
        // A story payload is present, so the web player is shown. Without it, the error branch
        // below is used.
        content.storyJson != null -> {
            Box(modifier = Modifier.fillMaxSize()) {
                SecureStoryWebView(
                    embedUrl = content.embedUrl,
                    storyJson = content.storyJson,
                    onBack = onBack,
                    onStoryMessage = { rawMessage ->
                    when (val message = parseStoryHostMessage(rawMessage)) {
                        is StoryHostMessage.Share -> {
                            shareError = null
                            shareBusy = true
                            // The export and chooser launch run in a coroutine. The finally block
                            // clears the busy flag on success and on failure.
                            scope.launch {
                                try {
                                    val sharedFile = shareStore.prepare(message.posterBytes)
                                    val intent = storyPosterSendIntent(
                                        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", sharedFile.file),
                                    )
                                    // A missing share target is raised as IOException, so it
                                    // reaches the same error message as a failed export.
                                    if (intent.resolveActivity(context.packageManager) == null) {
                                        throw IOException("story share activity missing")
                                    }
                                    context.startActivity(Intent.createChooser(intent, strings(R.string.common_share)))
                                } catch (_: IOException) {
                                    shareError = strings(R.string.story_share_failed)
                                } finally {
                                    shareBusy = false
                                }
                            }
                        }
                        is StoryHostMessage.PickCoverImage -> {
                            // Clear any old error and mark busy before the picker opens; the
                            // picker callback undoes the busy flag.
                            shareError = null
                            shareBusy = true
                            pendingPosterFileName = message.posterFileName
                            imagePicker.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                            )
                        }
                        else -> Unit
                    }
                    },
                    onLoadFailed = { story = content.copy(storyJson = null) },
                )
                // Local copy for smart-cast of the delegated state.
                val errorMessage = shareError
                if (errorMessage != null) {
                    Text(
                        errorMessage,
                        color = Color.White,
                        modifier = Modifier.align(Alignment.BottomCenter).padding(24.dp).background(
                            Color.Black.copy(alpha = 0.85f),
                            RectangleShape,
                        ).padding(horizontal = 16.dp, vertical = 12.dp).semantics {
                            // Polite live region so screen readers announce a share error without
                            // interrupting.
                            liveRegion = LiveRegionMode.Polite
                        },
                    )
                }
            }
        }
        else -> StoryMessage {
            // Offline and any other failure each have their message; both offer retry and back.
            Text(
                stringResource(if (content.error == PlaceStoryLoadError.OFFLINE) R.string.story_offline else R.string.story_unavailable),
                color = Color.White,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
            )
            // Clearing story shows the loading frame at once, and retryNonce++ starts a fresh
            // load.
            Button(
                onClick = {
                    story = null
                    retryNonce++
                },
                content = PlaceStoryScreenSingletons.lambda2,
            )
            // Back stays available even when retrying cannot help.
            StoryBackButton(onBack = onBack)
        }
    }
}

/**
 * JavaScript must be on for the player page and the message bridge. Every other capability is
 * turned off in the factory below.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun SecureStoryWebView(
    embedUrl: String,
    storyJson: String,
    onBack: () -> Unit,
    onStoryMessage: (String) -> Unit,
    onLoadFailed: () -> Unit,
) {
    // Example of the scaling: fontScale 1.3 gives 130, 0.85 gives 85 and is raised to 100, and 2.5
    // gives 250 and is capped at 200.
    val density = LocalDensity.current
    // 按系统字体缩放换算 WebView 文字缩放百分比，限定在 100–200。
    val storyFontScalePercent = remember(density.fontScale) {
        (density.fontScale * 100f).toInt().coerceIn(100, 200)
    }
    val expectedOrigin = remember(embedUrl) {
        val uri = URI(embedUrl)
        require(uri.scheme == "http" || uri.scheme == "https")
        require(!uri.host.isNullOrBlank())
        URI(uri.scheme, null, uri.host, uri.port, null, null, null).toString()
    }
    // storyJson is inserted as a raw JavaScript expression. The shim lets page code call
    // window.webkit.messageHandlers.brataNoStory.postMessage, which sends the message to the
    // native listener as a JSON string.
    val bootScript = remember(storyJson) {
        """
        window.__LT_STORY__ = $storyJson;
        window.webkit = window.webkit || {};
        window.webkit.messageHandlers = window.webkit.messageHandlers || {};
        window.webkit.messageHandlers.brataNoStory = {
          postMessage: function(message) {
            window.BrataNoStoryHost.postMessage(JSON.stringify(message));
          }
        };
        """.trimIndent()
    }
    // Captured once, on first composition and before the factory turns cookies off, so onDispose
    // can restore the earlier global value.
    val cookieSnapshot = remember { CookieManager.getInstance().acceptCookie() }
    // Both the document-start script and the web message listener are required. Without either, an
    // update notice is shown and no WebView is built.
    if (!WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT) ||
        !WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)
    ) {
        StoryMessage {
            Text(
                stringResource(R.string.story_update_webview),
                color = Color.White,
                style = MaterialTheme.typography.bodyLarge,
            )
            StoryBackButton(onBack = onBack)
        }
        // Returning early skips the DisposableEffect, so the cookie setting is never changed on
        // this path.
        return
    }
    // Holds the created WebView so disposal can destroy it.
    var activeWebView by remember { mutableStateOf<WebView?>(null) }
    DisposableEffect(Unit) {
        onDispose {
            // Destroying the WebView on dispose releases its resources when the screen leaves
            // composition.
            activeWebView?.destroy()
            activeWebView = null
            // 恢复进入故事页之前的全局 cookie 设置
            CookieManager.getInstance().setAcceptCookie(cookieSnapshot)
        }
    }
    val playerDescription = stringResource(R.string.story_player)
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                activeWebView = this
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                setBackgroundColor(android.graphics.Color.BLACK)
                settings.javaScriptEnabled = true
                // Storage, file and content access, geolocation and script-opened windows are all
                // disabled for the story page.
                settings.domStorageEnabled = false
                settings.databaseEnabled = false
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                settings.setGeolocationEnabled(false)
                settings.javaScriptCanOpenWindowsAutomatically = false
                // Set here for the first load; the update block below applies later font-scale
                // changes.
                settings.textZoom = storyFontScalePercent
                // Turns off cookies for the whole app while the story is shown. onDispose puts the
                // captured value back.
                CookieManager.getInstance().setAcceptCookie(false)
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest,
                    ): Boolean {
                        // Subframe navigations are not checked here. For main-frame navigations,
                        // returning true cancels any URL other than the embed page itself.
                        if (!request.isForMainFrame) return false
                        return !isAllowedStoryMainFrameUrl(request.url.toString(), embedUrl)
                    }

                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError,
                    ) {
                        // Only main-frame errors count as a failed story. Failed subresources
                        // leave the player up.
                        if (request.isForMainFrame) {
                            onLoadFailed()
                        }
                    }
                }
                // Injected before page scripts run, and only into documents whose origin matches
                // expectedOrigin.
                WebViewCompat.addDocumentStartJavaScript(this, bootScript, setOf(expectedOrigin))
                // Exposes the BrataNoStoryHost object only to pages from expectedOrigin.
                WebViewCompat.addWebMessageListener(
                    this,
                    "BrataNoStoryHost",
                    setOf(expectedOrigin),
                ) { _, message, _, _, reply ->
                    val rawMessage = message.data
                    val parsedMessage = rawMessage?.let(::parseStoryHostMessage)
                    // Messages are limited to 16 KiB (16384 bytes) of UTF-8. Larger ones pass only
                    // when they parse as a Share message carrying poster bytes.
                    if (rawMessage != null && (rawMessage.toByteArray(Charsets.UTF_8).size <= 16 * 1024 ||
                            parsedMessage is StoryHostMessage.Share)
                    ) {
                        // The handshake is matched as an exact string and answered directly on the
                        // reply proxy.
                        if (rawMessage == """{"kind":"protocol-ready"}""") {
                            reply.postMessage("""{"messageId":"native-ack","kind":"ack"}""")
                        } else if (parsedMessage == StoryHostMessage.Back) {
                            onBack()
                        } else {
                            onStoryMessage(rawMessage)
                        }
                    }
                }
                // Loads only after the client, script and listener are in place, so the first
                // document already has the bridge.
                loadUrl(embedUrl)
            }
        },
        modifier = Modifier.fillMaxSize().background(Color.Black, RectangleShape).semantics {
            contentDescription = playerDescription
        },
        update = { webView ->
            webView.settings.textZoom = storyFontScalePercent
        },
    )
}

/**
 * Common full-screen frame for loading, error and update notices: black background, a heading
 * title, then the caller's content.
 */
@Composable
private fun StoryMessage(
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Scrolls so large font scales still fit. The traversal group keeps screen readers reading
        // title and content together.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(32.dp)
                .semantics { isTraversalGroup = true },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        ) {
            Text(
                stringResource(R.string.story_title),
                color = Color.White,
                style = MaterialTheme.typography.headlineMedium,
                modifier = Modifier.semantics { heading() },
            )
            content()
        }
    }
}

/**
 * Text back button used by every message screen.
 */
@Composable
private fun StoryBackButton(onBack: () -> Unit) {
    TextButton(onClick = onBack) {
        Text(stringResource(R.string.action_back))
    }
}

internal fun isAllowedStoryMainFrameUrl(rawUrl: String?, expectedUrl: String): Boolean {
    return runCatching {
        val url = URI(rawUrl)
        val expected = URI(expectedUrl)
        // 主框架只允许停留在故事页本身：同协议、同主机、同端口、同路径，且不带 query 和 fragment。
        url.scheme.equals(expected.scheme, ignoreCase = true) &&
            url.host.equals(expected.host, ignoreCase = true) &&
            url.port == expected.port &&
            url.path == expected.path &&
            url.query == null &&
            url.fragment == null
    }.getOrDefault(false)
}

// What the story page asks of the app through BrataNoStoryHost.
internal sealed interface StoryHostMessage {
    data object Back : StoryHostMessage

    class Share(val posterBytes: ByteArray) : StoryHostMessage

    data class PickCoverImage(val posterFileName: String) : StoryHostMessage
}

// A message is a JSON object named by its "kind"; the poster travels as Base64 JPEG bytes.
internal fun parseStoryHostMessage(rawMessage: String): StoryHostMessage? = runCatching {
    val message = json.parseToJsonElement(rawMessage) as JsonObject
    when (message["kind"]?.jsonPrimitive?.content) {
        "back" -> StoryHostMessage.Back
        "share" -> StoryHostMessage.Share(Base64.getDecoder().decode(message.getValue("posterBytes").jsonPrimitive.content))
        "pick-cover-image" -> StoryHostMessage.PickCoverImage(message.getValue("posterFileName").jsonPrimitive.content)
        else -> null
    }
}.getOrNull()

// Sends the exported poster (a content URI of the app's FileProvider) to another app.
internal fun storyPosterSendIntent(posterUri: Uri): Intent =
    Intent(Intent.ACTION_SEND)
        .setType("image/jpeg")
        .putExtra(Intent.EXTRA_STREAM, posterUri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

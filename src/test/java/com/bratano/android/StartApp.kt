package com.bratano.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.bratano.stubs.backend.BackendStubServer
import com.bratano.stubs.device.AndroidKeyStoreStandIn
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The start command (README): starts MainActivity on a fresh install, lets it settle, then taps each text (or content description) named
 * in -Dstart.taps (or, when none shows it, performs the accessibility action of that name; comma-separated; "Label=text" types text into that field; "open:<link>" hands the running app a link, as a tap
 * on it elsewhere would; "open:@shared" the link the app last handed to the share sheet), prints the texts on screen and writes target/start.png.
 * With -Dstart.stubPort=<port> it first starts the backend stub server (stubs/) on that port and installs the Android Keystore
 * stand-in, and the device's network reports a validated connection; the build must then name http://127.0.0.1:<port> in
 * -Dbratano.apiBaseUrl/-Dbratano.supabaseUrl (README). There "Label=@code" types the e-mail code the server last issued to the
 * last e-mail address typed, and -Dstart.release=<versionCode>:<versionName> has the server name that release as the latest.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val stub = System.getProperty("start.stubPort")?.let { port ->
            AndroidKeyStoreStandIn.install()
            val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            val online = ShadowNetworkCapabilities.newInstance()
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, online)
            // start.release is split at the first colon only, so the name may hold colons; with no
            // colon the destructuring throws.
            BackendStubServer.start(port.toInt()).also { server ->
                System.getProperty("start.release")?.split(':', limit = 2)?.let { (code, name) ->
                    server.setAndroidRelease(code.toLong(), name, emptyList(), 0)
                }
            }
        }
        // -Dstart.grant=<permission>,...: permissions the user has granted before the start.
        System.getProperty("start.grant")?.split(',')?.let { shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*it.toTypedArray()) }
        // The last typed value containing '@' counts as the e-mail address for "@code".
        var lastEmail = ""
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        compose.waitForIdle()
        // Steps are trimmed and blanks dropped, so a trailing comma or " , " is harmless.
        System.getProperty("start.taps").orEmpty().split(',').map(String::trim).filter(String::isNotEmpty).forEach { step ->
            if (step.startsWith("open:")) {
                // "@shared" waits until the app has handed a link to the share sheet.
                val link = step.removePrefix("open:").takeUnless { it == "@shared" } ?: sharedText()
                controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                compose.waitForIdle()
                return@forEach
            }
            // Split at the first '=' only, so the typed text may itself contain '='.
            val (text, typed) = step.split('=', limit = 2).let { it[0] to it.getOrNull(1) }
            val byText = compose.onAllNodesWithText(text)
            val byLabel = compose.onAllNodesWithContentDescription(text)
            val byAction = compose.onAllNodes(SemanticsMatcher("has action $text") { node ->
                node.config.getOrNull(SemanticsActions.CustomActions).orEmpty().any { it.label == text }
            })
            // Waits up to 10 s for the name as text, content description or custom action label.
            compose.waitUntil(10_000) { (byText.fetchSemanticsNodes() + byLabel.fetchSemanticsNodes() + byAction.fetchSemanticsNodes()).isNotEmpty() }
            // A custom action runs only when neither text nor description shows the name; text
            // wins over description.
            if (typed == null && byText.fetchSemanticsNodes().isEmpty() && byLabel.fetchSemanticsNodes().isEmpty()) {
                val action = byAction[0].fetchSemanticsNode().config[SemanticsActions.CustomActions].first { it.label == text }
                compose.runOnIdle { action.action() }
            } else if (typed == null) {
                // The topmost window showing it is tapped, and a node below the fold is scrolled into view first, as a user would.
                val nodes = if (byText.fetchSemanticsNodes().isNotEmpty()) byText else byLabel
                val found = nodes.fetchSemanticsNodes()
                // The last node found sits in the topmost window, and the first node under that
                // root is tapped; a failed scroll is ignored.
                nodes[found.indexOfFirst { rootId(it) == rootId(found.last()) }]
                    .also { node -> runCatching { node.performScrollTo() } }.performClick()
            } else {
                val value = if (typed == "@code") {
                    // "@code" needs the stub and an issued code; otherwise the step fails, naming
                    // the address.
                    requireNotNull(stub?.lastEmailCode(lastEmail)) { "No e-mail code for '$lastEmail' (needs -Dstart.stubPort)" }
                } else {
                    typed.also { if ('@' in it) lastEmail = it }
                }
                // The field is the editable node whose text matches the label.
                compose.onNode(hasSetTextAction() and hasText(text)).performTextInput(value)
            }
            compose.waitForIdle()
        }
        // -Dstart.settleMillis: how long the app keeps running (answers from the server arriving) before the screen is read.
        val settleUntil = System.currentTimeMillis() + System.getProperty("start.settleMillis", if (stub == null) "0" else "3000").toLong()
        // do-while: the UI is idled at least once even with a zero settle time.
        do {
            compose.waitForIdle()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < settleUntil)
        compose.waitForIdle()
        println("Texts on screen:")
        // The topmost window (a dialog over the activity, when one is open) is the one printed and drawn.
        val roots = compose.onAllNodes(isRoot(), useUnmergedTree = true)
        // The last root is taken as the topmost window.
        texts(roots.fetchSemanticsNodes().last()).forEach { println("  $it") }
        // A dialog that getLatestDialog still returns after dismissal is skipped.
        val view = (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: activity.window).decorView
        // coerceAtLeast(1) because createBitmap rejects a zero width or height, as for a view not
        // yet laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File(System.getProperty("start.screenshot", "../target/start.png")).absoluteFile
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $out")
        stub?.stop()
    }

    /**
     * A node's window is identified by the id of the root its parent chain ends at.
     */
    private fun rootId(node: SemanticsNode): Int = generateSequence(node) { it.parent }.last().id

    // The text the app last handed to the system share sheet (a chooser around ACTION_SEND).
    private fun sharedText(): String {
        var text: String? = null
        compose.waitUntil(10_000) {
            // Drains every started activity and keeps the last chooser's text; a poll that finds
            // none keeps the earlier text.
            text = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .mapNotNull { it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT) }
                .lastOrNull() ?: text
            text != null
        }
        return text!!
    }

    /**
     * Depth-first: a node's text, then its editable text, then its children's.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) }.orEmpty() +
            node.children.flatMap(::texts)
}

/*
 * Renders EmptyState inside BrataNoTheme on a plain ComponentActivity and reads its texts from the
 * Compose semantics tree. findRoot walks the view hierarchy depth-first to the first view that
 * exposes RootForTest, and texts lists a node's Text before its children's, so the result follows
 * the tree's order.
 */
package com.bratano.android.core.designsystem

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    private fun findRoot(v: View): RootForTest? {
        if (v is RootForTest) return v
        // The first child subtree that holds a root wins; later siblings are not searched.
        if (v is ViewGroup) for (i in 0 until v.childCount) findRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + n.children.flatMap { texts(it) }

    @Test
    fun emptyStateShowsTitleAndMessageInTheTheme() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BrataNoTheme(darkTheme = false) { EmptyState("No places yet", "Save a place from the map.") } }
        // Idling the main looper lets the composition run before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = findRoot(activity.window.decorView)!!
        // The unmerged tree keeps title and message as separate entries, title first.
        assertEquals(listOf("No places yet", "Save a place from the map."), texts(root.semanticsOwner.unmergedRootSemanticsNode))
    }
}

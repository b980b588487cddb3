/*
 * Bundles several unrelated suspend callbacks into one class: the constructor stores four untyped
 * slots and a classId, and invoke picks the branch by that id and casts each slot to the type that
 * branch expects. Branch 0 publishes the current user to Sentry, 2 swaps the player bound to a
 * View, 3 runs a parameterised statement on the receiver SQLite connection, and 4 refreshes a
 * group's active share links. Each slot means something different per branch, so callers must put
 * values in the positions their branch reads.
 */
package com.bratano.android.ui

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.sqlite.SQLiteConnection
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.features.sharing.ShareTarget
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.features.sharing.activeShareLinks
import com.bratano.android.observability.SentryCrashReporter
import io.sentry.Sentry
import io.sentry.protocol.User
import androidx.compose.ui.input.pointer.PointerInputScope

internal class BrataNoAppBrataNoAppClosure13x1(
    @JvmField val crashReporter: Any?,
    @JvmField val rootStateDelegate: Any?,
    @JvmField val currentMeDelegate: Any?,
    @JvmField val usesMockSessionDelegate: Any?,
    private val classId: Byte,
) : suspend (Any?) -> Unit {
    /**
     * Fills branch 4's slots: the state goes to rootStateDelegate, the group to currentMeDelegate
     * and the repository to usesMockSessionDelegate, with crashReporter left null.
     */
    constructor(
        group: ShareTarget.Group,
        repository: SharingRepository,
        state: MutableState<*>,
    ) : this(null, state, group, repository, 4)

    constructor(
        rootStateDelegate: Any?,
        currentMeDelegate: Any?,
        usesMockSessionDelegate: Any?,
        classId: Byte,
    ) : this(null, rootStateDelegate, currentMeDelegate, usesMockSessionDelegate, classId)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?) {
        when (classId.toInt()) {
            0 -> {
                val rootState = (rootStateDelegate as MutableState<RootUiState>).value
                val me = (currentMeDelegate as MutableState<MeSnapshot?>).value
                var userId = me?.user?.id

                // The Sentry user is only identified for real, signed-in sessions.
                val usesMockSession = (usesMockSessionDelegate as MutableState<Boolean>).value
                // Users still in onboarding keep their id too; a mock session or any other root
                // state clears userId, so a signed-in mock session still sends no user.
                if (usesMockSession || rootState !in setOf(RootUiState.NEEDS_ONBOARDING, RootUiState.SIGNED_IN)) {
                    userId = null
                }
                if (SentryCrashReporter.enabled) {
                    val id = userId
                    val user = if (id != null) {
                        val u = User()
                        u.id = id
                        u
                    } else {
                        null
                    }
                    // A null user clears any user set earlier; while the reporter is disabled
                    // nothing reaches Sentry at all.
                    Sentry.setUser(user)
                }
            }
            // Compose foundation's text-field cursor-handle gestures, merged here by the shrinker:
            // library internals the app cannot reach.
            1 -> Unit
            2 -> {
                val detachPlayer = usesMockSessionDelegate as Function2<Player, View, Any?>
                val view = rootStateDelegate as View
                val player = crashReporter as Player
                // The view's tag holds the player last attached to it, so a different new player
                // first detaches the old one; passing the same player again skips the detach and
                // just re-attaches it.
                val previousPlayer = view.tag as? Player
                if (previousPlayer != null && previousPlayer != player && previousPlayer.isCommandAvailable(27)) {
                    detachPlayer.invoke(previousPlayer, view)
                }
                if (player.isCommandAvailable(27)) {
                    (currentMeDelegate as Function2<Player, View, Any?>).invoke(player, view)
                    // The tag changes only after a successful attach, so it always names the
                    // player this branch last attached.
                    view.tag = player
                }
            }
            3 -> {
                val connection = receiver as SQLiteConnection
                val statement = connection.prepare(rootStateDelegate as String)
                try {
                    statement.bindText(1, currentMeDelegate as String)
                    var index = 2
                    // Parameter 1 takes currentMeDelegate and the set fills from 2 in iteration
                    // order, so three values bind parameters 2, 3 and 4.
                    for (value in usesMockSessionDelegate as Set<String>) {
                        statement.bindText(index, value)
                        index++
                    }
                    statement.step()
                } finally {
                    // Runs even when a bind or step throws, so the prepared statement is released
                    // on every path.
                    statement.close()
                }
            }
            // The share sheet's group: its links that still work.
            4 -> (rootStateDelegate as MutableState<List<ManagedShareLink>>).value =
                activeShareLinks(usesMockSessionDelegate as SharingRepository, currentMeDelegate as ShareTarget.Group)
            else -> Unit
        }
    }
}

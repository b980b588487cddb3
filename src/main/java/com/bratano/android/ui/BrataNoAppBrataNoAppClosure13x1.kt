package com.bratano.android.ui

import android.view.View
import androidx.compose.foundation.text.CoreTextFieldTextFieldCursorHandleClosure2x1x1x1
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.media3.common.PlayerExtensionsListenClosure2
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.sqlite.SQLiteConnection
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.features.sharing.ShareTarget
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.observability.SentryCrashReporter
import io.sentry.Sentry
import io.sentry.protocol.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal class BrataNoAppBrataNoAppClosure13x1(
    @JvmField val crashReporter: Any?,
    @JvmField val rootStateDelegate: Any?,
    @JvmField val currentMeDelegate: Any?,
    @JvmField val usesMockSessionDelegate: Any?,
    private val classId: Byte,
) : suspend (Any?) -> Unit {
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
                    Sentry.setUser(user)
                }
            }
            1 -> {
                val scope = receiver as CoroutineScope
                val pointerInputScope = rootStateDelegate as PointerInputScope
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = CoreTextFieldTextFieldCursorHandleClosure2x1x1x1(
                        pointerInputScope,
                        currentMeDelegate as TextDragObserver,
                        0,
                    ),
                )
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = PlayerExtensionsListenClosure2(
                        pointerInputScope,
                        usesMockSessionDelegate as TextFieldSelectionManager,
                        10,
                    ),
                )
            }
            2 -> {
                val detachPlayer = usesMockSessionDelegate as Function2<ExoPlayerImpl, View, Any?>
                val view = rootStateDelegate as View
                val player = crashReporter as ExoPlayerImpl
                val previousPlayer = view.tag as? ExoPlayerImpl
                if (previousPlayer != null && previousPlayer != player && previousPlayer.isCommandAvailable(27)) {
                    detachPlayer.invoke(previousPlayer, view)
                }
                if (player.isCommandAvailable(27)) {
                    (currentMeDelegate as Function2<ExoPlayerImpl, View, Any?>).invoke(player, view)
                    view.tag = player
                }
            }
            3 -> {
                val connection = receiver as SQLiteConnection
                val statement = connection.prepare(rootStateDelegate as String)
                try {
                    statement.bindText(1, currentMeDelegate as String)
                    var index = 2
                    for (value in usesMockSessionDelegate as Set<String>) {
                        statement.bindText(index, value)
                        index++
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
            }
            else -> Unit
        }
    }
}

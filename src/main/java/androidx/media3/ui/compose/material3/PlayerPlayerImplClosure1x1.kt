/*
 * A bound function reference whose invoke dispatches on classId and casts the receiver differently
 * on each branch. Branch 0 and the else branch take a composer and an Int and forward them to a
 * composable. Branches 1 and 2 take a Velocity and launch a coroutine on the receiving
 * ScrollableNode.
 */
package androidx.media3.ui.compose.material3

import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.foundation.gestures.ScrollableNodeOnKeyEventClosure
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.unit.Velocity
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.launch

/**
 * Adapted function reference shared by several call sites; [classId] selects which
 * target is invoked on the bound receiver.
 */
class PlayerPlayerImplClosure1x1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val classId: Byte
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val receiver = this.receiver
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                // The shift and mask move bits 1–3 of the Int into bits 4–6. For example, 5
                // becomes 40 and then 32 after the mask. The first argument is passed as null.
                val intValue = (p2 as Number).toInt()
                (receiver as PlayerDefaults).`Shutter$lib_ui_compose_material3`(null, composer, intValue shl 3 and 0x70)
                return Unit
            }
            1 -> {
                val packedValue = (p1 as Velocity).packedValue
                val node = receiver as ScrollableNode
                // launch returns at once and the closure runs later in the dispatcher's scope.
                // Branches 1 and 2 differ only in the tag they pass, 2 or 3.
                node.nestedScrollDispatcher.coroutineScope.launch(
                    block = ScrollableNodeOnKeyEventClosure(node, packedValue, 2.toByte())
                )
                return Unit
            }
            2 -> {
                val packedValue = (p1 as Velocity).packedValue
                val node = receiver as ScrollableNode
                node.nestedScrollDispatcher.coroutineScope.launch(
                    block = ScrollableNodeOnKeyEventClosure(node, packedValue, 3.toByte())
                )
                return Unit
            }
            else -> {
                // This branch handles classId 3 and any other value, passing the composer and Int
                // to the ComposableLambdaImpl unchanged.
                val composer = p1 as GapComposer
                val intValue = (p2 as Number).toInt()
                (receiver as ComposableLambdaImpl).invoke(composer, intValue)
                return Unit
            }
        }
    }
}

/*
 * Holds every argument of one of two composable calls so that the call can be run again later with
 * a new composer. Each constructor fixes classId and fills the same loosely typed fields. invoke
 * then casts those fields back to the parameter types of the matching target and passes the stored
 * changed mask along with bit 0 set.
 */
package androidx.media3.ui.compose.material3

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.media3.exoplayer.ExoPlayerImpl

/**
 * Restart lambda shared by two composables: [classId] 0 re-invokes [PlayerImpl],
 * [classId] 1 re-invokes [PlayerDefaults.BottomControls].
 */
class PlayerLambda4 : Function2<GapComposer, Int, Unit> {
    /**
     * Only the constructors set this: the first sets 0 and the second sets 1. invoke sends any
     * value other than 0 to the BottomControls branch.
     */
    val classId: Byte
    val player: ExoPlayerImpl
    val modifier: Modifier
    /**
     * The first constructor turns an Int into this Boolean (nonzero means true), and invoke turns
     * it back into 1 or 0. For example, a stored 5 is replayed as 1.
     */
    val flag: Boolean
    /**
     * This holds the ContentScale when classId is 0 and the PlayerDefaults receiver when classId
     * is 1. invoke casts it to one of these by classId, so a mismatch would throw
     * ClassCastException.
     */
    val target: Any
    /**
     * The four content slots hold functions of different arities on each path. Each constructor
     * must put the types that invoke later casts back into the same slots.
     */
    val firstContent: Function<*>
    val secondContent: Function<*>
    val thirdContent: Function<*>
    val fourthContent: Function<*>
    val extraContent: Function4<*, *, *, *, *>
    /**
     * This is the changed mask of the original call, and every replay reuses it.
     */
    val changed: Int

    constructor(
        player: ExoPlayerImpl,
        modifier: Modifier,
        flag: Int,
        scale: ContentScale,
        firstContent: Function2<*, *, *>,
        secondContent: Function5<*, *, *, *, *, *>,
        thirdContent: Function5<*, *, *, *, *, *>,
        fourthContent: Function5<*, *, *, *, *, *>,
        extraContent: Function4<*, *, *, *, *>,
        changed: Int
    ) {
        this.classId = 0
        this.player = player
        this.modifier = modifier
        this.flag = flag != 0
        this.target = scale
        this.firstContent = firstContent
        this.secondContent = secondContent
        this.thirdContent = thirdContent
        this.fourthContent = fourthContent
        this.extraContent = extraContent
        this.changed = changed
    }

    constructor(
        defaults: PlayerDefaults,
        player: ExoPlayerImpl,
        flag: Boolean,
        modifier: Modifier,
        extraContent: Function4<*, *, *, *, *>,
        firstContent: Function3<*, *, *, *>,
        secondContent: Function3<*, *, *, *>,
        thirdContent: Function4<*, *, *, *, *>,
        fourthContent: Function3<*, *, *, *>,
        changed: Int
    ) {
        this.classId = 1
        this.target = defaults
        this.player = player
        this.flag = flag
        this.modifier = modifier
        this.extraContent = extraContent
        this.firstContent = firstContent
        this.secondContent = secondContent
        this.thirdContent = thirdContent
        this.fourthContent = fourthContent
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        when (classId.toInt()) {
            0 -> {
                val scale = target as ContentScale
                // OR-ing with 1 sets bit 0, which by Compose's convention forces the restarted
                // call to recompose. For example, a changed value of 0b110 becomes 0b111 before it
                // goes through updateChangedFlags.
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                PlayerImpl(
                    player,
                    modifier,
                    if (flag) 1 else 0,
                    scale,
                    firstContent as Function2<*, *, *>,
                    secondContent as Function5<*, *, *, *, *, *>,
                    thirdContent as Function5<*, *, *, *, *, *>,
                    fourthContent as Function5<*, *, *, *, *, *>,
                    extraContent,
                    composer,
                    updateChangedFlags
                )
            }
            else -> {
                // This branch handles classId 1, which is only set by the second constructor.
                val defaults = target as PlayerDefaults
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                defaults.BottomControls(
                    player,
                    flag,
                    modifier,
                    extraContent,
                    firstContent as Function3<*, *, *, *>,
                    secondContent as Function3<*, *, *, *>,
                    thirdContent as Function4<*, *, *, *, *>,
                    fourthContent as Function3<*, *, *, *>,
                    composer,
                    updateChangedFlags
                )
            }
        }
    }
}

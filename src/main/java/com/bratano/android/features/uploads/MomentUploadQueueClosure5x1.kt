/*
 * Collects flow values and routes each one by kind. Kind 0 sets the online flag on a
 * MomentUploadQueue and then drains it. Kind 1 starts stylus handwriting on Android 14 and up.
 * Kind 2 sets a scale factor. Any other kind forwards non-null values to a wrapped collector. The
 * target is cast separately for each kind, so a target of the wrong type throws
 * ClassCastException.
 */
package com.bratano.android.features.uploads

import android.os.Build
import android.view.View
import androidx.compose.ui.platform.MotionDurationScaleImpl
import androidx.room3.concurrent.FileLock
import kotlinx.coroutines.flow.FlowCollector

class MomentUploadQueueClosure5x1(
    private val target: Any,
    private val kind: Byte,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0.toByte() -> {
                target as MomentUploadQueue
                synchronized(target.lock) { target.isOnline = value as Boolean }
                target.drain()
            }
            1.toByte() -> {
                val fileLock = target as FileLock
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    fileLock.getImm().startStylusHandwriting(fileLock.lockFilename as View)
                }
            }
            2.toByte() -> {
                target as MotionDurationScaleImpl
                // Any Number is accepted; for example, 2 becomes 2.0f.
                target.scaleFactor = (value as Number).toFloat()
            }
            else -> {
                if (value != null) {
                    // forward only non-null values to the downstream collector
                    @Suppress("UNCHECKED_CAST")
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
        }
    }
}

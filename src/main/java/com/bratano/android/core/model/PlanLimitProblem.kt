package com.bratano.android.core.model

/** Reasons an upload does not fit the plan's limits. */
sealed class PlanLimitProblem {
    /** Storage quota is used up. */
    data class StorageFull(
        val quotaBytes: Long,
        val planName: String,
    ) : PlanLimitProblem()

    /** Batch exceeds remaining room. */
    data class NotEnoughRoom(
        val totalBytes: Long,
        val remainingBytes: Long,
        val planName: String,
    ) : PlanLimitProblem()

    /** A video is larger than the plan allows. */
    data class VideoTooLarge(
        val itemName: String,
        val byteCount: Long,
        val limitBytes: Long,
        val planName: String,
        val knowsPlan: Boolean,
    ) : PlanLimitProblem()

    /** A video is longer than the plan allows. */
    data class VideoTooLong(
        val itemName: String,
        val limitSeconds: Long,
        val planName: String,
        val knowsPlan: Boolean,
    ) : PlanLimitProblem()
}

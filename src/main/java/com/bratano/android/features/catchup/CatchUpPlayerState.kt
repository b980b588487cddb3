package com.bratano.android.features.catchup

public class CatchUpPlayerState {

    /**
     * Which Moment is in view, and which item inside it is on.
     */
    public data class Position public constructor(
        public val moment: Int,
        public val item: Int,
    )
}

package com.bratano.android.features.uploads

// The upload chip's open action as a semantics click action (R8 filed it under okhttp3); it always reports handled.
class HandshakeLambda0(
    private val function: () -> Unit,
    private val classId: Byte,
) : () -> Boolean {

    override fun invoke(): Boolean {
        function()
        return true
    }
}

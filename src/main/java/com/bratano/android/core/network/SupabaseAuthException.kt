package com.bratano.android.core.network

/** A Supabase auth call failed; [userMessage] is the server's text, shown for [SupabaseAuthFailure.SERVER]. */
class SupabaseAuthException(
    @JvmField val failure: SupabaseAuthFailure,
    @JvmField val userMessage: String = "",
    cause: Throwable? = null,
) : Exception(userMessage.ifBlank { failure.name }, cause)

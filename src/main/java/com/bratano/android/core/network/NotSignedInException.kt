package com.bratano.android.core.network

/** A signed-in call was made while no session is stored. */
class NotSignedInException : Exception("No signed-in session.")

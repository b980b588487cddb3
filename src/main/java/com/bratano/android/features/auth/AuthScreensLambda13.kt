/*
 * Handles input for a six-digit email code. One instance responds to the keyboard action, and the
 * other filters each edit of the text field. Both pass the same states, callbacks, scope and
 * strings unchanged to verifyCode. The two constructors take the same values in different orders,
 * and that order alone picks classId 0 or 1.
 */
package com.bratano.android.features.auth

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope

// Email code input callbacks: 0 submits on the keyboard action, 1 filters the typed code.
class AuthScreensLambda13 : Function1<Any?, Any?> {
  val classId: Byte
  val codeState: MutableState<String>
  val errorState: MutableState<Any?>
  /**
   * Holds the last submitted code, which each edit compares against so an unchanged code is not
   * submitted again.
   */
  val lastSubmittedCodeState: MutableState<String?>
  val onVerified: Function1<Any?, Any?>
  val verifyRequest: Function3<Any?, Any?, Any?, Any?>
  val noticeState: MutableState<Any?>
  val scope: CoroutineScope
  val loadingState: MutableState<Any?>
  val strings: AndroidAppStrings

  /**
   * This parameter order, starting codeState then errorState, creates the text-filter variant.
   */
  constructor(
    codeState: MutableState<String>,
    errorState: MutableState<Any?>,
    lastSubmittedCodeState: MutableState<String?>,
    onVerified: Function1<Any?, Any?>,
    verifyRequest: Function3<Any?, Any?, Any?, Any?>,
    loadingState: MutableState<Any?>,
    scope: CoroutineScope,
    noticeState: MutableState<Any?>,
    strings: AndroidAppStrings,
  ) {
    classId = 1
    this.codeState = codeState
    this.errorState = errorState
    this.lastSubmittedCodeState = lastSubmittedCodeState
    this.onVerified = onVerified
    this.verifyRequest = verifyRequest
    this.loadingState = loadingState
    this.scope = scope
    this.noticeState = noticeState
    this.strings = strings
  }

  /**
   * This parameter order, starting codeState then lastSubmittedCodeState, creates the
   * keyboard-action variant.
   */
  constructor(
    codeState: MutableState<String>,
    lastSubmittedCodeState: MutableState<String?>,
    onVerified: Function1<Any?, Any?>,
    verifyRequest: Function3<Any?, Any?, Any?, Any?>,
    loadingState: MutableState<Any?>,
    scope: CoroutineScope,
    noticeState: MutableState<Any?>,
    errorState: MutableState<Any?>,
    strings: AndroidAppStrings,
  ) {
    classId = 0
    this.codeState = codeState
    this.lastSubmittedCodeState = lastSubmittedCodeState
    this.onVerified = onVerified
    this.verifyRequest = verifyRequest
    this.loadingState = loadingState
    this.scope = scope
    this.noticeState = noticeState
    this.errorState = errorState
    this.strings = strings
  }

  override operator fun invoke(p0: Any?): Any? = when (classId.toInt()) {
    0 -> {
      // The scope is only type-checked, and submission uses the stored states instead.
      p0 as KeyboardActionScope
      verifyCode(
        codeState, lastSubmittedCodeState, loadingState, onVerified, verifyRequest,
        noticeState, scope, errorState, strings,
      )
      Unit
    }
    else -> {
      val input = p0 as String
      val digits = StringBuilder()
      // Keeps only ASCII digits, so "12-34 5a67" becomes "1234567".
      for (ch in input) {
        if (ch in '0'..'9') {
          digits.append(ch)
        }
      }
      // Truncates the digits to six, so "1234567" is stored as "123456", and clears any stale
      // error on every edit.
      codeState.value = digits.toString().take(6)
      errorState.value = null
      // Reads back the value just written, so the check below sees the filtered code.
      val code = codeState.value
      val lastSubmitted = lastSubmittedCodeState.value
      // Submit automatically once six digits are entered and differ from the last attempt.
      if (code.length == 6 && code != lastSubmitted) {
        verifyCode(
          codeState, lastSubmittedCodeState, loadingState, onVerified, verifyRequest,
          noticeState, scope, errorState, strings,
        )
      }
      Unit
    }
  }
}

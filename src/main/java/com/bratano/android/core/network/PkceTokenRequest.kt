package com.bratano.android.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the snake_case JSON keys; renaming the properties leaves them unchanged.
 */
@Serializable
data class PkceTokenRequest(
    @SerialName("auth_code") val authCode: String, //서버에 로그인 요청 시 전송할 데이터 구조입니다.
    @SerialName("code_verifier") val codeVerifier: String,
)

package com.bratano.android.core.network

/** Error codes the mobile API sends in a failed envelope (`error.code`). */
enum class MobileApiErrorCode(val wireValue: String) {
    UNKNOWN("unknown"),
    UNAUTHORIZED("unauthorized"),
    AUTH_FORBIDDEN("auth_forbidden"),
    TOKEN_INVALID("token_invalid"),
    FAMILY_HAS_MEMBERS("family_has_members"),
    INVALID_QUERY("invalid_query"),
}

package com.bratano.android.features.albums

/** Remembers for this process only whether the share privacy note was shown (AlbumsRepository's default store). */
class InMemorySharePrivacyEducationStore : SharePrivacyEducationStore {
    private var seen = false

    override fun hasSeen(): Boolean = seen

    override fun markSeen() {
        seen = true
    }
}

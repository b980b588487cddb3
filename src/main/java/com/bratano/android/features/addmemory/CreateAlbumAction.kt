/*
 * Binds a create-album callback to one draft, so invoking it passes that draft's id.
 */
package com.bratano.android.features.addmemory

class CreateAlbumAction(
    private val onCreateAlbum: (String) -> Unit,
    private val draft: AddMemoryMomentDraft
) : Function0<Unit> {
    override fun invoke() {
        onCreateAlbum(draft.id)
    }
}

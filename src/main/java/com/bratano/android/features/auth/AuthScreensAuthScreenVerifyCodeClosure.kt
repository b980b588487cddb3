/*
 * Bundles three suspend actions behind one no-argument suspend function, and classId picks which
 * one invoke runs. Each secondary constructor fixes classId and fills only the fields its branch
 * reads, leaving the rest null. invoke then force-unwraps those fields, so each constructor must
 * stay matched to its branch. Branch 0 passes the verification result to a callback and returns
 * Unit, while the other branches return whatever grantAccess returns.
 */
package com.bratano.android.features.auth

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.CollectionMember
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.features.albums.AlbumsRepository

// One class for three suspend blocks; classId selects which one runs.
class AuthScreensAuthScreenVerifyCodeClosure private constructor(
    private val classId: Int,
    private val repository: AlbumsRepository?,
    private val onAuthenticated: ((BratanoSession?) -> Unit)?,
    private val onVerifyEmailOtp: (suspend (String, String) -> BratanoSession?)?,
    private val collection: FamilyCollection?,
    private val member: CollectionMember?,
    private val snapshot: CollectionsSnapshot?,
    private val email: MutableState<String>?,
    private val code: MutableState<String>?,
    private val permission: MutableState<CollectionPermission>?,
) : suspend () -> Any? {

    /**
     * Sets classId 0; the email and code states are read only when invoke runs, so later edits to
     * them are picked up.
     */
    constructor(
        onAuthenticated: (BratanoSession?) -> Unit,
        onVerifyEmailOtp: suspend (String, String) -> BratanoSession?,
        email: MutableState<String>,
        code: MutableState<String>,
    ) : this(0, null, onAuthenticated, onVerifyEmailOtp, null, null, null, email, code, null)

    /**
     * Sets classId 1; the target address is read from the email state at invoke time, not when the
     * object is built.
     */
    constructor(
        repository: AlbumsRepository,
        collection: FamilyCollection,
        snapshot: CollectionsSnapshot,
        email: MutableState<String>,
        permission: MutableState<CollectionPermission>,
    ) : this(1, repository, null, null, collection, null, snapshot, email, null, permission)

    /**
     * Sets classId 2; the address comes from member.email, while permission is still read from its
     * state at invoke time.
     */
    constructor(
        repository: AlbumsRepository,
        collection: FamilyCollection,
        member: CollectionMember,
        snapshot: CollectionsSnapshot,
        permission: MutableState<CollectionPermission>,
    ) : this(2, repository, null, null, collection, member, snapshot, null, null, permission)

    /**
     * Any classId other than 0 or 1 falls to the member branch, which needs member to be set.
     */
    override suspend fun invoke(): Any? = when (classId) {
        // Verifies the emailed code and hands the result on
        0 -> {
            // The email is trimmed but the code is passed as typed, and onAuthenticated receives
            // whatever onVerifyEmailOtp returns, null included.
            onAuthenticated!!(onVerifyEmailOtp!!(email!!.value.trim(), code!!.value))
            Unit
        }
        // Grants the typed e-mail address access to the collection
        1 -> repository!!.grantAccess(collection!!.id, email!!.value, permission!!.value, snapshot!!)
        // Changes the access of an existing member
        else -> repository!!.grantAccess(collection!!.id, member!!.email, permission!!.value, snapshot!!)
    }
}

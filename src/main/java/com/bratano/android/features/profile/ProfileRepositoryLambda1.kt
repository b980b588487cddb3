package com.bratano.android.features.profile

import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.NewChildDraft

// classId 0 applies the draft to the child with the matching id; any other value checks
// whether a collections snapshot already holds that child with the draft's values.
class ProfileRepositoryLambda1(private val s:String, private val draft:NewChildDraft, private val classId:Byte):(Any)->(Any) {
    override fun invoke(it: Any): Any {
        when (classId.toInt()) {
            0 -> {
                // An argument of any other type throws ClassCastException instead of passing
                // through.
                val child = it as Child
                // Only name and birth date change; copy keeps the id and all other fields.
                return if (child.id == s) child.copy(displayName = draft.displayName, birthDate = draft.birthDate) else child
            }
            else -> {
                val snapshot = it as CollectionsSnapshot
                // Returns a Boolean; false for an empty child list or any mismatched field.
                return snapshot.children.any {
                    it.id == s &&
                        it.displayName == draft.displayName &&
                        it.birthDate == draft.birthDate
                }
            }
        }
    }
}

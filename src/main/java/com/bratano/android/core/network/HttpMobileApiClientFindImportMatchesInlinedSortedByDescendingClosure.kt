/*
 * Comparator that orders merge candidates by their suggested value, highest first.
 */
package com.bratano.android.core.network

import com.bratano.android.core.model.MomentMergeCandidate

// Orders suggested merge candidates before the others.
class HttpMobileApiClientFindImportMatchesInlinedSortedByDescendingClosure : java.util.Comparator<MomentMergeCandidate> {

    override fun compare(a: MomentMergeCandidate, b: MomentMergeCandidate): Int {
        // Comparing b to a reverses natural order; equal values return zero, so a stable sort
        // keeps their prior order.
        return b.suggested.compareTo(a.suggested)
    }
}

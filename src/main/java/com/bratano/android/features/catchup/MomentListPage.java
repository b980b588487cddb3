/*
 * Holds one fetched page of moments plus whether more pages follow, with value equality over both
 * fields.
 */
package com.bratano.android.features.catchup;

import java.util.ArrayList;

public final class MomentListPage {
    public final boolean hasMore;
    public final ArrayList moments;

    public MomentListPage(ArrayList moments, boolean hasMore) {
        this.moments = moments;
        this.hasMore = hasMore;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MomentListPage)) {
                return false;
            }
            MomentListPage page = (MomentListPage) other;
            // Lists compare element by element, so two pages are equal only with the same moments
            // in the same order and the same hasMore.
            if (!this.moments.equals(page.moments) || this.hasMore != page.hasMore) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; an empty list hashes to 1, so
        // an empty last page gives 31 + 1237 = 1268.
        return Boolean.hashCode(this.hasMore) + (this.moments.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "MomentListPage(moments=" + this.moments + ", hasMore=" + this.hasMore + ")";
    }
}

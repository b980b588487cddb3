/*
 * Outcome variant for an inspected item that was turned down, carrying only the rejection reason.
 */
package com.bratano.android.features.addmemory;

public final class MediaInspectionOutcome$Rejected implements MediaInspectionOutcome {
    public final MediaSelectionRejection reason;

    public MediaInspectionOutcome$Rejected(MediaSelectionRejection reason) {
        this.reason = reason;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The reasons are enum constants, so == matches equals, and two rejections with the same
        // reason are equal whichever item they came from.
        return (other instanceof MediaInspectionOutcome$Rejected) && this.reason == ((MediaInspectionOutcome$Rejected) other).reason;
    }

    public int hashCode() {
        return this.reason.hashCode();
    }

    public String toString() {
        return "Rejected(reason=" + this.reason + ")";
    }
}

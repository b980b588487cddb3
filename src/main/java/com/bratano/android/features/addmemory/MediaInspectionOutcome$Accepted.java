/*
 * Outcome variant for an inspected media item that was accepted, carrying the item and compared by
 * it.
 */
package com.bratano.android.features.addmemory;

public final class MediaInspectionOutcome$Accepted implements MediaInspectionOutcome {
    public final AddMemorySelectedMedia item;

    public MediaInspectionOutcome$Accepted(AddMemorySelectedMedia item) {
        this.item = item;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equal only to another Accepted whose item is equal; a Rejected is never equal to it.
        return (other instanceof MediaInspectionOutcome$Accepted) && this.item.equals(((MediaInspectionOutcome$Accepted) other).item);
    }

    public int hashCode() {
        return this.item.hashCode();
    }

    public String toString() {
        return "Accepted(item=" + this.item + ")";
    }
}

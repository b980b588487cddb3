/*
 * Tallies a bulk share-link shut-off: how many links were turned off and how many failed.
 */
package com.bratano.android.core.model;

public final class TurnOffAllShareLinksResult {
    public final int failed;
    public final int turnedOff;

    /**
     * Arguments come as (turnedOff, failed), the reverse of the field order; for example (3, 1)
     * hashes to 3*31+1 = 94.
     */
    public TurnOffAllShareLinksResult(int turnedOff, int failed) {
        this.turnedOff = turnedOff;
        this.failed = failed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TurnOffAllShareLinksResult)) return false;
        TurnOffAllShareLinksResult otherTyped = (TurnOffAllShareLinksResult) other;
        if (this.turnedOff != otherTyped.turnedOff) return false;
        return this.failed == otherTyped.failed;
    }

    @Override
    public final int hashCode() {
        return (Integer.hashCode(this.turnedOff) * 31) + Integer.hashCode(this.failed);
    }

    @Override
    public final String toString() {
        return "TurnOffAllShareLinksResult(turnedOff=" + this.turnedOff + ", failed=" + this.failed + ")";
    }
}

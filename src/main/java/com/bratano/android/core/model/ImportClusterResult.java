/*
 * Pairs a list of import groups with the ImportClusterSource that produced it. Two results are
 * equal only when both the lists and the source constants match.
 */
package com.bratano.android.core.model;

import java.util.ArrayList;

public final class ImportClusterResult {
    /**
     * Raw ArrayList with no fixed element type, so equality rests on the elements' own equals.
     */
    public final ArrayList groups;
    public final ImportClusterSource source;

    public ImportClusterResult(ArrayList groups, ImportClusterSource source) {
        this.groups = groups;
        this.source = source;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImportClusterResult)) return false;
        ImportClusterResult otherTyped = (ImportClusterResult) other;
        if (!this.groups.equals(otherTyped.groups)) return false;
        return this.source == otherTyped.source;
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes as groups*31+source, matching the fields equals compares.
        return (this.groups.hashCode() * 31) + this.source.hashCode();
    }

    @Override
    public final String toString() {
        return "ImportClusterResult(groups=" + this.groups + ", source=" + this.source + ')';
    }
}

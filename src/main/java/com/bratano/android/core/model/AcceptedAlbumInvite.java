/*
 * Immutable value describing an accepted album invite: collection id, family id, the
 * CollectionPermission role and a joined flag. Equality and hashCode both cover all four fields.
 */
package com.bratano.android.core.model;

public final class AcceptedAlbumInvite {
    public final String collectionId;
    public final String familyId;
    public final CollectionPermission role;
    public final boolean joined;

    public AcceptedAlbumInvite(String collectionId, String familyId, CollectionPermission role, boolean joined) {
        this.collectionId = collectionId;
        this.familyId = familyId;
        this.role = role;
        this.joined = joined;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AcceptedAlbumInvite)) return false;
        AcceptedAlbumInvite otherTyped = (AcceptedAlbumInvite) other;
        // Both ids are dereferenced directly, so a null collectionId or familyId throws
        // NullPointerException here and in hashCode.
        if (!this.collectionId.equals(otherTyped.collectionId)) return false;
        if (!this.familyId.equals(otherTyped.familyId)) return false;
        if (this.role != otherTyped.role) return false;
        return this.joined == otherTyped.joined;
    }

    @Override
    public final int hashCode() {
        // Fields fold in declaration order with multiplier 31, ((c*31+f)*31+r)*31+j, where
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return (((((this.collectionId.hashCode() * 31) + this.familyId.hashCode()) * 31) + this.role.hashCode()) * 31) + Boolean.hashCode(this.joined);
    }

    @Override
    public final String toString() {
        return "AcceptedAlbumInvite(collectionId=" + this.collectionId + ", familyId=" + this.familyId + ", role=" + this.role + ", joined=" + this.joined + ')';
    }
}

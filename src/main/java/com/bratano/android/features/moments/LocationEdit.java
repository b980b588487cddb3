/*
 * Models the three outcomes of editing a moment's location: a chosen place, removal of the
 * location, or no change at all. Callers tell the cases apart by type. Selected compares by the
 * place it carries, while Removed and Unchanged carry no data and treat any instance of their own
 * class as equal.
 */
package com.bratano.android.features.moments;

import com.bratano.android.core.model.PlaceSearchResult;

public abstract interface LocationEdit {

    /**
     * Equality and hash delegate entirely to the wrapped place, so two selections of equal places
     * are interchangeable, for example as map keys.
     */
    public static final class Selected implements com.bratano.android.features.moments.LocationEdit {

        @org.jetbrains.annotations.NotNull()
        public final PlaceSearchResult place;

        public Selected(@org.jetbrains.annotations.NotNull()
        PlaceSearchResult place) {
            this.place = place;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Selected)) {
                return false;
            }
            return place.equals(((Selected) o).place);
        }

        @Override
        public final int hashCode() {
            return place.hashCode();
        }

        @Override
        public final String toString() {
            return "Selected(place=" + place + ")";
        }
    }

    public static final class Removed implements com.bratano.android.features.moments.LocationEdit {

        /**
         * Shared instance meant for reuse; because equals accepts any Removed, a separately
         * constructed one still compares equal to it.
         */
        @org.jetbrains.annotations.NotNull()
        public static final com.bratano.android.features.moments.LocationEdit.Removed INSTANCE = new Removed();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Removed;
        }

        @Override
        public final int hashCode() {
            // Constant hash, so every Removed instance hashes alike, as equals requires when it
            // treats them all as equal.
            return 994324297;
        }

        @Override
        public final String toString() {
            return "Removed";
        }
    }

    public static final class Unchanged implements com.bratano.android.features.moments.LocationEdit {

        @org.jetbrains.annotations.NotNull()
        public static final com.bratano.android.features.moments.LocationEdit.Unchanged INSTANCE = new Unchanged();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof Unchanged;
        }

        @Override
        public final int hashCode() {
            // Same rule as Removed: a fixed hash matches an equals that holds for every Unchanged
            // instance.
            return -1063688540;
        }

        @Override
        public final String toString() {
            return "Unchanged";
        }
    }
}

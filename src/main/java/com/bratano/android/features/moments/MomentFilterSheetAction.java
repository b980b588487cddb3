/*
 * Bundles several click handlers of the moment filter sheet into one Function0, picking the
 * behaviour by classId on each invoke. Each branch reports through the callback held in any, and
 * reads or writes the shared MutableState. What the state holds depends on the branch, so whoever
 * constructs an action must pair each classId with a state of the matching type.
 */
package com.bratano.android.features.moments;

import androidx.compose.runtime.MutableState;

import com.bratano.android.core.model.Coordinate;
import com.bratano.android.core.model.MomentExplorerFilters;
import com.bratano.android.core.model.PlaceSearchResult;
import com.bratano.android.core.model.PlaceSuggestionSource;
import com.bratano.android.features.places.MapLocationPick;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Click actions of the moment filter sheet; classId selects which one runs.
 */
public final class MomentFilterSheetAction implements Function0<Unit> {
    public final byte classId;
    public final Function1 any;
    public final MutableState current$delegate;

    @Override
    public final Unit invoke() {
        Function1 function1 = this.any;
        MutableState mutableState = this.current$delegate;
        // Case 0 passes the current filters through unchanged; case 1 passes the result of
        // updateMomentWithoutPlace with the without-place flag negated; case 2 sends null and then
        // sets the state to false; any other id turns a map pick into a place result.
        switch (classId) {
            case 0:
                function1.invoke((MomentExplorerFilters) mutableState.getValue());
                return Unit.INSTANCE;
            case 1:
                function1.invoke(MomentGridKt.updateMomentWithoutPlace((MomentExplorerFilters) mutableState.getValue(), !((MomentExplorerFilters) mutableState.getValue()).getWithoutPlaceOnly()));
                return Unit.INSTANCE;
            case 2:
                function1.invoke(null);
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                final MapLocationPick mapLocationPick = (MapLocationPick) mutableState.getValue();
                // When no pick is held, nothing is sent to the callback.
                if (mapLocationPick != null) {
                    Coordinate coordinate = mapLocationPick.getCoordinate();
                    String placeId = mapLocationPick.getPlaceId();
                    // Without a provider place id, an id is built from the coordinate with six
                    // decimals; Locale.US keeps the decimal point as a dot on any device, so
                    // latitude 1.5 and longitude -2.25 give "picked:1.500000,-2.250000". The raw
                    // placeId, possibly null, is still passed separately, and the name is trimmed
                    // first.
                    function1.invoke(new PlaceSearchResult(placeId != null ? placeId : String.format(Locale.US, "picked:%.6f,%.6f", Arrays.copyOf(new Object[]{Double.valueOf(coordinate.getLatitude()), Double.valueOf(coordinate.getLongitude())}, 2)), StringsKt.trim((CharSequence) mapLocationPick.getName()).toString(), mapLocationPick.getAddress(), coordinate, mapLocationPick.isSaved(), mapLocationPick.getMetadata(), placeId, mapLocationPick.getPlaceFamilyId(), PlaceSuggestionSource.PROVIDER));
                }
                return Unit.INSTANCE;
        }
    }

    public MomentFilterSheetAction(Function1 function, MutableState mutableState, byte classId) {
        this.classId = classId;
        this.any = function;
        this.current$delegate = mutableState;
    }
}

/*
 * A function object whose job is fixed by the kind byte given at construction. Kind 0 turns a
 * match of the age pattern into a localized age string. Every other kind fills a Compose semantics
 * receiver with a localized content description, a pane title or both, and in two cases also a
 * role or a live region. AgeLabelsKt passes a kind 0 instance to Regex.replace, so invoke is
 * called once per match, and the returned string takes the place of that match. All text comes
 * from the strings helper, so labels follow the Context's current resources.
 */
package com.bratano.android.i18n;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.bratano.android.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatcherMatchResult;

public final class AndroidAppStringsAction implements Function1 {
    // 0 localizes an age match; the other kinds set accessibility semantics on a receiver.
    public final byte kind;
    public final AndroidAppStrings strings;

    public AndroidAppStringsAction(AndroidAppStrings androidAppStrings, byte b) {
        this.kind = b;
        this.strings = androidAppStrings;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The semantics kinds have nothing to return but must return an Object to satisfy
        // Function1, so they return Unit.
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                // The returned string replaces the whole match, including the trailing " old", so
                // each localized resource must carry its own wording for "old".
                MatcherMatchResult result = (MatcherMatchResult) obj;
                // groupValues gives an empty string, not null, for a group that did not take part,
                // and index 0 is the whole match, so indexes 1 to 4 always exist.
                List<String> groups = result.getGroupValues();
                String years = groups.get(1);
                String months = groups.get(2);
                String count = groups.get(3);
                String unitName = groups.get(4);
                // Only the "NyMm" alternative fills group 1, so a non-empty years selects it; for
                // example, "2y 3m old" passes 2 and 3 to age_years_months.
                if (years.length() > 0) {
                    return strings.get(R.string.age_years_months, Integer.parseInt(years), Integer.parseInt(months));
                }
                // In the other alternative, groups 3 and 4 hold the count and the unit; a digit
                // run too large for an int makes parseInt throw NumberFormatException.
                int amount = Integer.parseInt(count);
                // The pattern admits only day(s), month(s) or year(s), so the default branch means
                // year or years; "1 day old" becomes age_days with quantity 1.
                switch (unitName) {
                    case "day":
                    case "days":
                        return strings.plural(R.plurals.age_days, amount);
                    case "month":
                    case "months":
                        return strings.plural(R.plurals.age_months, amount);
                    default:
                        return strings.plural(R.plurals.age_years, amount);
                }
            }
            case 1: {
                // Kinds 1 and above cast the argument to a semantics receiver, so an instance
                // built with such a kind serves only as a semantics block, never as a regex
                // replacement.
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setContentDescription(receiver,
                        strings.get(R.string.add_memory_media_actions));
                SemanticsPropertiesKt.setRole_kuIjeqM(receiver, 0);
                return unit;
            }
            case 2: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setContentDescription(receiver,
                        strings.get(R.string.add_memory_remove_from_upload));
                return unit;
            }
            case 3: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setContentDescription(receiver,
                        strings.get(R.string.add_memory_playing_selected_video));
                return unit;
            }
            case 4: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setPaneTitle(receiver, strings.get(R.string.add_memory_preview));
                // The same string serves as pane title and description, so the pane is announced
                // with one consistent label.
                SemanticsPropertiesKt.setContentDescription(receiver, strings.get(R.string.add_memory_preview));
                return unit;
            }
            case 5: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setContentDescription(receiver,
                        strings.get(R.string.add_memory_close_preview));
                return unit;
            }
            case 6: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setContentDescription(receiver, strings.get(R.string.albums_screen));
                return unit;
            }
            case 7: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setPaneTitle(receiver, strings.get(R.string.moment_viewer));
                SemanticsPropertiesKt.setContentDescription(receiver, strings.get(R.string.moment_viewer));
                return unit;
            }
            case 8: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setContentDescription(receiver, strings.get(R.string.moment_loading));
                // Besides the description, the node is marked as a live region, so accessibility
                // services can announce changes to it.
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc(receiver, 0);
                return unit;
            }
            case 9: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setContentDescription(receiver, strings.get(R.string.picker_clear_search));
                return unit;
            }
            case 10: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                // Unlike kind 7, only the pane title is set here, with no content description.
                SemanticsPropertiesKt.setPaneTitle(receiver, strings.get(R.string.moment_viewer));
                return unit;
            }
            // Catches 11 and every other byte value, including negative ones.
            default: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                SemanticsPropertiesKt.setContentDescription(receiver,
                        strings.get(R.string.shared_media_viewer_close));
                return unit;
            }
        }
    }
}

/*
 * Gathers many small one-argument callbacks in one class, with the byte kind fixed at construction
 * choosing which body runs on each invoke. Most kinds take a SemanticsPropertyReceiver and either
 * mark the node as a heading or pass it to LegalLinksKt.setPoliteLiveRegion; kind 0, used for the
 * legal footer's separator, sets nothing. Other kinds build strings from Child and
 * ManagedShareLink values, format a byte as hex, or configure a kotlinx.serialization JsonBuilder.
 * The result is Unit for the configuring kinds and a String for the mapping ones, so each caller
 * must know which kind it built.
 */
package com.bratano.android.features.support;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.bratano.android.core.model.Child;
import com.bratano.android.core.model.ManagedShareLink;
import com.bratano.android.core.model.MomentPin;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.JsonBuilder;

/**
 * Holds no state beyond kind, so one instance per kind can be remembered and reused. Each branch
 * casts the argument to the type it expects, so passing the wrong argument type for a kind fails
 * with ClassCastException.
 */
public final class LegalLinksSemantics implements Function1 {
    public final byte kind;

    public LegalLinksSemantics(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // Only the receiver's null check runs and nothing is written to it. Inside
            // clearAndSetSemantics this leaves the node with no semantics.
            case 0:
                {
                    ((SemanticsPropertyReceiver) o).getClass();
                    return unit;
                }
            case 1:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    // getClass() serves as a null check: a null receiver throws
                    // NullPointerException before any property is set.
                    receiver.getClass();
                    // The heading branch is shared by kinds 1, 11, 12, 15, 17, 23 and 28.
                    SemanticsPropertiesKt.heading(receiver);
                    return unit;
                }
            case 2:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    // The live-region branch is shared by kinds 2, 3, 4, 5, 7, 9, 10, 13, 14, 21,
                    // 22, 24 and 25.
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 3:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 4:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 5:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            // Accepts a MomentPin and only null-checks it; the result is Unit.
            case 6:
                {
                    ((MomentPin) o).getClass();
                    return unit;
                }
            case 7:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 8:
                {
                    // Byte as two lowercase hex digits
                    int value = ((Byte) o).byteValue() & 0xff;
                    // A radix of 16 lies within the range checkRadix accepts, so this call passes.
                    CharsKt.checkRadix(16);
                    // Masking with 0xff above maps the signed byte into 0 to 255, so (byte) -1
                    // becomes 255 and prints as ff rather than a negative number.
                    String hex = Integer.toString(value, 16);
                    hex.getClass();
                    // padStart adds a leading zero only to one-digit results: (byte) 10 gives a,
                    // padded to 0a, while two-digit results pass through unchanged.
                    return StringsKt.padStart(hex, 2, '0');
                }
            case 9:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 10:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 11:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    SemanticsPropertiesKt.heading(receiver);
                    return unit;
                }
            case 12:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    SemanticsPropertiesKt.heading(receiver);
                    return unit;
                }
            case 13:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 14:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 15:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    SemanticsPropertiesKt.heading(receiver);
                    return unit;
                }
            case 16:
                {
                    Child child = (Child) o;
                    child.getClass();
                    // Prefixes the child's id to form a string, for example an id printing as 7
                    // yields profile-child-7.
                    return "profile-child-" + child.getId();
                }
            case 17:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    SemanticsPropertiesKt.heading(receiver);
                    return unit;
                }
            case 18:
                {
                    Child child = (Child) o;
                    child.getClass();
                    // Returns the display name itself, so the result here is a String rather than
                    // Unit.
                    return child.getDisplayName();
                }
            case 19:
                {
                    ManagedShareLink link = (ManagedShareLink) o;
                    link.getClass();
                    // The working- and ended- prefixes in kinds 19 and 20 give the same link
                    // different strings in each kind: an id printing as 5 yields working-5 here
                    // and ended-5 in kind 20.
                    return "working-" + link.getId();
                }
            case 20:
                {
                    ManagedShareLink link = (ManagedShareLink) o;
                    link.getClass();
                    return "ended-" + link.getId();
                }
            case 21:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 22:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 23:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    SemanticsPropertiesKt.heading(receiver);
                    return unit;
                }
            case 24:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 25:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
            case 26:
                {
                    JsonBuilder builder = (JsonBuilder) o;
                    builder.getClass();
                    // Decoding then tolerates JSON properties the target class does not declare
                    // instead of failing on them.
                    builder.setIgnoreUnknownKeys(true);
                    return unit;
                }
            case 27:
                {
                    JsonBuilder builder = (JsonBuilder) o;
                    builder.getClass();
                    builder.setIgnoreUnknownKeys(true);
                    // Kind 27 adds two encoding rules to kind 26: null properties are left out of
                    // the output, while properties still holding their default values are written.
                    builder.setExplicitNulls(false);
                    builder.setEncodeDefaults(true);
                    return unit;
                }
            case 28:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    SemanticsPropertiesKt.heading(receiver);
                    return unit;
                }
            default:
                {
                    // Any kind the switch does not list, negative bytes included, is treated as a
                    // live region here.
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                    receiver.getClass();
                    LegalLinksKt.setPoliteLiveRegion(receiver);
                    return unit;
                }
        }
    }
}

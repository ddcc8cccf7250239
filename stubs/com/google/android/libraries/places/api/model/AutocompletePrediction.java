// Stand-in for Places autocomplete (com.google.android.libraries.places, not served; no Places server here):
// one prediction of the local place list: name as primary text, address as secondary text, and the
// ranges that matched the query styled with the given CharacterStyle (none when it is null).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.ArrayList;
import java.util.List;

public final class AutocompletePrediction {

    private final String placeId;
    private final String primary;
    private final String secondary;
    private final List<int[]> primaryMatches;
    private final List<int[]> secondaryMatches;

    /** Match ranges are {start, end} offsets into the primary and secondary text. */
    public AutocompletePrediction(String placeId, String primary, String secondary,
                                  List<int[]> primaryMatches, List<int[]> secondaryMatches) {
        this.placeId = placeId;
        this.primary = primary;
        this.secondary = secondary == null ? "" : secondary;
        this.primaryMatches = new ArrayList<>(primaryMatches);
        this.secondaryMatches = new ArrayList<>(secondaryMatches);
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle style) {
        return styled(primary, primaryMatches, 0, style);
    }

    public SpannableString getSecondaryText(CharacterStyle style) {
        return styled(secondary, secondaryMatches, 0, style);
    }

    /** Primary and secondary text joined by ", " (only the primary text when there is no secondary). */
    public SpannableString getFullText(CharacterStyle style) {
        if (secondary.isEmpty()) return styled(primary, primaryMatches, 0, style);
        String full = primary + ", " + secondary;
        SpannableString text = styled(full, primaryMatches, 0, style);
        if (style != null) {
            int offset = primary.length() + 2;
            for (int[] m : secondaryMatches) {
                text.setSpan(CharacterStyle.wrap(style), m[0] + offset, m[1] + offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private static SpannableString styled(String s, List<int[]> matches, int offset, CharacterStyle style) {
        SpannableString text = new SpannableString(s);
        if (style != null) {
            for (int[] m : matches) {
                text.setSpan(CharacterStyle.wrap(style), m[0] + offset, m[1] + offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{placeId=" + placeId + ", primaryText=" + primary + ", secondaryText=" + secondary + "}";
    }
}

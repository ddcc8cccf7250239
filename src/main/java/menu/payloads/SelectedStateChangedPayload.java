/*
 * Immutable value holding a selected flag, compared by value so that equal flags give equal
 * payloads.
 */
package menu.payloads;

public final class SelectedStateChangedPayload {
    private final boolean selected;

    public SelectedStateChangedPayload(boolean selected) {
        this.selected = selected;
    }

    public final boolean getSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectedStateChangedPayload that)) return false;

        return selected == that.selected;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, so payloads that are equal under equals always share a
        // hash.
        return selected ? 1 : 0;
    }

    @Override
    public String toString() {
        return "SelectedStateChangedPayload(selected=" + selected + ")";
    }
}

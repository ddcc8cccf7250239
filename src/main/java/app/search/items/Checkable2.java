/*
 * Contract with a single boolean query reporting whether an implementer is checked.
 */
package app.search.items;

public interface Checkable2 {
    boolean isChecked();
}

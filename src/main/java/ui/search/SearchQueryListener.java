/*
 * Receives each trimmed query typed into the parent search field.
 */
package ui.search;

public interface SearchQueryListener {
    void onQueryChanged(String query);
}

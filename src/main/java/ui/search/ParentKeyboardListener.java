package ui.search;

/**
 * Implemented by the search host so its tab fragments can ask it to put the keyboard away when
 * their lists are scrolled.
 */
public interface ParentKeyboardListener {
    void hideKeyboard();
}

// Stand-in for the live-chat SDK (not served here): what the chat screen does for the actions of
// its message rows.
package listeners;

import java.io.File;

public interface ActionListener {
    /** Opens a downloaded attachment. */
    void onFileOpen(File file);
}

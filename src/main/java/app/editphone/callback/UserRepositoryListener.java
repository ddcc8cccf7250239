package app.editphone.callback;

/**
 * Listener registered with the user repository; it hands the latest inbox count to its receiver.
 */
public interface UserRepositoryListener {
    void onInboxCountChanged(int count);
}

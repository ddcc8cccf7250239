package app.loading;

/**
 * A host that shows a loading indicator for its fragments.
 */
public interface LoadingListener {

    void hideLoading();
}

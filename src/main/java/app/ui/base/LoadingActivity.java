/*
 * Activity base that shows and hides a single lazily created loading dialog bound to the
 * activity's lifecycle.
 */
package app.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import com.core.ui.custom.LoadingDialog;

import app.loading.LoadingListener;

public abstract class LoadingActivity extends AppCompatActivity implements LoadingListener {

    private LoadingDialog loadingDialog;

    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getLifecycle());
        }

        if (loadingDialog != null) {
            loadingDialog.showDialog();
        }
    }

    public final void hideLoading() {
        // Calling this before any showLoading does nothing, because no dialog exists yet.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

}

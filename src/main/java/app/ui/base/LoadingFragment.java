/*
 * Fragment base that inflates the layout named by the subclass's getLayoutId and controls a single
 * loading dialog. That dialog is created on first show with the host activity and this fragment's
 * lifecycle.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.core.ui.custom.LoadingDialog;

public abstract class LoadingFragment extends Fragment {

    public abstract int getLayoutId();

    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public final void showLoading() {
        if (loadingDialog == null) {
            // requireActivity throws if the fragment is detached. The dialog gets the fragment
            // lifecycle, not the view lifecycle.
            loadingDialog = new LoadingDialog(requireActivity(), getLifecycle());
        }

        if (loadingDialog != null) {
            loadingDialog.showDialog();
        }
    }

    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

}

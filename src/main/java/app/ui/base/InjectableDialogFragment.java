/*
 * Base dialog fragment that holds injected factory and error handler fields and one loading
 * dialog. The dialog is created on the first showLoading and dismissed by hideLoading or view
 * teardown.
 */
package app.ui.base;

import android.view.View;

import app.error.Result;
import app.error.ResultBinder;
import app.viewmodel2.ViewModelFactory;
import com.core.ui.custom.LoadingDialog;

/**
 * The dialog counterpart of InjectableFragment: adds its own loading dialog and injected fields on
 * top of dagger.android.support.DaggerDialogFragment.
 */
public abstract class InjectableDialogFragment extends dagger.android.support.DaggerDialogFragment {

    public ViewModelFactory viewModelFactory;
    public ResultBinder errorHandler;

    private LoadingDialog loadingDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog object is kept after it is dismissed, so the next showLoading reuses it.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * Needs an attached activity, because requireActivity throws otherwise; later calls reuse the
     * same dialog.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireActivity());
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

    public final ResultBinder getErrorHandler() {
        return errorHandler;
    }

    public final ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    /**
     * A null errorHandler throws NullPointerException here.
     */
    public final void handleError(Result result, View view) {
        errorHandler.bind(result, requireActivity(), view);
    }

}

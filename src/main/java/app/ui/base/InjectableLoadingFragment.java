/*
 * Fragment base with a layout inflated by LoadingFragment and fields injected by dagger.android on
 * attach. It remembers the attach context so handleError can hand it to the error binder. It also
 * serves as injector for its child fragments.
 */
package app.ui.base;

import android.content.Context;
import android.view.View;

import app.error.Result;
import app.error.ResultBinder;
import app.viewmodel2.ViewModelFactory;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

public abstract class InjectableLoadingFragment extends LoadingFragment implements HasAndroidInjector {

    public ViewModelFactory viewModelFactory;
    public ResultBinder errorHandler;
    public DispatchingAndroidInjector<Object> androidInjector;

    private Context context;

    @Override
    public void onAttach(Context context) {
        // Saved before injection and super.onAttach. handleError uses this value, so calling it
        // before the first onAttach passes a null context.
        this.context = context;
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    public final DispatchingAndroidInjector<Object> getAndroidInjector() {
        return androidInjector;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public final ResultBinder getErrorHandler() {
        return errorHandler;
    }

    public final ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    public final void handleError(Result result, View view) {
        // Uses the stored context rather than requireActivity, so it does not throw while the
        // fragment is detached.
        errorHandler.bind(result, context, view);
    }

}

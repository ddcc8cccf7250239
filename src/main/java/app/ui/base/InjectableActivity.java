/*
 * Activity base that fills its dependency fields through dagger.android while it is being created.
 * It then exposes the view-model factory, error binder and injector, and inherits loading-dialog
 * control from LoadingActivity.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;

import app.error.Result;
import app.error.ResultBinder;
import app.viewmodel2.ViewModelFactory;
import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

public abstract class InjectableActivity extends LoadingActivity implements HasAndroidInjector {

    public ViewModelFactory viewModelFactory;
    public ResultBinder errorHandler;
    public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate because restored fragments may ask this
        // activity's androidInjector for injection during that call.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    public final DispatchingAndroidInjector<Object> getAndroidInjector() {
        return androidInjector;
    }

    public final ResultBinder getErrorHandler() {
        return errorHandler;
    }

    public final ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public final void handleError(Result result, View view) {
        // The activity itself is passed as the Context the binder works with.
        errorHandler.bind(result, this, view);
    }
}

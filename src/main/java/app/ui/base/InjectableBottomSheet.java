/*
 * Bottom-sheet dialog base that is injected by dagger.android when it attaches. It exposes its
 * injector and view-model factory to subclasses and child fragments.
 */
package app.ui.base;

import android.content.Context;

import app.error.ResultBinder;
import app.viewmodel2.ViewModelFactory;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

public abstract class InjectableBottomSheet extends BottomSheetDialogFragment implements HasAndroidInjector {

    public ViewModelFactory viewModelFactory;
    public ResultBinder errorHandler;
    public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onAttach(Context context) {
        // Fields are set before super.onAttach so they are ready in every later lifecycle
        // callback.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Child fragments are served by this sheet's own dispatching injector.
        return getAndroidInjector();
    }

    public final DispatchingAndroidInjector<Object> getAndroidInjector() {
        return androidInjector;
    }

    public final ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }
}

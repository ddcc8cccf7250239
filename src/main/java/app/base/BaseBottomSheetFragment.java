package app.base;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * Bottom sheet that injects itself on attach. Subclasses declare their own injected fields; the
 * host must supply an injector for the subclass.
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public void onAttach(Context context) {
        // Injects before super.onAttach, like the other fragment bases, so the fields are set
        // before attach work runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }
}

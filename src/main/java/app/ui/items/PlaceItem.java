/*
 * Shows one place autocomplete prediction as a two-line list row and keeps the prediction so click
 * handlers can read it back. The row responds to taps but not to long presses.
 */
package app.ui.items;

import android.view.View;

import androidx.annotation.NonNull;

import app.res.R;

import app.binding.DualTextBinding;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import com.xwray.groupie.viewbinding.BindableItem;

import kotlin.text.StringsKt;

public final class PlaceItem extends BindableItem<DualTextBinding>
{

    @NonNull
    private final AutocompletePrediction prediction;

    public PlaceItem(@NonNull AutocompletePrediction prediction)
    {
        this.prediction = prediction;
    }

    @Override
    public void bind(@NonNull DualTextBinding viewBinding, int position)
    {
        // Passing null as the style gives plain text without highlighting of the matched
        // characters.
        String first = prediction.getPrimaryText(null).toString();
        String second = prediction.getSecondaryText(null).toString();

        // When StringsKt.isBlank holds for the secondary text, the second line repeats the primary text.
        if (StringsKt.isBlank(second))
        {
            // Copying the primary text avoids a blank second line, so both lines can end up the
            // same.
            second = first;
        }

        viewBinding.firstText.setText(first);
        viewBinding.secondText.setText(second);
    }

    public AutocompletePrediction getPrediction()
    {
        return prediction;
    }

    @NonNull
    @Override
    protected DualTextBinding initializeViewBinding(@NonNull final View view)
    {
        return DualTextBinding.bind(view);
    }

    @Override
    public int getLayout()
    {
        return R.layout.item_dual_text_view;
    }

    /**
     * Only taps are handled; long presses are turned off in the next method.
     */
    @Override
    public boolean isClickable()
    {
        return true;
    }

    @Override
    public boolean isLongClickable()
    {
        return false;
    }

}

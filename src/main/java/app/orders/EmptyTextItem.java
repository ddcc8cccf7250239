/*
 * List row for the Groupie adapter that binds a single title view and always shows it empty.
 */
package app.orders;

import android.view.View;

import androidx.annotation.NonNull;

import app.binding.SingleTextBinding4;
import app.res.ResourceIds;

import com.xwray.groupie.viewbinding.BindableItem;

public final class EmptyTextItem extends BindableItem<SingleTextBinding4> {

    private boolean expanded;

    public EmptyTextItem(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void bind(@NonNull SingleTextBinding4 viewBinding, int position) {
        // The text is cleared on every bind because rows are recycled; without this, text from an
        // earlier binding of the same view would stay visible.
        viewBinding.titleText.setText("");
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getLayout() {
        return ResourceIds.emptyTextItem;
    }

    @Override
    protected SingleTextBinding4 initializeViewBinding(View view) {
        SingleTextBinding4 bind = SingleTextBinding4.bind(view);
        return bind;
    }
}

/*
 * Groupie row for a section title with an optional top divider and spacing. bind shows or removes
 * the divider and the top Space together based on showTopDivider, then sets the title. Every
 * instance reports the same id, Long.MAX_VALUE, regardless of its title.
 */
package app.restaurant2;

import android.view.View;
import android.widget.Space;

import app.res.ResourceIds;

import app.binding.SectionHeaderBinding;

import app.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

/**
 * Section header item.
 */
public final class SectionHeaderItem extends BindableItem<SectionHeaderBinding> {
    private final boolean showTopDivider;
    private final String title;

    @Override
    public long getId() {
        // Constant for all headers, so any comparison by id treats two section headers as the same
        // item.
        return Long.MAX_VALUE;
    }

    @Override
    public int getLayout() {
        return ResourceIds.itemSectionHeader;
    }

    @Override
    public void bind(SectionHeaderBinding viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        // Divider and space switch together; gone removes their space, so the title sits at the
        // top when the divider is hidden.
        if (showTopDivider) {
            View view = viewBinding.dividerTop;
            Intrinsics.checkNotNullExpressionValue(view, "viewBinding.dividerTop");
            ViewUtils.show(view);
            Space space = viewBinding.topSpace;
            Intrinsics.checkNotNullExpressionValue(space, "viewBinding.topSpace");
            ViewUtils.show(space);
        } else {
            View view2 = viewBinding.dividerTop;
            Intrinsics.checkNotNullExpressionValue(view2, "viewBinding.dividerTop");
            ViewUtils.gone(view2);
            Space space2 = viewBinding.topSpace;
            Intrinsics.checkNotNullExpressionValue(space2, "viewBinding.topSpace");
            ViewUtils.gone(space2);
        }
        viewBinding.title.setText(title);
    }

    @Override
    protected SectionHeaderBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        SectionHeaderBinding bind = SectionHeaderBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    /**
     * Initializes the view item.
     */
    public SectionHeaderItem(boolean showTopDivider, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.showTopDivider = showTopDivider;
        this.title = title;
    }
}

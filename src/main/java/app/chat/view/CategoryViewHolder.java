/*
 * Binds one article category to a list row. The constructor looks up the row's views once, gives
 * them one shared typeface and a theme-resolved background, and keeps the click callback. Each
 * call to bind resets the icon, top padding, title, article and subcategory counts, separator
 * visibility and click handler from the given item, so a recycled row carries nothing over from
 * its earlier item. The separator and spacer end up visible only when both counts are positive.
 */
package app.chat.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.ui.views.MobilistenTextView;
import com.zoho.livechat.android.utils.LiveChatUtil;

import articles.ArticleCategory.CategoryItem;

import views.BackgroundUtil;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import livechat.state.ChatPreferences;

import app.countrycodes.ContextColorUtils;

import kotlin.text.StringsKt;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Stored without a null check; onCategoryClicked skips the call when it is null.
     */
    private final Function1<CategoryItem, Unit> clickListener;
    private final ConstraintLayout parentLayout;
    private final ImageView iconView;
    private final View subCategorySeparator;
    private final View subCategorySpacer;
    private final MobilistenTextView titleView;
    private final MobilistenTextView articlesCountView;
    private final MobilistenTextView subCategoriesCountView;


    public CategoryViewHolder(final View itemView, Function1<? super CategoryItem, Unit> clickListener) {
        super(itemView);
        // The wildcard type is narrowed by an unchecked cast, which holds because the listener is
        // only ever invoked with a CategoryItem.
        this.clickListener = (Function1<CategoryItem, Unit>)clickListener;
        final View findViewById = itemView.findViewById(R.id.K);
        this.parentLayout = (ConstraintLayout)findViewById;
        // Only the color is passed; the remaining arguments take their defaults
        BackgroundUtil.applyBackground(parentLayout, ContextColorUtils.resolveColor(parentLayout.getContext(), R.attr.e), null, false, 0, 14, null);
        View titleFound = itemView.findViewById(R.id.Z0);
        titleView = (MobilistenTextView)titleFound;
        View articlesFound = itemView.findViewById(R.id.U);
        articlesCountView = (MobilistenTextView)articlesFound;
        final View subCategoriesCountView = itemView.findViewById(R.id.Z);
        this.subCategoriesCountView = (MobilistenTextView)subCategoriesCountView;
        View subCategorySpacerFound = itemView.findViewById(R.id.G);
        this.subCategorySpacer = subCategorySpacerFound;
        View subCategorySeparatorFound = itemView.findViewById(R.id.F);
        this.subCategorySeparator = subCategorySeparatorFound;
        // One typeface read from preferences is set on all three text views, so they always match
        // each other.
        final Typeface typeface = ChatPreferences.getTypeface();
        this.subCategoriesCountView.setTypeface(typeface);
        this.titleView.setTypeface(typeface);
        this.articlesCountView.setTypeface(typeface);
        View iconFound = itemView.findViewById(R.id.O);
        this.iconView = (ImageView)iconFound;
    }
    
    /**
     * Hides both divider views together; bind calls it whenever either count is zero or less.
     */
    private final void bind$hideSeparators(final CategoryViewHolder categoryViewHolder) {
        BackgroundUtil.hide(categoryViewHolder.subCategorySeparator);
        BackgroundUtil.hide(categoryViewHolder.subCategorySpacer);
    }
    
    /**
     * Shows both divider views; only the article branch calls it, and the subcategory branch that
     * runs after it may hide them again.
     */
    private final void bind$showSeparators(final CategoryViewHolder categoryViewHolder) {
        BackgroundUtil.show(categoryViewHolder.subCategorySeparator);
        BackgroundUtil.show(categoryViewHolder.subCategorySpacer);
    }
    
    /**
     * Forwards the bound item to the listener; the clicked view argument is not used.
     */
    private static final void onCategoryClicked(final CategoryViewHolder categoryViewHolder, final CategoryItem categoryItem, final View view) {
        final Function1<CategoryItem, Unit> clickListener = categoryViewHolder.clickListener;
        if (clickListener != null) {
            clickListener.invoke(categoryItem);
        }
    }
    
    public final void bind(final CategoryItem categoryItem, final int position) {
        // 0 and 8 are the framework values View.VISIBLE and View.GONE.
        final int visible = 0;
        // The spacer starts hidden on every bind so a recycled row cannot keep it from an earlier
        // item; showSeparators may make it visible again.
        this.subCategorySpacer.setVisibility(8);
        final String theme = ContextColorUtils.getTheme(this.iconView.getContext());
        int paddingTop = 0;
        // The comparison ignores case, so "dark" also selects this icon; any other value,
        // including null, selects the other drawable.
        if (StringsKt.equals("DARK", theme, true)) {
            this.iconView.setImageResource(R.drawable.h);
        }
        else {
            this.iconView.setImageResource(R.drawable.g);
        }
        final View itemView = this.itemView;
        final int paddingLeft = itemView.getPaddingLeft();
        // The first row gets 16dp of top padding and every later row 12dp, giving a larger gap
        // above the list; left, right and bottom padding are kept unchanged.
        if (position == 0) {
            paddingTop = ChatPreferences.dpToPx(16.0f);
        }
        else {
            paddingTop = ChatPreferences.dpToPx(12.0f);
        }
        itemView.setPadding(paddingLeft, paddingTop, itemView.getPaddingRight(), itemView.getPaddingBottom());
        this.titleView.setText(LiveChatUtil.unescapeHtml(categoryItem.getTitle()));
        // A count of zero or less hides the label. Exactly 1 uses the fixed singular string. Above
        // 1 the plural string is formatted with the count, so 5 fills its placeholder with 5.
        if (categoryItem.getArticlesCount() > 0) {
            String articlesCountText;
            if (categoryItem.getArticlesCount() > 1) {
                String text = this.itemView.getResources().getString(R.string.S2);
                // Arrays.copyOf of a one-element array only yields the varargs array holding the
                // boxed count.
                text = String.format(text, Arrays.copyOf(new Object[] { categoryItem.getArticlesCount() }, 1));
                articlesCountText = text;
            }
            else {
                final String singleText = this.itemView.getResources().getString(R.string.T2);
                articlesCountText = singleText;
            }
            this.articlesCountView.setText(articlesCountText);
            BackgroundUtil.show(this.articlesCountView);
            bind$showSeparators(this);
        }
        else {
            BackgroundUtil.hide(this.articlesCountView);
            bind$hideSeparators(this);
        }
        // This branch runs after the article branch, so its hide takes effect. With 3 articles and
        // 0 subcategories the separators are first shown and then hidden again.
        if (categoryItem.getSubCategoriesCount() > 0) {
            String str;
            if (categoryItem.getSubCategoriesCount() > 1) {
                final Context context = this.articlesCountView.getContext();
                String text = context.getString(R.string.V2);
                text = String.format(text, Arrays.copyOf(new Object[] { categoryItem.getSubCategoriesCount() }, 1));
                str = text;
            }
            else {
                final Context countContext = this.articlesCountView.getContext();
                str = countContext.getString(R.string.U2);
            }
            this.subCategoriesCountView.setText(str);
            this.subCategoriesCountView.setVisibility(visible);
        }
        else {
            this.subCategoriesCountView.setVisibility(8);
            bind$hideSeparators(this);
        }
        // The handler is replaced on every bind, so a click reports the item most recently bound
        // to this row.
        this.itemView.setOnClickListener(view -> onCategoryClicked(this, categoryItem, view));
    }
}

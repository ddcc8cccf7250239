/*
 * Groupie list item that shows one FAQ entry, expands on tap and collects a single helpful-or-not
 * vote. bind fills the question text and shows or hides the answer and voting views according to
 * the expanded and canVote flags, then installs click handlers. Tapping the content layout flips
 * expanded, reports an expansion to the listener and calls notifyChanged so the item is rebound. A
 * like or dislike tap goes through submitVote only when the network is available, and submitVote
 * clears canVote before reporting the vote. Both flags live on the item, so they persist across
 * rebinds.
 */
package app.faq;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.DetailHeaderBinding2;
import app.res.ResourceIds;
import app.res.Strings;
import utils.NetworkUtils;
import app.util.ViewUtils;

import com.google.android.material.textview.MaterialTextView;
import com.galvedex.data.models.food.network.FaqDto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.viewbinding.BindableItem;

public final class FaqItem extends BindableItem<DetailHeaderBinding2> {
    private final boolean showDivider;

    private final FaqDto faq;
    private boolean expanded;
    private boolean canVote;
    private final FaqItemListener listener;

    // Default-argument constructor: set bits in defaultsMask select the default values.
    public FaqItem(FaqDto faq, boolean expanded, FaqItemListener listener, boolean showDivider, boolean canVote,
                   int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 forces expanded to false, bit 8 forces showDivider to true and bit 0x10 forces
        // canVote to true; other bits are ignored. For example, mask 0x1A yields a collapsed item
        // with a divider and voting enabled, whatever flags were passed.
        this(faq, (defaultsMask & 2) != 0 ? false : expanded, listener,
                (defaultsMask & 8) != 0 ? true : showDivider, (defaultsMask & 0x10) != 0 ? true : canVote);
    }

    /**
     * faq and listener must be non-null; the check on listener reports the name callback.
     */
    public FaqItem(FaqDto faq, boolean expanded, FaqItemListener listener, boolean showDivider, boolean canVote) {
        Intrinsics.checkNotNullParameter(faq, "faq");
        Intrinsics.checkNotNullParameter(listener, "callback");
        this.faq = faq;
        this.expanded = expanded;
        this.listener = listener;
        this.showDivider = showDivider;
        this.canVote = canVote;
    }


    /**
     * onToggle fires only when an item opens, not when it closes. onVote receives 1 for the left
     * image and 0 for the right. Both receive -1 when the faq has no id.
     */
    public interface FaqItemListener {
        void onToggle(long faqId);

        void onVote(long faqId, int vote);
    }

    @Override
    public int getLayout() {
        return ResourceIds.itemFaq;
    }

    @Override
    protected DetailHeaderBinding2 initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        DetailHeaderBinding2 bind = DetailHeaderBinding2.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(view)");
        return bind;
    }

    @Override
    public void bind(DetailHeaderBinding2 viewBinding, int position) {
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        // captionText shows the question and headlineText shows the answer, whatever their names
        // suggest.
        viewBinding.captionText.setText(this.faq.getQuestion());
        viewBinding.headlineText.setText(this.faq.getAnswer());

        // Using invisible rather than gone keeps the divider's space when it is hidden.
        if (this.showDivider) {
            View divider = viewBinding.dividerView;
            Intrinsics.checkNotNullExpressionValue(divider, "dividerBottom");
            ViewUtils.visible(divider);
        } else {
            View divider2 = viewBinding.dividerView;
            Intrinsics.checkNotNullExpressionValue(divider2, "dividerBottom");
            ViewUtils.invisible(divider2);
        }

        if (this.expanded) {
            viewBinding.iconImage.setRotation(180.0f);
            MaterialTextView materialTextView = viewBinding.headlineText;
            Intrinsics.checkNotNullExpressionValue(materialTextView, "tvAnswer");
            ViewUtils.visible(materialTextView);

            TextView textView = viewBinding.bodyText;
            Intrinsics.checkNotNullExpressionValue(textView, "tvLabelWasThisHelpful");
            ViewUtils.visible(textView);

            // After a vote, the prompt is replaced by a confirmation and the icons turn invisible,
            // so the row keeps its height.
            if (this.canVote) {
                viewBinding.bodyText.setText(Strings.wasThisHelpful);
                ImageView imageView = viewBinding.leftImage;
                Intrinsics.checkNotNullExpressionValue(imageView, "ivLike");
                ViewUtils.visible(imageView);
                ImageView imageView2 = viewBinding.rightImage;
                Intrinsics.checkNotNullExpressionValue(imageView2, "ivDislike");
                ViewUtils.visible(imageView2);
            } else {
                viewBinding.bodyText.setText(Strings.feedbackSubmitted);
                ImageView imageView3 = viewBinding.leftImage;
                Intrinsics.checkNotNullExpressionValue(imageView3, "ivLike");
                ViewUtils.invisible(imageView3);
                ImageView imageView4 = viewBinding.rightImage;
                Intrinsics.checkNotNullExpressionValue(imageView4, "ivDislike");
                ViewUtils.invisible(imageView4);
            }
        } else {
            // A collapsed row removes the answer, the label and both icons from the layout.
            viewBinding.iconImage.setRotation(0.0f);
            MaterialTextView materialTextView2 = viewBinding.headlineText;
            Intrinsics.checkNotNullExpressionValue(materialTextView2, "tvAnswer");
            ViewUtils.gone(materialTextView2);

            TextView textView2 = viewBinding.bodyText;
            Intrinsics.checkNotNullExpressionValue(textView2, "tvLabelWasThisHelpful");
            ViewUtils.gone(textView2);

            ImageView imageView5 = viewBinding.leftImage;
            Intrinsics.checkNotNullExpressionValue(imageView5, "ivLike");
            ViewUtils.gone(imageView5);

            ImageView imageView6 = viewBinding.rightImage;
            Intrinsics.checkNotNullExpressionValue(imageView6, "ivDislike");
            ViewUtils.gone(imageView6);
        }

        // Handlers are reattached on every bind and read the fields at click time, so they act on
        // the item's current state rather than its state at bind time.
        viewBinding.contentLayout.setOnClickListener(view ->{
            expanded = expanded ^ true;
            if (expanded) {
                listener.onToggle(faq.getId() != null? faq.getId(): -1);
            }
            notifyChanged();
        });

        viewBinding.leftImage.setOnClickListener(view ->{
            Intrinsics.checkNotNullExpressionValue(view, "it");
            // Offline taps are dropped without feedback, and canVote stays set.
            if (NetworkUtils.isNetworkAvailable(view.getContext())) {
                submitVote(1);
            }
        });

        viewBinding.rightImage.setOnClickListener(view ->{
            Intrinsics.checkNotNullExpressionValue(view, "it");
            if (NetworkUtils.isNetworkAvailable(view.getContext())) {
                submitVote(0);
            }
        });
    }

    private void submitVote(int vote) {
        // This guard makes the vote one-shot: canVote is cleared before the callback, so a second
        // tap does nothing, even if it comes before the rebind.
        if (this.canVote) {
            this.canVote = false;
            this.listener.onVote(this.faq.getId() != null? this.faq.getId(): -1, vote);
            notifyChanged();
        }
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final FaqDto getFaq() {
        return this.faq;
    }

    public final void setExpanded(boolean expanded) {
        // This setter does not call notifyChanged, so the view shows the new state only on its
        // next bind.
        this.expanded = expanded;
    }

}

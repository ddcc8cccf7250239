/*
 * Groupie row that binds one InboxMessageDto into the image_texts layout. It shows the image's
 * thumbnail through Glide, the title, the message body and the formatted creation time. getMessage
 * hands the wrapped message back to callers.
 */
package app.inbox;

import android.view.View;

import app.binding.ImageTextsBinding;
import app.common.DateTimeFormatters;
import app.common.GlideRequests;
import app.res.R;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.user.InboxMessageDto;

import com.xwray.groupie.viewbinding.BindableItem;

/**
 * One inbox row: the message's image, title, text and when it was sent.
 */
public final class InboxMessageItem extends BindableItem<ImageTextsBinding> {
    private final GlideRequests glide;
    private final InboxMessageDto message;

    public InboxMessageItem(GlideRequests glide, InboxMessageDto message) {
        this.glide = glide;
        this.message = message;
    }

    public final InboxMessageDto getMessage() {
        return message;
    }

    @Override
    public int getLayout() {
        return R.layout.image_texts;
    }

    @Override
    protected ImageTextsBinding initializeViewBinding(View view) {
        return ImageTextsBinding.bind(view);
    }

    @Override
    public void bind(ImageTextsBinding viewBinding, int position) {
        ImageDto image = message.getImage();
        // A message without an image passes a null model, which clears a reused row's image.
        glide.load(image != null ? image.getThumbnail() : null).into(viewBinding.iconImage);
        viewBinding.titleText.setText(message.getTitle());
        viewBinding.subtitleText.setText(message.getMessage());
        // A null creation time sets null text and so blanks the footer. Without this, a reused row
        // would keep the previous message's time.
        viewBinding.footerText.setText(message.getCreatedAt() != null
                ? DateTimeFormatters.instance.formatTimeOrDateTime(message.getCreatedAt()) : null);
    }
}

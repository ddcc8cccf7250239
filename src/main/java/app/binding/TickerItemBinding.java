/*
 * Binds a RelativeLayout row containing a start image, an end image, a TickerView, an inner
 * RelativeLayout and a label. inflate builds the view from ResourceIds.tickerItem and passes it to
 * bind. bind resolves the five children in that order and builds the binding only if all are
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.robinhood.ticker.TickerView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class TickerItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled from the view with WidgetIds.startImage, and imageRight from WidgetIds.endImage. The
     * constructor maps start to left and end to right.
     */
    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final TickerView ticker;

    /**
     * Looked up with WidgetIds.tickerContainer, so here container is a separate child rather than
     * the root.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView label;

    private TickerItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView startImage,
            @NonNull ImageView endImage, @NonNull TickerView ticker, @NonNull RelativeLayout container,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.imageLeft = startImage;
        this.imageRight = endImage;
        this.ticker = ticker;
        this.container = container;
        this.label = label;
    }

    @NonNull
    public static TickerItemBinding bind(@NonNull View view) {
        // id starts at startImage's id, so a missing start image reaches the throw with the right
        // id and no else branch.
        int id = WidgetIds.startImage;
        ImageView startImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (startImage != null) {
            int endImageId = WidgetIds.endImage;
            ImageView endImage = (ImageView) ViewBindings.findChildViewById(view, endImageId);
            if (endImage != null) {
                int tickerId = WidgetIds.ticker;
                TickerView ticker = (TickerView) ViewBindings.findChildViewById(view, tickerId);
                if (ticker != null) {
                    int containerId = WidgetIds.tickerContainer;
                    RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(view, containerId);
                    if (container != null) {
                        int labelId = WidgetIds.label;
                        TextView label = (TextView) ViewBindings.findChildViewById(view, labelId);
                        if (label != null) {
                            // The root is cast to RelativeLayout only after all five children were
                            // found, so a wrong root type is reported last, as ClassCastException.
                            return new TickerItemBinding((RelativeLayout) view, startImage, endImage, ticker,
                                    container, label);
                        }
                        // Example: if both images and the ticker exist but the container is
                        // missing, id becomes containerId, the label is never searched, and the
                        // message names tickerContainer.
                        id = labelId;
                    } else {
                        id = containerId;
                    }
                } else {
                    id = tickerId;
                }
            } else {
                id = endImageId;
            }
        }
        // getResourceName converts the id to package:type/entry for the message, or throws
        // Resources.NotFoundException if the id is not a resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static TickerItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean z) {
        // Passing the parent with attachToRoot false lets it supply layout params without
        // attaching. Attachment is done explicitly below.
        View inflate = layoutInflater.inflate(ResourceIds.tickerItem, viewGroup, false);
        // With z true, viewGroup must be non-null, since addView is called on it directly. bind
        // still runs afterwards and can throw after the view was attached.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Groupie list row that shows the user's avatar, full name and phone number with country code,
 * with a click callback on the row body and a bottom divider that can be hidden. The profile can
 * be replaced through setProfile, and the next bind shows the new one. The Glide requests,
 * callback and divider choice stay fixed from construction.
 */
package list.adapters;

import android.content.Context;
import android.view.View;

import app.binding.AvatarItemBinding;
import app.common.GlideRequests;
import app.res.DrawableRes;
import app.res.Layouts;
import app.res.Strings;

import com.galvedex.data.models.common.ImageDto;
import com.galvedex.data.models.user.ProfileDto;

import com.xwray.groupie.viewbinding.BindableItem;

import kotlin.jvm.internal.Intrinsics;

import app.util.ViewUtils;

public final class ProfileItem extends BindableItem<AvatarItemBinding> {
    private final ProfileClickListener callback;
    private final GlideRequests glide;
    private ProfileDto profile;
    private final boolean showDivider;

    public interface ProfileClickListener {
        void onProfileClick();
    }

    @Override
    public long getId() {
        return getLayout();
    }

    @Override
    public int getLayout() {
        return Layouts.avatarItem;
    }

    public ProfileItem(GlideRequests glideRequests, ProfileDto profileDto, ProfileClickListener profileClickListener, boolean showDivider) {
        super();
        Intrinsics.checkNotNullParameter(glideRequests, "glide");
        Intrinsics.checkNotNullParameter(profileDto, "profile");
        Intrinsics.checkNotNullParameter(profileClickListener, "callback");
        this.glide = glideRequests;
        this.profile = profileDto;
        this.callback = profileClickListener;
        this.showDivider = showDivider;
    }

    /**
     * Only replaces the stored profile; the screen changes when bind runs again.
     */
    public final void setProfile(ProfileDto profileDto) {
        Intrinsics.checkNotNullParameter(profileDto, "<set-?>");
        this.profile = profileDto;
    }

    @Override
    public void bind(AvatarItemBinding avatarItemBinding, int i) {
        Intrinsics.checkNotNullParameter(avatarItemBinding, "viewBinding");
        Context context = avatarItemBinding.getRoot().getContext();
        ImageDto image = this.profile.getImage();
        // The placeholder drawable is shown while the image loads; a missing image passes null as
        // the model.
        this.glide.load(image != null ? image.getThumbnail() : null).placeholder(DrawableRes.avatarPlaceholder).into(avatarItemBinding.avatar);
        avatarItemBinding.title.setText(this.profile.getFullName());
        // The country code is turned into text first, so code 1 with phone number p passes "1" and
        // p as the two format arguments.
        avatarItemBinding.subtitle.setText(context.getString(Strings.phoneWithCodeFormat, String.valueOf(this.profile.getCountryCode()), this.profile.getPhoneNumber()));
        ProfileItem profileItem = this;
        // A new listener is set on every bind and replaces the earlier one on the same view, so a
        // recycled view always calls this item's callback.
        avatarItemBinding.body.setOnClickListener(view -> bindView$lambda$0(profileItem, view));
        // With showDivider false the divider is made invisible through ViewUtils.invisible
        // rather than hidden through ViewUtils.hide.
        if (this.showDivider) {
            View view = avatarItemBinding.divider;
            Intrinsics.checkNotNullExpressionValue(view, "dividerBottom");
            ViewUtils.show(view);
            return;
        }
        View view2 = avatarItemBinding.divider;
        Intrinsics.checkNotNullExpressionValue(view2, "dividerBottom");
        ViewUtils.invisible(view2);
    }

    /**
     * Forwards the click to the callback without any profile data.
     */
    private static final void bindView$lambda$0(ProfileItem profileItem, View view) {
        Intrinsics.checkNotNullParameter(profileItem, "this$0");
        profileItem.callback.onProfileClick();
    }

    @Override
    protected AvatarItemBinding initializeViewBinding(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AvatarItemBinding bind = AvatarItemBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue((Object) bind, "bind(view)");
        return bind;
    }
}

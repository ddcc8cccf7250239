/*
 * Shows how an order was paid: an icon and a label built from a format string with the method's
 * name inserted, after which setColoredText recolours that name within the label. The integer type
 * picks the name and the icon in bind.
 */
package app.orderdetails.items;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.xwray.groupie.viewbinding.BindableItem;

import app.binding.IconLabelBinding;
import app.res.ColorRes;
import app.res.DrawableRes;
import app.res.ResourceIds;
import app.res.Strings;
import app.res.ViewIds;

import util.TextViewExtensionsKt;

public final class PaymentMethodItem extends BindableItem<IconLabelBinding> {

    private final int paymentMethodType;

    public PaymentMethodItem(int paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    @Override
    public void bind(@NonNull IconLabelBinding viewBinding, int position) {
        Context context = viewBinding.getRoot().getContext();
        String paymentMethod = "";
        int iconId = 0;
        // 0 is cash, 1 online and 2 wallet, and all three use the same icon. Any other value keeps
        // the empty name and an icon id of 0.
        switch (paymentMethodType) {
            case 0:
                paymentMethod = context.getString(Strings.payment_method_cash);
                iconId = DrawableRes.iconPaymentMethod;
                break;
            case 1:
                paymentMethod = context.getString(Strings.payment_method_online);
                iconId = DrawableRes.iconPaymentMethod;
                break;
            case 2:
                paymentMethod = context.getString(Strings.payment_method_wallet);
                iconId = DrawableRes.iconPaymentMethod;
                break;
            default:
                break;
        }
        viewBinding.icon.setImageResource(iconId);
        viewBinding.label.setText(context.getString(
                Strings.labelPaymentMethodFormat,
                paymentMethod
        ));
        // Colours only the part of the label that matches the method name, so an unknown type,
        // whose name is empty, has no named part to colour.
        TextViewExtensionsKt.setColoredText(
                viewBinding.label, paymentMethod, ColorRes.colorPrimaryText,
                ViewIds.secondaryViewId
        );
    }

    @Override
    protected IconLabelBinding initializeViewBinding(View view) {
        return IconLabelBinding.bind(view);
    }

    @Override
    public int getLayout() {
        return ResourceIds.paymentMethodLayout;
    }

}

/*
 * Turns one menu item into the localized quantity-and-name string; OrderDetailsItem passes it to
 * joinToString as the transform for an order's items. A missing quantity becomes 0 and a missing
 * name becomes "", so every item yields text.
 */
package list.adapters;

import android.content.Context;

import app.res.Strings;

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.util.NumberUtils;

final class MenuItemFormatter extends Lambda<CharSequence> implements Function1<MenuItemDto, CharSequence> {
    final Context context;

    MenuItemFormatter(Context context) {
        super(1);
        this.context = context;
    }

    @Override
    public final CharSequence invoke(MenuItemDto menuItemDto) {
        Intrinsics.checkNotNullParameter(menuItemDto, "menuItem");
        Context context = this.context;
        int menuItemQuantityFormat = Strings.menuItemQuantityFormat;
        Object[] objArr = new Object[2];
        // A quantity of 2 with the name "Soup" passes "2" and "Soup" as the two format arguments,
        // and a null quantity passes "0".
        objArr[0] = String.valueOf(NumberUtils.orZero(menuItemDto.getQuantity()));
        String name = menuItemDto.getName();
        if (name == null) {
            name = "";
        }
        objArr[1] = name;
        String string = context.getString(menuItemQuantityFormat, objArr);
        Intrinsics.checkNotNullExpressionValue((Object) string, "context.getString(R.stri… menuItem.name.orEmpty())");
        return string;
    }
}

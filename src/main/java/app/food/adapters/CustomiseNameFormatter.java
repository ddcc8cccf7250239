/*
 * Maps a customisation DTO to its name for joinToString, turning a null name into an empty string
 * so the joined text never shows "null"; the shared INSTANCE serves as the transform.
 */
package app.food.adapters;

import androidx.annotation.NonNull;

import com.galvedex.data.models.food.network.restaurantdetails.MenuItemCustomiseDto;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CustomiseNameFormatter extends Lambda<CharSequence> implements Function1<MenuItemCustomiseDto, CharSequence> {

    public static final CustomiseNameFormatter INSTANCE = new CustomiseNameFormatter();

    CustomiseNameFormatter() {
        super(1);
    }

    @Override
    public final CharSequence invoke(@NonNull final MenuItemCustomiseDto it) {
        final String name = it.getName();
        return name == null ? "" : name;
    }
}

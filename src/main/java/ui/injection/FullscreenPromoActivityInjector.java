/*
 * Sets the user repository on a fullscreen promo activity by writing its userRepository field
 * directly, and does nothing else.
 */
package ui.injection;

import com.galvedex.data.repository.UserRepository;
import com.galvedex.food.ui.fullscreenpromo.FullscreenPromoActivity;

public final class FullscreenPromoActivityInjector {
    public static void injectRepository(FullscreenPromoActivity activity, UserRepository repository) {
        activity.userRepository = repository;
    }
}

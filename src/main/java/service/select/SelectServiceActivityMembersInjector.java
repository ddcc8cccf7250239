/*
 * Sets a SelectServiceActivity's userRepository field to the given repository, replacing any
 * earlier value.
 */
package service.select;

import com.galvedex.application.ui.selectService.SelectServiceActivity;
import com.galvedex.data.repository.UserRepository;

public final class SelectServiceActivityMembersInjector {
    public static void injectUserRepository(SelectServiceActivity instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}

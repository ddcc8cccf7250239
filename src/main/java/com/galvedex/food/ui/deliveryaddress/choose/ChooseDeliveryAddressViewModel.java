/*
 * Supplies the delivery addresses stored on the profile that the user repository holds, for a
 * screen where the user picks one.
 */
package com.galvedex.food.ui.deliveryaddress.choose;

import androidx.lifecycle.ViewModel;

import com.galvedex.data.models.user.DeliveryAddressDto;
import com.galvedex.data.models.user.ProfileDto;
import com.galvedex.data.repository.UserRepository;

import java.util.Collections;
import java.util.List;

public final class ChooseDeliveryAddressViewModel extends ViewModel {
    private final UserRepository userRepository;

    public ChooseDeliveryAddressViewModel(UserRepository userRepository) {
        super();
        this.userRepository = userRepository;
    }

    public final List<DeliveryAddressDto> getDeliveryAddresses() {
        ProfileDto profile = userRepository.getCachedProfile();
        List<DeliveryAddressDto> addresses;
        if (profile != null) {
            addresses = profile.getAddresses();
        } else {
            addresses = null;
        }
        // Never returns null. A missing profile and a null address list both yield an immutable
        // empty list, so callers must not add to the result.
        return addresses == null ? Collections.emptyList() : addresses;
    }
}

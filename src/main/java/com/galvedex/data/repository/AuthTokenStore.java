package com.galvedex.data.repository;

import com.galvedex.data.models.user.ProfileDto;

/**
 * Contract for accessing and persisting authentication tokens.
 */
public interface AuthTokenStore {

    /**
     * Implementations return the header-ready value from getAuthorization and the raw token from
     * getAccessToken.
     */
    String getAuthorization();

    String getAccessToken();

    void saveProfile(ProfileDto profile);

    void clear();
}

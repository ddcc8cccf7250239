/*
 * Dagger factory that makes a new CommonRepositoryImpl on every get(), taking the CommonApi from
 * its provider at that call. create only wraps a provider, while newInstance builds directly from
 * an API already in hand.
 */
package com.galvedex.data.repository;

import app.network.user.CommonApi;

public final class ApiServiceRepositoryFactory implements dagger.internal.Factory<CommonRepositoryImpl> {
    private final javax.inject.Provider<CommonApi> provider;

    public ApiServiceRepositoryFactory(javax.inject.Provider<CommonApi> provider) {
        this.provider = provider;
    }

    public static ApiServiceRepositoryFactory create(javax.inject.Provider<CommonApi> provider) {
        return new ApiServiceRepositoryFactory(provider);
    }

    public static CommonRepositoryImpl newInstance(CommonApi commonApi) {
        return new CommonRepositoryImpl(commonApi);
    }

    @Override
    public CommonRepositoryImpl get() {
        return newInstance(provider.get());
    }
}

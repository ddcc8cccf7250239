package com.galvedex.data.repository;

import app.network.user.CommonApi;

/**
 * This builds a CommonRepositoryImpl from a CommonApi. Each get() creates a new instance.
 */
public final class ApiServiceRepositoryFactory implements lh.d_2<CommonRepositoryImpl> {
    private final bi.a_2<CommonApi> provider;

    public ApiServiceRepositoryFactory(bi.a_2<CommonApi> provider) {
        this.provider = provider;
    }

    public static ApiServiceRepositoryFactory create(bi.a_2<CommonApi> provider) {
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

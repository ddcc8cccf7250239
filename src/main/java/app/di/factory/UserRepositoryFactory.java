/*
 * Supplies UserRepository by taking a UserRepositoryImpl from the provider and passing it to
 * RepositoryModule.provideUserRepository, which returns that same object under the UserRepository
 * type. Whether get() shares one instance or makes new ones is set by the provider alone.
 */
package app.di.factory;

import com.galvedex.data.repository.UserRepository;
import com.galvedex.data.repository.UserRepositoryImpl;

public final class UserRepositoryFactory implements dagger.internal.Factory<UserRepository> {
    private final RepositoryModule module;

    private final javax.inject.Provider<UserRepositoryImpl> provider;

    public UserRepositoryFactory(RepositoryModule module,
            javax.inject.Provider<UserRepositoryImpl> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static UserRepositoryFactory create(RepositoryModule module,
            javax.inject.Provider<UserRepositoryImpl> provider) {
        return new UserRepositoryFactory(module, provider);
    }

    public static UserRepository provideUserRepository(RepositoryModule instance,
            UserRepositoryImpl userRepository) {
        // A null argument makes the module throw, and a null result throws NullPointerException
        // here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserRepository(userRepository));
    }

    @Override
    public UserRepository get() {
        return provideUserRepository(module, provider.get());
    }
}

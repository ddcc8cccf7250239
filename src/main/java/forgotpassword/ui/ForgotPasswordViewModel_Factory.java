/*
 * Dagger factory that builds ForgotPasswordViewModel from a UserRepository provider and an
 * Application provider. get() pulls a value from both providers on each call and hands them to
 * newInstance in repository-then-application order. The static create and newInstance helpers let
 * callers build the factory or the view model directly.
 */
package forgotpassword.ui;

import android.app.Application;

import com.galvedex.application.ui.authentication.forgotPassword.ForgotPasswordViewModel;
import com.galvedex.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
    private final Provider<Application> applicationProvider;
    /**
     * Holds the UserRepository provider received as repositoryProvider; get() reads it for the
     * view model's first constructor argument.
     */
    private final Provider<UserRepository> viewModelProvider;

    @Override
    public ForgotPasswordViewModel get() {
        return ForgotPasswordViewModel_Factory.newInstance(this.viewModelProvider.get(), this.applicationProvider.get());
    }

    public ForgotPasswordViewModel_Factory(Provider<UserRepository> repositoryProvider, Provider<Application> applicationProvider) {
        super();
        this.viewModelProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    public static ForgotPasswordViewModel_Factory create(Provider<UserRepository> repositoryProvider, Provider<Application> applicationProvider) {
        return new ForgotPasswordViewModel_Factory(repositoryProvider, applicationProvider);
    }

    public static ForgotPasswordViewModel newInstance(UserRepository repository, Application application) {
        return new ForgotPasswordViewModel(repository, application);
    }
}

/*
 * Contract for reaching the login screen: start it from a Context, build its Intent, or navigate
 * from an Activity.
 */
package app.injection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvedex.data.models.common.LoginDestination;

public interface LoginNavigator {

	void openLoginScreen(Context context);

	Intent getLoginIntent(Context context);

	void navigateToLogin(Activity activity, LoginDestination user, Long value);
}

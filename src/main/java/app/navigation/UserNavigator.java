package app.navigation;

import android.content.Context;
import android.content.Intent;

/**
 * Account and order entry points: the account menu's screens, legal pages, support chat and the
 * order screens. AppNavigator implements it together with LoginNavigator.
 */
public interface UserNavigator {

	void openPrivacyPolicy(Context context, String title, String url);

	void openTerms(Context context);

	void openAbout(Context context);

	void openReferAndEarn(Context context);

	void openWallet(Context context);

	void openFaq(Context context);

	void openInbox(Context context);

	void openChangeLanguage(Context context);

	void openHelpAndSupport(Context context);

	void clearChat(Context context, Long userId);

	Intent getManageAddressesIntent(Context context);

	Intent getEditProfileIntent(Context context);

	void openOrderDetails(Context context, Long orderId);

	void openOrderHelp(Context context, long orderId);
}

/*
 * Turns each user or login navigation request into an activity launch, an Intent for the caller to
 * start, or a support chat action. Most open methods start an activity from the given Context
 * themselves, while the get...Intent methods only build the Intent. Legal pages go through
 * WebPageActivity with a resource title and a URL chosen by the current language. Help and order
 * help go through the Zoho chat manager, which registers the visitor before ZohoLiveChat shows the
 * chat.
 */
package app.di;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import core.AdsManager;
import app.chat.ZendeskChatHelper;
import app.chat.ZohoChatManager;
import app.common.LegalUrls;
import app.injection.LoginNavigator;
import app.login.LoginRouter;
import app.navigation.UserNavigator;
import com.gatoes.R;
import com.galvedex.application.ui.authentication.login.LoginActivity;
import com.galvedex.application.ui.welcome.WelcomeActivity;
import com.galvedex.data.models.common.LoginDestination;
import com.galvedex.food.ui.changeLanguage.ChangeLanguageActivity;
import com.galvedex.food.ui.editprofile.EditProfileActivity;
import com.galvedex.food.ui.faq.FaqActivity;
import com.galvedex.food.ui.inbox.InboxActivity;
import com.galvedex.food.ui.manageaddresses.ManageAddressesActivity;
import com.galvedex.food.ui.orders.details.OrderDetailsActivity;
import com.zoho.livechat.android.ZohoLiveChat;
import com.galvedex.food.ui.referandearn.ReferAndEarnActivity;
import com.galvedex.food.ui.wallet.WalletActivity;
import com.galvedex.food.ui.webpage.WebPageActivity;

public final class AppNavigator implements UserNavigator, LoginNavigator {
  private final ZendeskChatHelper supportChatManager;

  /**
   * Drives the live support chat: it resets the chat in clearChat and registers the visitor before
   * every chat is shown.
   */
  private final ZohoChatManager zohoSupportChatManager;

  public AppNavigator(ZendeskChatHelper supportChatManager,
                      ZohoChatManager zohoSupportChatManager) {
    this.supportChatManager = supportChatManager;
    this.zohoSupportChatManager= zohoSupportChatManager;

  }

  // Always opens the privacy policy page; title and url are not used.
  @Override
  public void openPrivacyPolicy(Context context, String title, String url) {
      // The language is read from AdsManager on every call, so the page follows whatever language
      // it holds at that moment.
      WebPageActivity.Companion.start(
              context,
              context.getString(R.string.account_btn_privacy_policy),
              LegalUrls.instance.privacyPolicyUrl(AdsManager.INSTANCE.getLanguage())
      );
  }

  /**
   * Started straight from the given context with no added flags, so callers should pass an
   * Activity. Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
   * context.
   */
  @Override
  public void openReferAndEarn(Context context) {
    context.startActivity(new Intent(context, ReferAndEarnActivity.class));
  }

  /**
   * Only builds the Intent, so the caller chooses how to start it, for example for a result.
   */
  @Override
  public Intent getManageAddressesIntent(Context context) {
    return new Intent(context, ManageAddressesActivity.class);
  }


  // Only the Zoho support chat is reset.
  @Override
  public void clearChat(Context context, Long userId) {
      // context and userId are not used, so the same reset happens for any user, a null id
      // included.
      zohoSupportChatManager.resetChat();
  }

  @Override
  public void navigateToLogin(Activity activity, LoginDestination destination, Long id) {
    // The choice of screen for the destination and optional id is left wholly to LoginRouter.
    LoginRouter.INSTANCE.navigate(activity, destination, id);
  }

  @Override
  public Intent getLoginIntent(Context context) {
    // Points at LoginActivity, while openLoginScreen starts WelcomeActivity, so the two entry
    // points lead to different screens.
    return new Intent(context, LoginActivity.class);
  }

  @Override
  public void openWallet(Context context) {
    context.startActivity(new Intent(context, WalletActivity.class));
  }



  @Override
  public Intent getEditProfileIntent(Context context) {
    return new Intent(context, EditProfileActivity.class);
  }

  @Override
  public void openLoginScreen(Context context) {
    Intent intent = new Intent(context, WelcomeActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void openInbox(Context context) {
    Intent intent = new Intent(context, InboxActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void openFaq(Context context) {
    Intent intent = new Intent(context, FaqActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void openChangeLanguage(Context context) {
    Intent intent = new Intent(context, ChangeLanguageActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void openTerms(Context context) {
      // Works like openPrivacyPolicy: the title comes from resources and the URL from LegalUrls
      // for the language AdsManager holds at call time.
      WebPageActivity.Companion.start(
              context,
              context.getString(R.string.sign_up_label_terms_and_conditions),
              LegalUrls.instance.termsUrl(AdsManager.INSTANCE.getLanguage())
      );
  }

  // The account menu lists no about entry and the app names no about page.
  @Override
  public void openAbout(Context context) {
  }

  // Support is the Zoho chat: the visitor is registered, then the chat is shown.
  @Override
  public void openHelpAndSupport(Context context) {
    zohoSupportChatManager.registerVisitor(context, null);
    ZohoLiveChat.Chat.show();
  }

  @Override
  public void openOrderHelp(Context context, long orderId) {
    // openHelpAndSupport registers with a null order, but here orderId is passed to
    // registerVisitor. Registration runs before the chat is shown.
    zohoSupportChatManager.registerVisitor(context, orderId);
    ZohoLiveChat.Chat.show();
  }

  @Override
  public void openOrderDetails(Context context, Long orderId) {
    // OrderDetailsActivity.createIntent builds the Intent, including how a null orderId is
    // handled.
    context.startActivity(OrderDetailsActivity.Companion.createIntent(context, orderId));
  }
}

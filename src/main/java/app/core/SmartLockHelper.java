/*
 * Launches the phone-number hint picker from Google Play services and parses its result into a
 * country code and national number with libphonenumber. requestHint starts the picker under
 * request code 100, and the caller must pass the matching onActivityResult arguments to
 * extractCredential, which checks for the same code. Both methods share the lazily created
 * PhoneNumberUtil held in client. Both catch any exception and log it at info level instead of
 * throwing.
 */
package app.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import timber.log.Timber;

public final class SmartLockHelper {

  public static final SmartLockHelper INSTANCE = new SmartLockHelper();
  /**
   * Created lazily by requestHint or extractCredential, whichever runs first.
   */
  private static PhoneNumberUtil client;

  private SmartLockHelper() {
  }

  // Reads the hint picker result (request code 100) and returns the country code and national number
  public final Pair<Integer, String> extractCredential(int requestCode, int resultCode, Intent intent, String countryCodeName) {
    Intrinsics.checkNotNullParameter(countryCodeName, "countryCodeName");
    // Goes on only for request code 100 with RESULT_OK (-1) and a non-null intent. A cancelled
    // picker, a different request or any parse failure falls through to the null return.
    if (requestCode == 100 && resultCode == -1 && intent != null) {
      try {
        Credential credential = (Credential) intent.getParcelableExtra("com.google.android.gms.credentials.Credential");
        Phonenumber.PhoneNumber phoneNumber = null;
        String id = credential != null ? credential.getId() : null;
        if (id != null) {
          if (client == null) {
            client = PhoneNumberUtil.getInstance();
          }
          PhoneNumberUtil parser = client;
          // countryCodeName is the default region used when the id is in national form; an id
          // starting with a plus sign carries its own country code.
          Phonenumber.PhoneNumber parse = parser != null ? parser.parse(id, countryCodeName) : null;
          if (parse != null) {
            PhoneNumberUtil validator = client;
            // A parsed number that fails isValidNumber leaves phoneNumber null, so it ends in the
            // same null result as having no credential.
            if (validator != null && validator.isValidNumber(parse)) {
              phoneNumber = parse;
            }
            if (phoneNumber != null) {
              return TuplesKt.to(phoneNumber.getCountryCode(), String.valueOf(phoneNumber.getNationalNumber()));
            }
          }
        }
      } catch (Exception e) {
        Timber.i(e);
      }
    }
    return null;
  }

  public final void requestHint(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    try {
      if (client == null) {
        client = PhoneNumberUtil.getInstance();
      }
      HintRequest hintRequest = new HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build();
      Intrinsics.checkNotNullExpressionValue(hintRequest, "Builder()\n              …\n                .build()");
      GoogleApiClient apiClient = new GoogleApiClient.Builder(activity).addApi((Api) Auth.CREDENTIALS_API).build();
      Intrinsics.checkNotNullExpressionValue(apiClient, "Builder(activity)\n      …\n                .build()");
      PendingIntent hintPickerIntent = Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest);
      Intrinsics.checkNotNullExpressionValue(hintPickerIntent, "CredentialsApi.getHintPi…  apiClient, hintRequest)");
      // The picker's result arrives later in the activity's onActivityResult under request code
      // 100; no fill-in intent and no flags are passed.
      activity.startIntentSenderForResult(hintPickerIntent.getIntentSender(), 100, (Intent) null, 0, 0, 0);
    } catch (Exception e) {
      Timber.i(e);
    }
  }
}

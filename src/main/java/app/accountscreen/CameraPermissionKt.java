/*
 * Camera permission flow for AccountFragment. requestCameraPermission either opens the QR scanner,
 * asks for a rationale through a WeakPermissionCallback, or requests the permission with request
 * code 0. handlePermissionResult receives the result for that same code.
 */
package app.accountscreen;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class CameraPermissionKt {
  private static final String[] permissions = {"android.permission.CAMERA"};

  public static final void requestCameraPermission(final AccountFragment accountFragment) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountFragment, "<this>");
    // The array is copied before being passed as varargs, so the callee never receives the shared
    // static array.
    boolean granted = PermissionUtils.hasSelfPermissions(accountFragment.requireActivity(), Arrays.copyOf(permissions, permissions.length));
    String[] requested = permissions;
    if (granted) {
      accountFragment.openQrScanner();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(accountFragment, Arrays.copyOf(requested, requested.length))) {
      // The fragment shows its rationale and later calls proceed or cancel on the callback.
      accountFragment.handlePermissionRequest(new WeakPermissionCallback(accountFragment));
    } else {
      // Request code 0 is the only code that handlePermissionResult acts on.
      accountFragment.requestPermissions(requested, 0);
    }
  }

  public static final void handlePermissionResult(AccountFragment accountFragment, int requestCode, int[] grantResults) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountFragment, "<this>");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(grantResults, "grantResults");
    // Results for any other request code belong to other flows and are ignored.
    if (requestCode != 0) {
      return;
    }
    // This is true only when every entry in grantResults reports that the permission was granted.
    boolean granted = PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length));
    String[] requested = permissions;
    if (granted) {
      accountFragment.openQrScanner();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(accountFragment, Arrays.copyOf(requested, requested.length))) {
      // Denied, but a rationale may still be shown, so only a toast appears.
      accountFragment.showDeniedToast();
    } else {
      // Denied and no rationale is available, so the flow falls back to address selection instead
      // of the scanner.
      accountFragment.openAddressSelection();
    }
  }

  /**
   * Returns the shared array itself; WeakPermissionCallback uses it to issue the same request.
   */
  public static final String[] getPermissions() {
    return permissions;
  }
}

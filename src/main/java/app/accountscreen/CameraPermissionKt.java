package app.accountscreen;

import java.util.Arrays;

public final class CameraPermissionKt {
  private static final String[] permissions = {"android.permission.CAMERA"};

  public static final void requestCameraPermission(final AccountFragment accountFragment) {
    pi.l_2.h(accountFragment, "<this>");
    // Each call gets its own copy, so the shared permissions array is never passed out here.
    boolean granted = wj.b_2.b(accountFragment.requireActivity(), Arrays.copyOf(permissions, permissions.length));
    String[] requested = permissions;
    if (granted) {
      accountFragment.openQrScanner();
    } else if (wj.b_2.e(accountFragment, Arrays.copyOf(requested, requested.length))) {
      accountFragment.handlePermissionRequest(new WeakPermissionCallback(accountFragment));
    } else {
      accountFragment.requestPermissions(requested, 0);
    }
  }

  public static final void handlePermissionResult(AccountFragment accountFragment, int requestCode, int[] grantResults) {
    pi.l_2.h(accountFragment, "<this>");
    pi.l_2.h(grantResults, "grantResults");
    // Only code 0 is handled, the code used by requestCameraPermission and WeakPermissionCallback.
    if (requestCode != 0) {
      return;
    }
    boolean granted = wj.b_2.f(Arrays.copyOf(grantResults, grantResults.length));
    String[] requested = permissions;
    if (granted) {
      accountFragment.openQrScanner();
    } else if (wj.b_2.e(accountFragment, Arrays.copyOf(requested, requested.length))) {
      accountFragment.onPermissionDenied();
    } else {
      accountFragment.openAddressSelection();
    }
  }

  /**
   * Returns the shared array itself, so callers must not modify it.
   */
  public static final String[] getPermissions() {
    return permissions;
  }
}

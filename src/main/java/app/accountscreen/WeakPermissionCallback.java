/*
 * Bridges the permission rationale prompt back to AccountFragment. It holds the fragment only
 * weakly, so a pending prompt does not keep the fragment alive.
 */
package app.accountscreen;

import java.lang.ref.WeakReference;

final class WeakPermissionCallback implements permissions.dispatcher.PermissionRequest {
  private final WeakReference<AccountFragment> targetRef;

  public WeakPermissionCallback(AccountFragment target) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
    this.targetRef = new WeakReference<>(target);
  }

  @Override
  public void proceed() {
    // If the fragment has been garbage-collected, the call is silently dropped.
    AccountFragment it = this.targetRef.get();
    if (it == null) {
      return;
    }
    // Uses request code 0 so that CameraPermissionKt.handlePermissionResult processes the result.
    it.requestPermissions(CameraPermissionKt.getPermissions(), 0);
  }

  @Override
  public void cancel() {
    AccountFragment it = this.targetRef.get();
    if (it == null) {
      return;
    }
    it.showDeniedToast();
  }
}

package app.accountscreen;

import java.lang.ref.WeakReference;

/**
 * Holds the fragment weakly, so a pending callback does not keep a destroyed fragment alive.
 */
final class WeakPermissionCallback implements wj.a_2 {
  private final WeakReference<AccountFragment> targetRef;

  public WeakPermissionCallback(AccountFragment target) {
    pi.l_2.h(target, "target");
    this.targetRef = new WeakReference<>(target);
  }

  @Override
  public void a() {
    AccountFragment it = this.targetRef.get();
    // Does nothing once the fragment has been collected.
    if (it == null) {
      return;
    }
    // Request code 0 must match the code that handlePermissionResult accepts.
    it.requestPermissions(CameraPermissionKt.getPermissions(), 0);
  }
}

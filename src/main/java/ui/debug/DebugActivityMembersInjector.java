/*
 * Static helper that assigns a DebugUrlStore to a DebugActivity's repository field.
 */
package ui.debug;

import com.galvedex.application.ui.authentication.debug.DebugActivity;
import com.galvedex.data.repository.DebugUrlStore;

public final class DebugActivityMembersInjector {
  public static void injectRepository(DebugActivity instance, DebugUrlStore repository) {
    instance.repository = repository;
  }
}

/*
 * Dagger-android injector that fills the injected fields of InboxActivity, with its factory.
 */
package app.injection;

import com.galvedex.food.ui.inbox.InboxActivity;
import dagger.android.AndroidInjector;

public interface InboxSubcomponent extends AndroidInjector<InboxActivity> {

	public interface Builder extends AndroidInjector.Factory<InboxActivity> {

	}
}

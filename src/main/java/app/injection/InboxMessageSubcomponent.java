/*
 * Dagger-android injector that fills the injected fields of InboxMessageActivity, with its
 * creating factory.
 */
package app.injection;

import com.galvedex.food.ui.inbox.InboxMessageActivity;
import dagger.android.AndroidInjector;

public interface InboxMessageSubcomponent
		extends AndroidInjector<InboxMessageActivity> {

	public interface Builder
			extends AndroidInjector.Factory<InboxMessageActivity> {

	}
}

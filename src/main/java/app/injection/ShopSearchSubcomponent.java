/*
 * Dagger-android injector that fills the injected fields of ScheduleOrderSheet, with its creating
 * factory.
 */
package app.injection;

import dagger.android.AndroidInjector;
import scheduleorder.ScheduleOrderSheet;

public interface ShopSearchSubcomponent extends AndroidInjector<ScheduleOrderSheet> {
	public interface Builder extends AndroidInjector.Factory<ScheduleOrderSheet> {

	}
}

package scheduleorder;

import app.viewmodel2.ViewModelFactory;

import dagger.MembersInjector;

/**
 * Writes the factory into the public field. It must run before the sheet first reads its view
 * model.
 */
public final class ScheduleOrderSheetInjector implements MembersInjector<ScheduleOrderSheet> {
    public static void injectViewModelFactory(ScheduleOrderSheet instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}

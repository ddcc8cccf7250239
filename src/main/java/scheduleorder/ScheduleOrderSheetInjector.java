/*
 * Performs member injection for ScheduleOrderSheet by storing the given ViewModelFactory in its
 * public viewModelFactory field.
 */
package scheduleorder;

import app.viewmodel2.ViewModelFactory;

public final class ScheduleOrderSheetInjector {
    public static void injectViewModelFactory(ScheduleOrderSheet instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}

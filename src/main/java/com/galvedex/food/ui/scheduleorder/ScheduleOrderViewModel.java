/*
 * Exposes schedule-order dates as read-only LiveData: the backing MutableLiveData is created
 * lazily on first access, and loadDates fills it synchronously from
 * FoodRepository.getScheduleOrderDates, which observers of getDates then receive.
 */
package com.galvedex.food.ui.scheduleorder;

import com.galvedex.data.models.food.network.ScheduleOrderDateDto;

import kotlin.LazyKt;

public final class ScheduleOrderViewModel extends com.core.ui.base.BaseViewModel {
    private final com.galvedex.data.repository.FoodRepository foodRepository;
    private final kotlin.Lazy<androidx.lifecycle.MutableLiveData<java.util.List<ScheduleOrderDateDto>>> datesLiveData$delegate;
    
    public ScheduleOrderViewModel(com.galvedex.data.repository.FoodRepository foodRepository) {
        super();
        this.foodRepository = foodRepository;
        datesLiveData$delegate = LazyKt.lazy(DatesLiveDataFactory.INSTANCE);
    }
    
    private final androidx.lifecycle.MutableLiveData<java.util.List<ScheduleOrderDateDto>> getDatesLiveData() {
        return datesLiveData$delegate.getValue();
    }
    
    /**
     * Returns the same instance typed as LiveData, so callers outside can observe but not set
     * values.
     */
    public final androidx.lifecycle.LiveData<java.util.List<ScheduleOrderDateDto>> getDates() {
        return getDatesLiveData();
    }
    
    public final void loadDates() {
        // setValue must run on the main thread, so loadDates has to be called there, and the
        // repository call runs on that thread too.
        getDatesLiveData().setValue(foodRepository.getScheduleOrderDates());
    }
}

/*
 * Supplies the initializer for ScheduleOrderViewModel's lazily created dates holder: each invoke
 * returns a new MutableLiveData with no value set, so observers receive nothing until loadDates
 * runs.
 */
package com.galvedex.food.ui.scheduleorder;

import androidx.lifecycle.MutableLiveData;

import com.galvedex.data.models.food.network.ScheduleOrderDateDto;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DatesLiveDataFactory extends Lambda<MutableLiveData<List<ScheduleOrderDateDto>>>
        implements Function0<MutableLiveData<List<ScheduleOrderDateDto>>> {
    public static final DatesLiveDataFactory INSTANCE = new DatesLiveDataFactory();
    
    DatesLiveDataFactory() {
        super(0);
    }
    
    @Override
    public final MutableLiveData<List<ScheduleOrderDateDto>> invoke() {
        return new MutableLiveData<>();
    }
}

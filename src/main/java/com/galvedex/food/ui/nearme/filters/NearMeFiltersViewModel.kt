/*
 * Builds the nearby-restaurant filter options, with a selection flag on each entry: every sort
 * option, the cuisines fetched from FoodRepository, and every extra filter type. getFilters
 * publishes loading, assembles the three lists, marks the entries that match the previously
 * applied filters, and then publishes one success Resource. Only the cuisines come from the
 * repository; the sort and extra-filter entries are built from enum values.
 */
package com.galvedex.food.ui.nearme.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.food.network.CuisineDto
import com.galvedex.data.repository.FoodRepository
import app.domain.filter.AppliedRestaurantFilters
import app.domain.filter.MoreFilterDto
import app.domain.filter.MoreFilterType
import app.domain.filter.RestaurantFiltersDto
import app.domain.filter.SortBy
import app.domain.filter.SortByDto
import kotlinx.coroutines.launch

class NearMeFiltersViewModel(private val foodRepository: FoodRepository) : BaseViewModel() {

    //region Filters
    private val filtersLiveData by lazy { MutableLiveData<Resource<RestaurantFiltersDto>>() }

    val filtersResult: LiveData<Resource<RestaurantFiltersDto>>
        get() = filtersLiveData

    /**
     * When appliedFilters is null, every option stays unselected.
     */
    fun getFilters(appliedFilters: AppliedRestaurantFilters?) {
        launch {
            filtersLiveData.value = Resource.loading()

            val sortByList: MutableList<SortByDto> =
                SortBy.values().map { SortByDto(it, false) }.toMutableList()
            val cuisinesResult = foodRepository.getCuisines()
            // A failed cuisine fetch gives an empty list instead of an error, so the published
            // result is still a success holding just the sort and extra options.
            val cuisinesList: List<CuisineDto> = cuisinesResult.data ?: emptyList()
            val moreFiltersList: MutableList<MoreFilterDto> =
                MoreFilterType.values().map { MoreFilterDto(it, false) }.toMutableList()

            // Mark the previously applied filters as selected
            appliedFilters?.apply {
                // Only the first entry whose type equals the applied sortBy is marked, so at most
                // one sort option ends up selected.
                sortByList.firstOrNull { it.type == sortBy }?.isSelected = true
                cuisinesList.forEach {
                    // Cuisines are matched by id against selectedCuisineIds, and the DTOs returned
                    // by the repository are mutated in place.
                    if (selectedCuisineIds.contains(it.id)) it.selected = true
                }
                moreFiltersList.forEach {
                    if (moreFilters.contains(it.type)) it.isSelected = true
                }
            }

            filtersLiveData.value = Resource.success(RestaurantFiltersDto(sortByList, cuisinesList, moreFiltersList))
        }
    }
    //endregion
}

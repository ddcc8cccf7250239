/*
 * Loads FAQ entries from the repository into a LiveData of Resource states, loading first, then
 * the repository result.
 */
package com.galvedex.food.ui.faq

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.food.network.FaqDto
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.launch

/**
 * FaqViewModel is a View model class responsible to provide and retain Faq.
 */
class FaqViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    /**
     * Created on first access; getFaq and getFaqLiveData share this one instance.
     */
    private val faqLiveData by lazy { MutableLiveData<Resource<List<FaqDto>>>() }
    private val faqMutableLiveData get() = faqLiveData

    fun getFaq(){
        launch {
            // Observers see loading until getFaqs returns; assigning value directly needs the main
            // thread.
            faqMutableLiveData.value = Resource.loading()
            faqMutableLiveData.value = userRepository.getFaqs()
        }
    }

    fun getFaqLiveData(): LiveData<Resource<List<FaqDto>>>{
        return faqMutableLiveData
    }

    fun rateFaq(orderId: Long, rateValue: Int) {
launch {
    // The returned value is not kept or posted to any LiveData.
    userRepository.getOrderStatus(orderId,rateValue)
}
    }
}

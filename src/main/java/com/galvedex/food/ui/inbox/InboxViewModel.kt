/*
 * Loads one inbox message, and a cursor-paged list of inbox messages, from UserRepository and
 * publishes each as a Resource through LiveData. getMessages keeps a cursor (the last received id)
 * and an end flag across calls, and a refresh clears both first. canLoadMore combines that flag
 * with the last published paging state.
 */
package com.galvedex.food.ui.inbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.SingleLiveEvent
import com.core.ui.base.BaseViewModel
import com.galvedex.data.models.common.PagingResult
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.InboxMessageDto
import com.galvedex.data.repository.UserRepository
import kotlinx.coroutines.launch

class InboxViewModel(
  private val userRepository: UserRepository
) : BaseViewModel() {

  private var endReached: Boolean = false
  /**
   * Null requests the first page; otherwise it holds the id of the last message of the previous
   * successful page.
   */
  private var currentMessageId: String? = null

  private val messageLiveData: MutableLiveData<Resource<InboxMessageDto>> by lazy { MutableLiveData<Resource<InboxMessageDto>>() }
  private val pagingLiveData: SingleLiveEvent<Resource<PagingResult<List<InboxMessageDto>>>> by lazy { SingleLiveEvent<Resource<PagingResult<List<InboxMessageDto>>>>() }

  val messageData: LiveData<Resource<InboxMessageDto>>
    get() = messageLiveData


  val messagesData: LiveData<Resource<PagingResult<List<InboxMessageDto>>>>
    get() = pagingLiveData

  fun getMessage(messageId: String) {
    launch {
      messageLiveData.value = Resource.loading()
      messageLiveData.value = userRepository.getInboxMessage(messageId)
    }
  }

  fun getMessages(refresh: Boolean) {
    launch {
      if (refresh) {
        currentMessageId = null
        endReached = false
      }
      // Publishing loading before the request makes canLoadMore return false until a success or
      // error replaces it.
      pagingLiveData.value = Resource.loading(PagingResult(isFirstPage = refresh))
      val response = userRepository.getInboxMessages(currentMessageId)
      if (response.status == Status.SUCCESS) {
        if (refresh) {
          // Only a successful refresh resets the stored inbox count to zero.
          userRepository.setInboxCount(0)
        }
        val items = response.data.orEmpty()
        // A null or empty page stops paging until the next refresh, e.g. pages of 20, 20, then 0
        // items leave the cursor at the 40th item's id.
        if (items.isEmpty()) {
          endReached = true
        } else {
          // The next request sends the id of the last item of this page as its cursor.
          currentMessageId = items.lastOrNull()?.id
        }
        pagingLiveData.value = Resource.success(PagingResult(isFirstPage = refresh, result = items))
      } else {
        // The cursor and end flag stay unchanged on failure, so the next call requests the same
        // page again.
        pagingLiveData.value = Resource.error(
          error = response.error,
          data = PagingResult(isFirstPage = refresh)
        )
      }
    }
  }

  // More pages only after a finished load and while the end has not been reached
  fun canLoadMore(): Boolean {
    return !endReached && pagingLiveData.value?.isLoading == false
  }

}

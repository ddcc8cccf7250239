/*
 * Shows the inbox page by page from InboxViewModel. loadMessages(true) starts from the first page
 * on create and on retry. The scroll listener asks for the next page once the list's end is
 * reached, the view model has more pages and the device is online. handleMessages reads
 * isFirstPage from each Resource to choose between full-screen loading and a footer row. The same
 * flag decides whether rows are replaced or appended after the footer is removed. The retry view
 * shows only while the list is empty, so a failed later page keeps the rows already loaded.
 */
package com.galvedex.food.ui.inbox

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ErrorListScreenBinding
import app.common.GlideRequestsProvider
import app.inbox.InboxMessageItem
import app.res.R
import app.ui.base.InjectableActivity
import app.util.RecyclerViewUtils
import com.galvedex.data.models.common.PagingResult
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.InboxMessageDto
import com.xwray.groupie.GroupAdapter
import food.restaurant.menuitems.PlaceholderItem
import utils.NetworkUtils

/**
 * The user's inbox, a page at a time; tapping a message opens it in full.
 */
class InboxActivity : InjectableActivity() {

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(InboxViewModel::class.java)
    }

    private val glide by lazy { GlideRequestsProvider.getGlideRequests(this) }

    private val adapter = GroupAdapter<Any>()

    // The same footer is added while a later page loads and removed when it arrives.
    private val loadingFooter = PlaceholderItem()

    private lateinit var binding: ErrorListScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ErrorListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.inbox_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.errorView.setButtonClickListener { loadMessages(true) }
        binding.listErrorView.setTitle(getString(R.string.inbox_empty))
        binding.errorView.isVisible = false
        binding.listErrorView.isVisible = false
        binding.listRecycler.layoutManager = LinearLayoutManager(this)
        binding.listRecycler.adapter = adapter
        // Only message rows open a message, so taps on the loading footer do nothing.
        adapter.setOnItemClickListener { item, _ ->
            if (item is InboxMessageItem) {
                startActivity(InboxMessageActivity.createIntent(this, item.message.id))
            }
        }
        binding.listRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The network is checked here as well, so scrolling offline neither shows the
                // retry view nor asks for a page.
                if (RecyclerViewUtils.isAtEnd(recyclerView) && viewModel.canLoadMore() &&
                    NetworkUtils.isNetworkAvailable(this@InboxActivity)
                ) {
                    loadMessages(false)
                }
            }
        })
        viewModel.messagesData.observe(this, Observer { handleMessages(it) })
        loadMessages(true)
    }

    private fun loadMessages(refresh: Boolean) {
        // Offline, nothing is requested and the retry view is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            binding.errorView.isVisible = false
            viewModel.getMessages(refresh)
        } else {
            // When offline, rows already loaded stay on screen, and the retry view is shown only
            // when the list is empty.
            binding.errorView.isVisible = adapter.itemCount == 0
        }
    }

    private fun handleMessages(resource: Resource<PagingResult<List<InboxMessageDto>>>) {
        // A Resource without data counts as the first page. For example, a loading state with no
        // data uses the full-screen loading instead of the footer.
        val isFirstPage = resource.data?.isFirstPage ?: true
        when (resource.status) {
            Status.LOADING -> if (isFirstPage) showLoading() else adapter.add(loadingFooter)
            Status.SUCCESS -> {
                hideLoading()
                val items = resource.data?.result.orEmpty().map { InboxMessageItem(glide, it) }
                // A first page replaces every row. A later page first drops the footer and then
                // appends its rows after the existing ones.
                if (isFirstPage) adapter.clear() else adapter.remove(loadingFooter)
                adapter.addAll(items)
                binding.listErrorView.isVisible = adapter.itemCount == 0
            }
            Status.ERROR -> {
                hideLoading()
                // Only a later page has a footer to remove, and the first page relies on
                // hideLoading instead.
                if (!isFirstPage) adapter.remove(loadingFooter)
                binding.errorView.isVisible = adapter.itemCount == 0
                handleError(resource.error, binding.listRecycler)
            }
        }
    }
}

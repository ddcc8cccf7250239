/*
 * Lists past orders page by page from PastOrdersViewModel in a Groupie adapter. loadOrders(true)
 * asks for the first page at start and from the error view's button. The scroll listener asks for
 * later pages with loadOrders(false). handleOrders uses isFirstPage to choose between replacing
 * the rows and appending to them, adding and removing a loading footer around later pages. After
 * each result, the empty and error views depend only on whether the adapter holds any rows.
 */
package com.galvedex.food.ui.orders.past

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ErrorListBinding3
import app.common.GlideRequestsProvider
import app.res.R
import app.ui.base.InjectableActivity
import app.util.RecyclerViewUtils
import com.galvedex.data.models.common.PagingResult
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.network.orderdetails.OrderDetailsResponse
import com.galvedex.food.ui.orders.details.OrderDetailsActivity
import com.xwray.groupie.GroupAdapter
import food.restaurant.menuitems.PlaceholderItem
import list.adapters.OrderDetailsItem
import utils.NetworkUtils

/**
 * The user's past orders, newest first, a page at a time; tapping one opens its details.
 */
class PastOrdersActivity : InjectableActivity() {

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(PastOrdersViewModel::class.java)
    }

    /**
     * Lazy Glide requests, shared by every OrderDetailsItem for its images.
     */
    private val glide by lazy { GlideRequestsProvider.getGlideRequests(this) }

    private val adapter = GroupAdapter<Any>()

    // The same footer is added while a later page loads and removed when it arrives.
    private val loadingFooter = PlaceholderItem()

    private lateinit var binding: ErrorListBinding3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ErrorListBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.account_btn_past_orders)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.errorView.setButtonClickListener { loadOrders(true) }
        binding.emptyErrorView.setTitle(getString(R.string.past_orders_empty))
        binding.errorView.isVisible = false
        binding.emptyErrorView.isVisible = false
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { item, _ ->
            if (item is OrderDetailsItem) {
                // An order without an id opens the details screen with -1.
                val orderId = item.orderDetails.order?.orderId ?: -1L
                startActivity(OrderDetailsActivity.createIntent(this, orderId))
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll callback. A page is requested only while the list is at its
                // end, the view model reports more pages and the network is available.
                if (RecyclerViewUtils.isAtEnd(recyclerView) && viewModel.canLoadMore() &&
                    NetworkUtils.isNetworkAvailable(this@PastOrdersActivity)
                ) {
                    loadOrders(false)
                }
            }
        })
        viewModel.getOrders().observe(this, Observer { handleOrders(it) })
        loadOrders(true)
    }

    private fun loadOrders(reset: Boolean) {
        // Offline, nothing is requested and the retry view is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            binding.errorView.isVisible = false
            viewModel.getPastOrders(reset)
        } else {
            // Offline with rows already shown, the error view is hidden and the rows stay. Offline
            // with none, the retry view appears.
            binding.errorView.isVisible = adapter.itemCount == 0
        }
    }

    private fun handleOrders(resource: Resource<PagingResult<List<OrderDetailsResponse>>>) {
        // Missing data counts as the first page, so such a LOADING shows the full loader, not the
        // footer.
        val isFirstPage = resource.data?.isFirstPage ?: true
        when (resource.status) {
            Status.LOADING -> if (isFirstPage) showLoading() else adapter.add(loadingFooter)
            Status.SUCCESS -> {
                hideLoading()
                val items = resource.data?.result.orEmpty().map { OrderDetailsItem(glide, it) }
                // For example, with 20 rows and the footer showing, a later page of 10 removes the
                // footer and leaves 30 rows. A first page instead clears the old rows, so a retry
                // does not duplicate them.
                if (isFirstPage) adapter.clear() else adapter.remove(loadingFooter)
                adapter.addAll(items)
                binding.emptyErrorView.isVisible = adapter.itemCount == 0
            }
            Status.ERROR -> {
                hideLoading()
                // Only a later page added the footer, so only that case removes it. Rows already
                // loaded are kept, and the error view shows only if none exist.
                if (!isFirstPage) adapter.remove(loadingFooter)
                binding.errorView.isVisible = adapter.itemCount == 0
                handleError(resource.error, binding.recyclerView)
            }
        }
    }
}

/*
 * Lists FAQ entries from FaqViewModel in a Groupie list and reacts to the rows' callbacks.
 * onCreate wires the views, observes the view model's LiveData and then requests the entries. Each
 * success rebuilds faqItems and feeds it to the adapter, and an empty result shows
 * secondErrorView. faqItems is kept so that onToggle can collapse the other open rows and rebind
 * them. Votes go straight to rateFaq.
 */
package com.galvedex.food.ui.faq

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListScreenBinding2
import app.faq.FaqItem
import app.res.R
import app.ui.base.InjectableActivity
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.food.network.FaqDto
import com.xwray.groupie.GroupAdapter
import utils.NetworkUtils

/**
 * Frequently asked questions. Expanding one answer collapses the others; each answer can be rated
 * once as helpful or not.
 */
class FaqActivity : InjectableActivity(), FaqItem.FaqItemListener {

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(FaqViewModel::class.java)
    }

    private val adapter = GroupAdapter<Any>()

    private val faqItems = mutableListOf<FaqItem>()

    private lateinit var binding: ListScreenBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.faq_label_faq)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.errorView.setButtonClickListener { loadFaq() }
        binding.secondErrorView.setTitle(getString(R.string.faq_empty))
        binding.errorView.isVisible = false
        binding.secondErrorView.isVisible = false
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.getFaqLiveData().observe(this, Observer { handleFaq(it) })
        loadFaq()
    }

    private fun loadFaq() {
        // Offline, nothing is requested and the retry view is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            binding.errorView.isVisible = false
            viewModel.getFaq()
        } else {
            binding.errorView.isVisible = true
        }
    }

    private fun handleFaq(resource: Resource<List<FaqDto>>) {
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.SUCCESS -> {
                hideLoading()
                // Null data is treated as an empty list, which clears the rows and shows the empty
                // view.
                val faqs = resource.data.orEmpty()
                faqItems.clear()
                // The last answer has no divider below it.
                faqs.forEachIndexed { index, faq ->
                    faqItems.add(FaqItem(faq, false, this, index != faqs.lastIndex, true))
                }
                adapter.update(faqItems)
                binding.secondErrorView.isVisible = faqs.isEmpty()
            }
            Status.ERROR -> {
                hideLoading()
                // The retry view only appears when no rows are on screen. After an earlier
                // success, the old rows stay and the error is passed to handleError.
                binding.errorView.isVisible = adapter.itemCount == 0
                handleError(resource.error, binding.recyclerView)
            }
        }
    }

    override fun onToggle(faqId: Long) {
        // The row with faqId is left untouched. Every other expanded row is collapsed and rebound.
        faqItems.filter { it.isExpanded && it.faq.id != faqId }.forEach {
            it.isExpanded = false
            it.notifyChanged()
        }
    }

    override fun onVote(faqId: Long, vote: Int) {
        viewModel.rateFaq(faqId, vote)
    }
}

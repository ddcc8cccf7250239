/*
 * Shows the saved delivery addresses from ManageAddressesViewModel in a Groupie list and turns
 * each row's edit or delete tap into a request. onCreate sets up the views, attaches observers to
 * the address list and delete result streams, then asks for the first list. Every change ends in
 * the same call: a retry tap, a successful delete and an edit returning RESULT_OK all call
 * getDeliveryAddresses. The new list then reaches handleAddresses, so rows are never patched
 * locally.
 */
package com.galvedex.food.ui.manageaddresses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityListBinding
import app.ui.base.InjectableActivity
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.DeliveryAddressDto
import com.galvedex.food.R
import com.galvedex.food.ui.deliveryaddress.add.AddDeliveryAddressActivity
import com.xwray.groupie.GroupAdapter
import ui.address.DeliveryAddressItem

/**
 * The user's saved delivery addresses, each with edit and delete. The list is fetched again after a
 * delete or a saved edit.
 */
class ManageAddressesActivity : InjectableActivity(), DeliveryAddressItem.AddressActionListener {

    companion object {
        /**
         * Matched in onActivityResult. A result carrying any other request code only reaches super
         * and triggers no refetch.
         */
        private const val REQUEST_EDIT_ADDRESS = 120
    }

    /**
     * Lazy, so viewModelFactory is first read from observeViewModel inside onCreate, not while the
     * activity is being constructed.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ManageAddressesViewModel::class.java)
    }

    /**
     * Filled only through update in handleAddresses. Each row holds this activity as its
     * AddressActionListener.
     */
    private val adapter = GroupAdapter<Any>()

    private lateinit var binding: ActivityListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.manage_addresses_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.emptyView.setTitle(getString(R.string.no_saved_addresses))
        // These three views stay hidden until a SUCCESS or ERROR arrives.
        binding.emptyView.isVisible = false
        binding.errorView.isVisible = false
        binding.retryButton.isVisible = false
        binding.retryButton.setOnClickListener { viewModel.getDeliveryAddresses() }
        observeViewModel()
        viewModel.getDeliveryAddresses()
    }

    private fun observeViewModel() {
        viewModel.getDeliveryAddressesLiveData().observe(this, Observer {
            handleAddresses(it)
        })
        viewModel.getDeleteResultLiveData().observe(this, Observer {
            handleDeleteResult(it)
        })
    }

    private fun handleAddresses(resource: Resource<List<DeliveryAddressDto>>) {
        when (resource.status) {
            Status.LOADING -> {
                // A new load hides retry, so it reappears only if this attempt fails too.
                binding.retryButton.isVisible = false
                showLoading()
            }
            Status.SUCCESS -> {
                hideLoading()
                // Null data is treated as an empty list. It clears the rows and shows the empty
                // view.
                val addresses = resource.data.orEmpty()
                // update swaps in the new rows. For example, after deleting one of three
                // addresses, the refetch shows two rows and the empty view stays hidden.
                adapter.update(addresses.map { DeliveryAddressItem(it, this) })
                binding.emptyView.isVisible = addresses.isEmpty()
            }
            Status.ERROR -> {
                hideLoading()
                binding.retryButton.isVisible = true
                // Retry stays visible here until the next LOADING hides it.
                handleError(resource.error, binding.recyclerView)
            }
        }
    }

    /**
     * The Long in the result is not read. Success re-requests the whole list rather than removing
     * the row.
     */
    private fun handleDeleteResult(resource: Resource<Long>) {
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.SUCCESS -> {
                hideLoading()
                viewModel.getDeliveryAddresses()
            }
            Status.ERROR -> {
                hideLoading()
                handleError(resource.error, binding.recyclerView)
            }
        }
    }

    override fun onEdit(address: DeliveryAddressDto) {
        // The address is passed to the edit screen, and the request code lets onActivityResult
        // recognise its return.
        startActivityForResult(
            AddDeliveryAddressActivity.createIntent(this, address),
            REQUEST_EDIT_ADDRESS
        )
    }

    override fun onDelete(address: DeliveryAddressDto) {
        // An address without an id was never saved, so there is nothing to delete.
        address.id?.let { viewModel.deleteDeliveryAddress(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit leaves the list as it is.
        if (requestCode == REQUEST_EDIT_ADDRESS && resultCode == Activity.RESULT_OK) {
            viewModel.getDeliveryAddresses()
        }
    }
}

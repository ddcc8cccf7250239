/*
 * Loads one inbox message by id from InboxViewModel and switches a flipper between message,
 * loading and error children as the Resource status changes. onCreate reads the id, observes
 * messageData and starts the load. The error view's button repeats the load with the same id.
 * bindMessage fills the views and hides the image when there is none, and the web view when the
 * HTML body is null or blank.
 */
package com.galvedex.food.ui.inbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.WebFlipperBinding
import app.common.GlideRequestsProvider
import app.ui.base.InjectableActivity
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.user.InboxMessageDto
import utils.NetworkUtils

/**
 * One inbox message in full: its image, title, text and, when it has one, its HTML body. Opened
 * from the inbox and from a message notification, by message id.
 */
class InboxMessageActivity : InjectableActivity() {

    companion object {
        private const val EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID"

        // Flipper children: the message, loading, the error view.
        private const val CHILD_MESSAGE = 0
        private const val CHILD_LOADING = 1
        private const val CHILD_ERROR = 2

        /**
         * A null messageId is accepted here, but onCreate then finishes the activity without
         * inflating any views.
         */
        fun createIntent(context: Context, messageId: String?): Intent =
            Intent(context, InboxMessageActivity::class.java).putExtra(EXTRA_MESSAGE_ID, messageId)
    }

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(InboxViewModel::class.java)
    }

    private lateinit var binding: WebFlipperBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a message id there is nothing to show.
        val messageId = intent.getStringExtra(EXTRA_MESSAGE_ID) ?: run {
            finish()
            return
        }
        binding = WebFlipperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.errorView.setButtonClickListener { loadMessage(messageId) }
        viewModel.messageData.observe(this, Observer { handleMessage(it) })
        loadMessage(messageId)
    }

    private fun loadMessage(messageId: String) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            viewModel.getMessage(messageId)
        } else {
            // When offline, no request is made. The error child is shown and its button retries
            // with the same id.
            binding.flipper.displayedChild = CHILD_ERROR
        }
    }

    private fun handleMessage(resource: Resource<InboxMessageDto>) {
        when (resource.status) {
            Status.LOADING -> binding.flipper.displayedChild = CHILD_LOADING
            Status.SUCCESS -> {
                // A success without data still flips to the message child, showing whatever the
                // views already held.
                resource.data?.let { bindMessage(it) }
                binding.flipper.displayedChild = CHILD_MESSAGE
            }
            Status.ERROR -> {
                binding.flipper.displayedChild = CHILD_ERROR
                // The error goes to handleError together with errorView, after the flipper has
                // already switched to the error child.
                handleError(resource.error, binding.errorView)
            }
        }
    }

    private fun bindMessage(message: InboxMessageDto) {
        val image = message.image?.original
        binding.image.isVisible = image != null
        GlideRequestsProvider.getGlideRequests(this).load(image).into(binding.image)
        binding.titleText.text = message.title
        binding.messageText.text = message.message
        val html = message.messageHtml
        binding.webView.isVisible = !html.isNullOrBlank()
        if (!html.isNullOrBlank()) {
            // The HTML is loaded with no base URL, so relative links in the body have nothing to
            // resolve against.
            binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }
}

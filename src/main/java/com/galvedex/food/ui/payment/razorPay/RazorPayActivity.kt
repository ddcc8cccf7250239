/*
 * Runs the checkout screen: it lists the payment methods the Razorpay SDK reports, starts the
 * chosen payment and opens the order-placed screen when it succeeds. After onCreate the view model
 * fetches a key id, the key builds the Razorpay client, and that client's payment-methods result
 * is parsed into paymentOptions and rendered as a Groupie list. Tapping a method builds a JSON
 * payload into requestJson and asks the view model to initiate the payment. The payment observer
 * then adds the server's order id and amount to that same requestJson, validates it and submits it
 * to Razorpay, whose result comes back through PaymentResultListener. Cash orders go through a
 * separate view-model call and observer.
 */
package com.galvedex.food.ui.payment.razorPay

import items.AmountItem
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import com.xwray.groupie.GroupAdapter
import app.ui.base.InjectableActivity
import com.core.ui.custom.AppAlertDialogBuilder
import com.galvedex.data.models.common.Status
import com.galvedex.data.models.payment.InitiatePaymentRequest
import com.galvedex.food.ui.orders.placed.OrderPlacedActivity
import com.razorpay.BaseRazorpay
import com.razorpay.PaymentMethodsCallback
import com.razorpay.PaymentResultListener
import com.razorpay.Razorpay
import com.razorpay.ValidateVpaCallback
import com.razorpay.ValidationListener
import app.binding.WebListScreenBinding
import app.common.GlideRequestsProvider
import ui.items.AdapterItem
import ui.items.BankLogoItem
import ui.items.BankUpiItem
import ui.items.IconTextItem
import ui.items.PayWithCashItem
import ui.items.TextItem
import ui.items.TitleItem
import ui.items.WalletListItem
import ui.items.WalletLogoItem
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import app.payment.card.PayWithCardClickListener
import app.payment.card.PaymentCardFragment
import app.payment.card.PaymentNames
import app.payment.card.RazorPayData
import app.payment.card.UpiIdDialog
import res.R
import utils.NetworkUtils
import java.util.Locale

/**
 * Intent extra keys, written by launch in the companion object and read back through intent in
 * this activity.
 */
private const val EXTRA_PAYMENT_REQUEST = "EXTRA_PAYMENT_REQUEST"
private const val EXTRA_CURRENCY_CODE = "EXTRA_CURRENCY_CODE"
private const val EXTRA_AMOUNT = "EXTRA_AMOUNT"
private const val EXTRA_ONLINE_PAYMENT_AVAILABLE = "EXTRA_ONLINE_PAYMENT_AVAILABLE"
private const val EXTRA_CASH_ENABLED = "EXTRA_CASH_ENABLED"
private const val EXTRA_CASH_DISABLED_MESSAGE = "EXTRA_CASH_DISABLED_MESSAGE"

/**
 * Implements the Razorpay result listener and the callbacks of the card form, the cash item and
 * the UPI ID dialog, so each of those reports back directly to this activity.
 */
class RazorPayActivity : InjectableActivity(), PaymentResultListener,
    PayWithCardClickListener, PayWithCashItem.Callback, UpiIdDialog.UpiIdCallback {

    /**
     * Created on first use, which happens in observeViewModel during onCreate, and the payment
     * request is set at that point. The !! throws if the activity was started without
     * EXTRA_PAYMENT_REQUEST, which is why callers should go through launch.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[RazorPayViewModel::class.java].apply {
            setInitiatePaymentRequest(intent.getParcelableExtra(EXTRA_PAYMENT_REQUEST)!!)
        }
    }

    private val currencyCode by lazy { intent.getStringExtra(EXTRA_CURRENCY_CODE) }
    /**
     * Defaults to 0 when the extra is absent. The same value is shown in AmountItem and sent as
     * the base payload amount.
     */
    private val amount by lazy { intent.getLongExtra(EXTRA_AMOUNT, 0) }
    private val glideRequests by lazy { GlideRequestsProvider.getGlideRequests(this) }
    /**
     * Filled by parsePaymentMethods and by the cash fields set in rebuildPaymentMethods, then read
     * when the list and the net-banking dialog are built.
     */
    private val paymentOptions = RazorPayData()
    /**
     * Stays null until the key id arrives, so every razorpay?. call before that does nothing and
     * isCardNumberValid returns false.
     */
    private var razorpay: Razorpay? = null
    /**
     * Shared between the start*Payment builders and the payment observer. Each builder replaces it
     * with a fresh payload, and the observer completes that same object with the order id once the
     * server responds.
     */
    private var requestJson = JSONObject()
    private lateinit var binding: WebListScreenBinding
    private lateinit var paymentMethodAdapter: GroupAdapter<Any>
    /**
     * Holds the most recent UPI ID dialog so it can be dismissed before a new one opens and can
     * receive error messages from onConfirm.
     */
    private var upiAppChooser: UpiIdDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebListScreenBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setupToolbar()
        setupPaymentMethodList()
        observeViewModel()
        // Starts the whole chain of key id, then Razorpay client, then payment methods, then the
        // list. This call must come after observeViewModel so the key result is observed.
        viewModel.fetchKeyId()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded because Razorpay flows that leave the app, such as UPI intent payments, report
        // back through the activity result.
        razorpay?.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun observeViewModel() {
        // The flipper child indices are used consistently: 2 while the key and methods load, 0
        // once the list is ready or has failed, and 1 once a payment is submitted.
        viewModel.getKeyIdLiveData().observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    binding.flipper.displayedChild = 2

                }

                Status.SUCCESS -> {
                    // The key id from the view model is needed to build the client. Handing it the
                    // layout's WebView lets the SDK render its payment pages inside this screen.
                    razorpay = Razorpay(this, it.data).apply {
                        setWebView(binding.web)
                    }

                    // Payment methods can only be fetched once a client exists, so the fetch is
                    // triggered from here rather than from onCreate.
                    fetchPaymentMethods()
                }

                Status.ERROR -> {
                    // Even without a key the list is still rebuilt from cleared options, so the
                    // amount and the cash option stay available.
                    paymentOptions.clear()
                    rebuildPaymentMethods()
                    binding.flipper.displayedChild = 0
                    handleError(it.error, binding.toolbar)
                }
            }
        })
        viewModel.getPaymentLiveData().observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    showLoading()

                }

                Status.SUCCESS -> {
                    hideLoading()
                    // The payload built by the selected method is completed with the
                    // server-created order. Its amount is swapped for the server's value in place
                    // of the locally formatted string.
                    requestJson.put("order_id", it.data?.razorPayResponse?.id)
                    requestJson.remove("amount")
                    requestJson.put("amount", it.data?.razorPayResponse?.amount)
                    validateAndSubmit(requestJson)
                }

                Status.ERROR -> {
                    hideLoading()
                    handleError(it.error, binding.toolbar)
                }
            }
        })
        viewModel.getCashPaymentLiveData().observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    showLoading()
                }

                Status.SUCCESS -> {
                    hideLoading()
                    // Cash orders skip Razorpay entirely and go straight to the order-placed
                    // screen, using -1 when the response has no order id.
                    OrderPlacedActivity.start(
                        this,
                        it.data?.orderId ?: -1
                    )
                }

                Status.ERROR -> {
                    hideLoading()
                    handleError(it.error, binding.toolbar)
                }
            }
        })
    }

    override fun onBackPressed() {
        when {
            // The card form is added to the back stack, so back closes it first. Only when no
            // fragment is open does back ask for confirmation before abandoning the payment.
            supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()
            else -> AppAlertDialogBuilder(this, lifecycle)
                .setTitle(R.string.payment_cancel_heading)
                .setMessage(R.string.payment_cancel_message)
                .setPositiveButton(R.string.label_yes) { _, _ ->
                    razorpay?.onBackPressed()
                    // Finishes only after Razorpay has been told about the back press, which lets
                    // it close any flow it has in progress.
                    finish()
                }
                .setNegativeButton(R.string.label_no, null)
                .create()
                .show()
        }
    }

    private fun validateAndSubmit(payload: JSONObject) {
        // Lets the SDK check the payload locally before submitting. On failure nothing is
        // submitted, and the user sees the errors map's description entry.
        razorpay?.validateFields(payload, object : ValidationListener {
            override fun onValidationError(errors: MutableMap<String, String>?) {
                Logger.warn("Validation failed: $errors")
                NetworkUtils.showToast(this@RazorPayActivity, errors?.get("description") ?: "")
            }

            override fun onValidationSuccess() {
                try {
                    binding.flipper.displayedChild = 1
                    // This activity is passed as the PaymentResultListener, so the outcome arrives
                    // in onPaymentSuccess or onPaymentError.
                    razorpay?.submit(payload, this@RazorPayActivity)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        })
    }

    override fun onPaymentError(errorCode: Int, errorDescription: String?) {
        Logger.warn(
            "Payment error. Error code: $errorCode, Error description: $errorDescription"
        )
        // The description is expected to be a JSON string holding error.description. Text that is
        // not JSON throws, gets logged, and shows no toast.
        try {
            if (!errorDescription.isNullOrBlank()) {
                NetworkUtils.showToast(
                    this,
                    JSONObject(errorDescription).getJSONObject("error").optString("description")
                )
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        // Finishes on every payment error, whether or not a message could be shown.
        finish()
    }

    override fun onPaymentSuccess(paymentId: String?) {
        Logger.info("Payment success: $paymentId")
        // The cart is cleared only on a confirmed online success. The order id comes from the last
        // value of the payment LiveData, the same response that supplied order_id, and falls back
        // to -1.
        viewModel.clearCart()
        OrderPlacedActivity.start(
            this,
            viewModel.getPaymentLiveData().value?.data?.razorPayResponse?.orderId
                ?: -1
        )
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the SDK can act on permissions it requested during its own flows.
        razorpay?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPayWithCardClicked(
        cardHolder: String,
        cardNumber: String,
        expiryMonth: String,
        expiryYear: String,
        cvv: String,
        cardType: String?,
        error: Int?
    ) {
        try {
            // Each card payment starts from a fresh base payload and adds the card fields in the
            // bracketed key form the SDK's payload uses. The cardType and error arguments are not
            // used here.
            requestJson = buildBasePayload()
            requestJson.put("method", "card")
            requestJson.put("card[name]", cardHolder)
            requestJson.put("card[number]", cardNumber)
            requestJson.put("card[expiry_month]", expiryMonth)
            requestJson.put("card[expiry_year]", expiryYear)
            requestJson.put("card[cvv]", cvv)
            submitPayment()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun isCardNumberValid(cardNumber: String): Boolean {
        return try {
            // The check is delegated to the SDK. It is false whenever the client is not yet built,
            // and false when the SDK throws NumberFormatException on input it cannot parse.
            razorpay?.isValidCardNumber(cardNumber) == true
        } catch (e: NumberFormatException) {
            false
        }
    }

    private fun setupPaymentMethodList() {
        paymentMethodAdapter = GroupAdapter()
        binding.list.adapter = paymentMethodAdapter
        // The item's extra value picks the action. IconTextItem with extra 0 opens the card form,
        // TextItem 5 opens the full bank picker, and TextItem 4 opens a UPI ID dialog with no
        // preset suffix.
        paymentMethodAdapter.setOnItemClickListener { item, _ ->
            when (item) {
                is IconTextItem -> {
                    val tag = "PaymentMethodCardFragment"
                    when {
                        // The tag lookup keeps a second tap from stacking another card form on top
                        // of one already shown.
                        item.extra == 0 && supportFragmentManager.findFragmentByTag(tag) == null -> {
                            PaymentCardFragment().apply {
                                enterTransition = Slide(Gravity.END)
                            }.also {
                                // The form is added over android.R.id.content, so it covers the
                                // whole screen. Adding it to the back stack lets onBackPressed pop
                                // it.
                                supportFragmentManager.beginTransaction()
                                    .add(android.R.id.content, it, tag)
                                    .addToBackStack(null)
                                    .commit()
                            }
                        }
                    }
                }
                is TextItem -> when (item.extra) {
                    5 -> showNetBankingDialog()
                    4 -> {
                        // Any open UPI dialog is dismissed before the new one replaces the
                        // reference, so only one dialog receives onConfirm errors.
                        upiAppChooser?.dismiss()
                        upiAppChooser = UpiIdDialog(
                            this,
                            lifecycle,
                            this,
                            getString(R.string.payment_label_other_upi),
                            null
                        )
                            .apply { show() }
                    }
                }
            }
        }
    }


    private fun showNetBankingDialog() {
        // The dialog shows the second element of each bank pair and maps the tapped index back to
        // the first element of the same list. Both come from paymentOptions.banks, so their order
        // stays in step.
        AppAlertDialogBuilder(this, lifecycle)
            .setTitle(R.string.payment_label_select_bank)
            .setItems(
                paymentOptions.banks.map { it.second }.toTypedArray()
            ) { dialog, which ->
                startNetBankingPayment(paymentOptions.banks[which].first)
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun parsePaymentMethods(json: String) {
        // Cleared first so that repeated results never add to earlier ones.
        paymentOptions.clear()
        try {
            JSONObject(json).apply {
                // netbanking maps bank codes to display names, and every key becomes a (code,
                // name) pair. getJSONObject throws if the section is missing, which the outer
                // catch logs, and the fields after it are then left unset.
                getJSONObject("netbanking").let {
                    val iterator = it.keys()
                    while (iterator.hasNext()) {
                        try {
                            val key = iterator.next()
                            paymentOptions.banks.add(
                                key to it.getString(key)
                            )
                        } catch (e: JSONException) {
                            Logger.error(e)
                        }
                    }
                }

                getJSONObject("wallet").let {
                    val iterator = it.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        try {
                            // Only wallets flagged true are kept. A non-boolean value throws
                            // JSONException, which is logged and skips just that key.
                            if (it.getBoolean(key))
                                paymentOptions.wallets.add(key)
                        } catch (e: JSONException) {
                            Logger.error(e)
                        }
                    }

                }
                // optBoolean yields false when a flag is absent, so a missing card or upi entry
                // simply hides that section.
                paymentOptions.isCardAvailable = optBoolean("card")
                paymentOptions.isUpiAvailable = optBoolean("upi")
                paymentOptions.setUpiIntentAvailable(optBoolean("upi_intent"))
                // Online availability comes from the launcher, not from the SDK response. It is
                // only assigned if parsing reaches this line.
                paymentOptions.isOnlinePaymentAvailable =
                    intent.getBooleanExtra(EXTRA_ONLINE_PAYMENT_AVAILABLE, false)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    override fun onCashDisabled() {
        // Offline taps do nothing at all. Otherwise the view model starts the cash order, whose
        // result arrives through the cash observer.
        if (NetworkUtils.isNetworkAvailable(this)) {
            viewModel.initiateCashPayment()
        }
    }

    override fun onCashChanged() {
        // Scrolls to the adapter's last item, keeping the end of the list in view when the cash
        // item changes.
        binding.list.scrollToPosition(paymentMethodAdapter.itemCount - 1)
    }

    override fun onConfirm(vpa: String) {
        showLoading()

        // The VPA is checked with the SDK before any order is created, and loading stays visible
        // until either callback runs.
        razorpay?.isValidVpa(vpa, object : ValidateVpaCallback {
            override fun onResponse(response: JSONObject?) {
                // Validity requires a true success field. A null response counts as invalid.
                val valid = response?.getBoolean("success") == true
                hideLoading()
                if (valid) {
                    // Only a confirmed VPA starts a payment. A rejected one keeps the dialog open
                    // and shows the error inside it.
                    startUpiVpaPayment(vpa)
                    upiAppChooser?.dismiss()
                } else upiAppChooser?.showError(getString(R.string.payment_message_invalid_upi))
            }

            override fun onFailure() {
                hideLoading()
                upiAppChooser?.showError(getString(R.string.payment_message_invalid_upi))
            }
        })
    }

    private fun startNetBankingPayment(bankCode: String) {
        try {
            // Net-banking, wallet, UPI VPA and UPI intent payments all follow one pattern: a fresh
            // base payload, plus the method fields, then submitPayment.
            requestJson = buildBasePayload()
            requestJson.put("method", "netbanking")
            requestJson.put("bank", bankCode)
            submitPayment()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun startWalletPayment(walletCode: String) {
        try {
            requestJson = buildBasePayload()
            requestJson.put("method", "wallet")
            requestJson.put("wallet", walletCode)
            submitPayment()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun startUpiVpaPayment(vpa: String) {
        try {
            requestJson = buildBasePayload()
            requestJson.put("method", "upi")
            requestJson.put("vpa", vpa)
            submitPayment()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun startUpiIntentPayment() {
        try {
            requestJson = buildBasePayload()
            requestJson.put("method", "upi")
            // These keys request the UPI intent flow aimed at a specific app package, the same
            // package that loadUpiApps and rebuildPaymentMethods check for.
            requestJson.put("_[flow]", "intent")
            requestJson.put("upi_app_package_name", "com.google.android.apps.nbu.paisa.user")
            submitPayment()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Holds the fields every method shares: currency and amount from the intent, plus email and
     * contact from the stored profile.
     */
    private fun buildBasePayload(): JSONObject {
        val json = JSONObject()
        val profile = viewModel.getProfile()
        json.put("currency", currencyCode)
        json.put("amount", amount.toString())
        json.put("email", profile?.email)
        // Contact is sent only when both parts are present, formatted with a plus sign. For
        // example, country code 44 and number 7000000000 give +447000000000. Locale.US keeps the
        // digits in ASCII.
        json.put(
            "contact", if (profile?.countryCode != null && profile.phoneNumber != null)
                String.format(Locale.US, "+%d%s", profile.countryCode, profile.phoneNumber)
            else null
        )
        return json
    }

    private fun rebuildPaymentMethods() {
        // The cash settings come from the launcher and are copied into paymentOptions, so the cash
        // item always reflects the intent, even after a key or method-fetch error.
        val cashPaymentEnabled = intent.getBooleanExtra(EXTRA_CASH_ENABLED, false)
        val cashPaymentDisabledMessage = intent.getStringExtra(EXTRA_CASH_DISABLED_MESSAGE) ?: ""
        paymentOptions.isCashPaymentEnabled = cashPaymentEnabled
        paymentOptions.cashPaymentDisabledMessage = cashPaymentDisabledMessage
        // The amount is divided by 100 for display, so an extra of 12345 shows as 123.45.
        paymentMethodAdapter.add(AmountItem(amount.toDouble() / 100, currencyCode))
        paymentMethodAdapter.add(TitleItem(getString(R.string.payment_label_cash)))
        paymentMethodAdapter.add(
            PayWithCashItem(
                false,
                paymentOptions.isCashPaymentEnabled,
                paymentOptions.cashPaymentDisabledMessage,
                this
            )
        )
        // The UPI section depends only on the SDK's upi flag, not on isOnlinePaymentAvailable, so
        // it can appear even when the online sections below are hidden.
        if (paymentOptions.isUpiAvailable) {
            paymentMethodAdapter.add(
                TitleItem(
                    getString(R.string.payment_label_upi)
                )
            )
            val upiOptions = GroupAdapter<Any>()
            // In this nested list extra 2 goes to loadUpiApps, and extra 3 opens a UPI ID dialog
            // preset with the suffix passed as its last argument.
            upiOptions.setOnItemClickListener { item, _ ->
                when (item) {
                    is BankUpiItem -> when (item.extra) {
                        2 -> loadUpiApps()
                        3 -> {
                            upiAppChooser?.dismiss()
                            upiAppChooser = UpiIdDialog(
                                this,
                                lifecycle,
                                this,
                                "BHIM UPI",
                                "@upi"
                            ).apply {
                                show()
                            }
                        }
                    }
                }
            }
            // That app's entry is listed only if its package is installed on the device. The other
            // entry is always listed.
            if (NetworkUtils.isPackageInstalled(this, "com.google.android.apps.nbu.paisa.user"))
                upiOptions.add(BankUpiItem(R.drawable.google_pay, "Google Pay", "Google Pay", 2))
            upiOptions.add(BankUpiItem(R.drawable.bhim, "BHIM UPI", "BHIM UPI", 3))
            paymentMethodAdapter.add(WalletListItem(upiOptions, 0))
            paymentMethodAdapter.add(TextItem(getString(R.string.payment_label_other_upi), 4))
        }
        // Card, wallet and net-banking sections all require online payment to be available, and
        // each then needs its own SDK flag or a non-empty list.
        if (paymentOptions.isOnlinePaymentAvailable) {
            if (paymentOptions.isCardAvailable) {
                paymentMethodAdapter.add(
                    TitleItem(
                        getString(R.string.payment_label_card_payment),
                    )
                )
                paymentMethodAdapter.add(
                    IconTextItem(
                        R.drawable.card,
                        getString(R.string.payment_label_credit_debit_cards),
                        0
                    )
                )
            }
            if (paymentOptions.wallets.isNotEmpty()) {
                paymentMethodAdapter.add(
                    TitleItem(
                        getString(R.string.payment_label_payment_wallets)
                    )
                )
                val walletOptions = GroupAdapter<Any>()
                // Every wallet item carries extra 1, and its name, which is the SDK wallet key, is
                // sent as the wallet code.
                walletOptions.setOnItemClickListener { item, _ ->
                    when (item) {
                        is WalletLogoItem -> when (item.extra) {
                            1 -> startWalletPayment(item.name)
                        }
                    }
                }
                walletOptions.addAll(
                    paymentOptions.wallets.map {
                        WalletLogoItem(
                            glideRequests,
                            razorpay?.getWalletSqLogoUrl(it) ?: "",
                            it,
                            PaymentNames.instance.getWalletDisplayName(it),
                            1
                        )
                    }
                )
                paymentMethodAdapter.add(
                    WalletListItem(walletOptions, NetworkUtils.dpToPx(this, 12))
                )
            }
            if (paymentOptions.banks.isNotEmpty()) {
                paymentMethodAdapter.add(
                    TitleItem(
                        getString(R.string.payment_label_net_banking)
                    )
                )

                val banks = GroupAdapter<Any>()
                banks.setOnItemClickListener { item, _ ->
                    when (item) {
                        is BankLogoItem -> startNetBankingPayment(item.bankCode)
                    }
                }
                // Only banks whose codes appear in PaymentNames.bankCodes get logos here. Every
                // parsed bank can still be chosen through the more-banks entry, which opens
                // showNetBankingDialog.
                banks.addAll(
                    paymentOptions.banks
                        .filter { PaymentNames.instance.bankCodes.contains(it.first) }
                        .map {
                            BankLogoItem(
                                glideRequests,
                                razorpay?.getBankLogoUrl(it.first) ?: "",
                                PaymentNames.instance.getBankDisplayName(it.first),
                                it.first
                            )
                        }
                )
                paymentMethodAdapter.add(AdapterItem(banks))
                paymentMethodAdapter.add(TextItem(getString(R.string.payment_label_more_banks), 5))
            }
        }
        // Groups are added one by one above, and this final call refreshes the whole list once.
        paymentMethodAdapter.notifyDataSetChanged()
    }

    private fun loadUpiApps() {
        // The SDK reports installed UPI-capable apps asynchronously. If the targeted package is
        // among them the intent flow starts, otherwise the user is asked for a UPI ID.
        BaseRazorpay.getAppsWhichSupportUpi(
            this
        ) { upiApps ->
            if (upiApps.any { it.packageName == "com.google.android.apps.nbu.paisa.user" }) {
                startUpiIntentPayment()
            } else {
                upiAppChooser?.dismiss()
                upiAppChooser = UpiIdDialog(
                    this,
                    lifecycle,
                    this,
                    "Google Pay UPI",
                    null
                ).apply {
                    show()
                }
            }
        }
    }

    private fun submitPayment() {
        // Without a network the call silently does nothing, and requestJson keeps the payload that
        // was just built.
        if (NetworkUtils.isNetworkAvailable(this)) {
            viewModel.initiatePayment()
        }
    }

    private fun fetchPaymentMethods() {
        binding.flipper.displayedChild = 2
        razorpay?.getPaymentMethods(object : PaymentMethodsCallback {
            override fun onPaymentMethodsReceived(result: String?) {
                binding.flipper.displayedChild = 0
                Logger.debug("Get payment methods result\n$result")
                // A result that arrives after the activity is destroyed, or that is empty, is
                // ignored, and the adapter is left untouched.
                if (isDestroyed) return
                if (result.isNullOrBlank()) return
                parsePaymentMethods(result)
                rebuildPaymentMethods()
            }

            override fun onError(error: String?) {
                // On error the list is still rebuilt from cleared options, which leaves only the
                // amount and cash entries, and the SDK's message is shown as a toast.
                paymentOptions.clear()
                rebuildPaymentMethods()
                binding.flipper.displayedChild = 0
                NetworkUtils.showToast(this@RazorPayActivity, error ?: "")
                Logger.error("Get Payment error: $error")
            }
        })
    }

    companion object {
        /**
         * The only path in this document that supplies every extra the activity reads. The request
         * must be set here because the view model's lazy initialiser requires it.
         */
        fun launch(
            context: Context,
            request: InitiatePaymentRequest,
            currencyCode: String,
            amount: Long,
            onlinePaymentAvailable: Boolean,
            cashPaymentEnabled: Boolean,
            cashPaymentDisabledMessage: String
        ) {
            context.startActivity(
                Intent(context, RazorPayActivity::class.java)
                    .putExtra(EXTRA_PAYMENT_REQUEST, request)
                    .putExtra(EXTRA_CURRENCY_CODE, currencyCode)
                    .putExtra(EXTRA_AMOUNT, amount)
                    .putExtra(EXTRA_ONLINE_PAYMENT_AVAILABLE, onlinePaymentAvailable)
                    .putExtra(EXTRA_CASH_ENABLED, cashPaymentEnabled)
                    .putExtra(EXTRA_CASH_DISABLED_MESSAGE, cashPaymentDisabledMessage)
            )
        }
    }
}

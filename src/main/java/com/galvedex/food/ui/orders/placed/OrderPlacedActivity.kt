package com.galvedex.food.ui.orders.placed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.galvedex.food.databinding.OrderPlacedBinding
import com.galvedex.food.ui.main.MainActivity

/**
 * Confirms a placed order. Leaving it returns to the main screen, which refetches the current
 * orders; the track button also opens the tracking of this order there.
 */
class OrderPlacedActivity : AppCompatActivity() {

    // Callers without an order id pass -1, and it is handed on as is.
    private val orderId by lazy { intent.getLongExtra(EXTRA_ORDER_ID, -1L) }
    private lateinit var binding: OrderPlacedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderPlacedBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.btnTrackOrder.setOnClickListener { openMain(true) }
    }

    override fun onBackPressed() {
        openMain(false)
    }

    /**
     * CLEAR_TOP with SINGLE_TOP hands the intent to the MainActivity already on the stack, so the
     * cart and payment screens above it close.
     */
    private fun openMain(showTracking: Boolean) {
        val intent = Intent(this, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra(MainActivity.KEY_ORDER_ID, orderId)
            .putExtra(MainActivity.KEY_SHOW_TRACK, showTracking)
        startActivity(intent)
        finish()
    }

    companion object {
        private const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"

        fun start(context: Context, orderId: Long) {
            context.startActivity(
                Intent(context, OrderPlacedActivity::class.java)
                    .putExtra(EXTRA_ORDER_ID, orderId)
            )
        }
    }
}

// Stand-in for the live-chat SDK (not served here): the countdown the chat screen shows while the
// visitor waits (queue, bot trigger, end of chat). It tells its listener each second left.
package views

import android.os.CountDownTimer
import listeners.KeyboardListener

class QueueCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    private var listener: KeyboardListener? = null

    fun setListener(listener: KeyboardListener?) {
        this.listener = listener
    }

    override fun onTick(millisUntilFinished: Long) {
        listener?.onTick((millisUntilFinished / 1000L).toInt())
    }

    override fun onFinish() {
        listener?.onTick(0)
    }
}

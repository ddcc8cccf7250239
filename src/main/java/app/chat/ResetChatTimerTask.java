/*
 * Timer task whose run method does nothing when invoked.
 */
package app.chat;

public final class ResetChatTimerTask extends java.util.TimerTask {

    @java.lang.Override()
    public void run() {
    }
}

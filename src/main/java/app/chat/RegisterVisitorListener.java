/*
 * Zoho registration callback. Once the visitor is registered, it copies the captured name, profile
 * contact details and optional order id onto the SalesIQ visitor, and sets a default question and
 * chat title. On failure it only logs the SDK message.
 */
package app.chat;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.salesiqembed.ZohoSalesIQ;

public final class RegisterVisitorListener implements com.zoho.livechat.android.listeners.RegisterListener {
    /**
     * Name, profile and order id are fixed when the listener is constructed, and each may be null.
     */
    final java.lang.String $fullName;
    final com.galvedex.data.models.user.ProfileDto $profile;
    final java.lang.Long $orderId;

    @java.lang.Override()
    public void onSuccess() {
        // Any exception thrown by the SDK setters is logged as a warning instead of escaping the
        // callback.
        try {
            // A null name is passed on as null, leaving the visitor unnamed.
            ZohoSalesIQ.Visitor.setName($fullName);
            ZohoSalesIQ.Visitor.setEmail($profile != null ? $profile.getEmail() : null);
            ZohoSalesIQ.Visitor.setContactNumber($profile != null ? $profile.getPhoneNumber() : null);
            if ($profile != null) {
                $profile.getFullName();
            }
            ZohoSalesIQ.Visitor.setQuestion("Hi, I need assistance");
            ZohoLiveChat.Chat.setTitle("Demo Eats");
            // The "name" info uses the profile's plain full name, unlike the visitor name, which
            // may carry an order suffix; a null profile sends null.
            ZohoSalesIQ.Visitor.addInfo("name", $profile != null ? $profile.getFullName() : null);
            // The order id is attached only when one was given.
            if ($orderId != null) {
                ZohoSalesIQ.Visitor.addInfo("orderId", $orderId.toString());
            }
        } catch (Exception e) {
            timber.log.Timber.w("registerVisitor  error:  " + e);
        }
    }

    @java.lang.Override()
    public void onFailure(int i, java.lang.String message) {
        timber.log.Timber.w("messagemessagemessage " + message);
    }

    RegisterVisitorListener(java.lang.String $fullName,
                            com.galvedex.data.models.user.ProfileDto $profile, java.lang.Long $orderId) {
        super();
        this.$fullName = $fullName;
        this.$profile = $profile;
        this.$orderId = $orderId;
    }
}

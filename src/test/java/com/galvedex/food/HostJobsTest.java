/*
 * Covers two entry points outside the normal screen flow, neither of which signs in or starts a
 * backend. One hands a push message to the messaging service and inspects the notification
 * Robolectric records; the other types URLs into the debug screen, saves them and reads them back
 * through DebugUrlStore.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galvedex.application.firebase.FoodMessagingService;
import com.galvedex.application.ui.authentication.debug.DebugActivity;
import com.galvedex.data.repository.DebugUrlStore;
import com.galvedex.food.ui.orders.details.OrderDetailsActivity;
import com.gatoes.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs the host starts: a push notification (J57) and the debug server switch (J52). */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {

    @Test
    public void orderPushOpensTheOrderDetails() {
        Bundle data = new Bundle();
        data.putString("type", "3");
        // Every value travels as a string in the message data; the orderId "7" must reach the
        // opened screen as the long extra 7.
        data.putString("orderId", "7");
        data.putString("title", "Order delivered");
        data.putString("message", "Enjoy your meal");
        FoodMessagingService service = Robolectric.setupService(FoodMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));

        Application app = RuntimeEnvironment.getApplication();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        // The content intent can hold a stack of intents; the last one is the screen opened on
        // top, so it is the one checked.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        Intent opened = stack[stack.length - 1];
        assertEquals(OrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7L, opened.getLongExtra("EXTRA_ORDER_ID", -1L));
    }

    @Test
    public void debugScreenSavesTheServerAndSocketUrls() {
        DebugActivity activity = Robolectric.setupActivity(DebugActivity.class);
        ((EditText) activity.findViewById(R.id.etServerUrl)).setText("http://localhost:8081/");
        ((EditText) activity.findViewById(R.id.etSocketUrl)).setText("http://localhost:8082/");
        activity.findViewById(R.id.btnSave).performClick();

        Application app = RuntimeEnvironment.getApplication();
        // Reads the default shared preferences file, named from the package name plus
        // "_preferences" and opened with mode 0 (private), which is where the save must have
        // written.
        DebugUrlStore urls = new DebugUrlStore(app.getSharedPreferences(app.getPackageName() + "_preferences", 0));
        assertEquals("http://localhost:8081/", urls.getServerDebugUrl());
        assertEquals("http://localhost:8082/", urls.getSocketDebugUrl());
    }
}

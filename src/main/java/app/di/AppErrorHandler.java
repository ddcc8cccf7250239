/*
 * Turns a failed Result into feedback for the user. An ApiError shows the server's own text, and
 * an ApiFailure is logged and shows a string resource. A TokenFailure is only logged, and any
 * other Result does nothing. On a 401 the signed-in state is wiped through the injected stores and
 * the launcher is restarted, and only after that is the message shown.
 */
package app.di;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.error.Result;
import app.error.ResultBinder;
import app.network.user.SocketManager;
import app.network.user.TopicSubscriber;
import app.notifications.LocationManager;
import app.res.R;

import com.galvedex.data.local.food.FoodDatabase;
import com.galvedex.data.repository.FoodRepository;
import com.galvedex.data.repository.UserRepository;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import logging.Logger;

/**
 * Shows each error on the screen that met it. An API error shows the server's message; a failed
 * call shows the offline or generic message. A 401 means the session is no longer valid: the user's
 * session, cart, location, socket and topics are cleared and the app starts again from its launcher.
 */
public final class AppErrorHandler implements ResultBinder {

    /**
     * HTTP 401 Unauthorized. Any other status code only shows the server's message.
     */
    private static final int STATUS_UNAUTHORIZED = 401;

    private final UserRepository userRepository;
    private final LocationManager locationManager;
    private final FoodDatabase foodDatabase;
    private final SocketManager socketManager;
    private final TopicSubscriber topicSubscriber;

    public AppErrorHandler(UserRepository userRepository, FoodRepository foodRepository,
            LocationManager locationManager, FoodDatabase foodDatabase, SocketManager socketManager,
            TopicSubscriber topicSubscriber) {
        this.userRepository = userRepository;
        this.locationManager = locationManager;
        this.foodDatabase = foodDatabase;
        this.socketManager = socketManager;
        this.topicSubscriber = topicSubscriber;
    }

    @Override
    public void bind(Result result, Context context, View view) {
        if (result instanceof Result.ApiError) {
            Result.ApiError apiError = (Result.ApiError) result;
            // endSession runs before show, and the message is still shown afterwards with the same
            // context and view.
            if (apiError.getStatusCode() == STATUS_UNAUTHORIZED) {
                endSession(context);
            }
            show(context, view, apiError.getMessage());
        } else if (result instanceof Result.ApiFailure) {
            Throwable throwable = ((Result.ApiFailure) result).getThrowable();
            Logger.e(throwable);
            // Connection failures and timeouts surface as IOException subclasses, so they get the
            // offline text. Every other throwable gets the generic text.
            show(context, view, context.getString(throwable instanceof IOException
                    ? R.string.res_network_error_offline_desc : R.string.error_generic));
        } else if (result instanceof Result.TokenFailure) {
            Logger.e(String.valueOf(result));
        }
    }

    private void endSession(Context context) {
        userRepository.clear();
        foodDatabase.clearTables();
        locationManager.setDeliveryAddress(null);
        socketManager.disconnect();
        topicSubscriber.unsubscribe();
        // When the package has no launch intent the stores are still cleared, but nothing
        // restarts. NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK drops
        // the old back stack.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    private static void show(Context context, View view, String message) {
        // A Snackbar needs a view to anchor to; without one the message falls back to a Toast.
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}

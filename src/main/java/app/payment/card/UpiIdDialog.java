/*
 * Shows a dialog that asks for a UPI ID, checks it when the confirm button is pressed and hands it
 * to a callback, with an optional suffix appended. show must run before showError or dismiss,
 * since it creates the binding and dialog they use. Confirming does not close the dialog, so the
 * caller decides whether to call dismiss or showError.
 */
package app.payment.card;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import app.binding.InputFieldBinding2;
import app.res.ResourceIds;

import kotlin.Unit;

import com.core.ui.custom.AppAlertDialogBuilder;

import utils.EditTextUtils;
import utils.NetworkUtils;
import app.util.ViewUtils;

import kotlin.text.StringsKt;

public final class UpiIdDialog {
    private final Context context;
    private final Lifecycle lifecycle;
    private final UpiIdCallback callback;
    private final String title;
    /**
     * Shown as suffix text in the field and appended to the entered value; when null or blank,
     * neither happens.
     */
    private final String suffix;
    private AlertDialog dialog;
    private View contentView;
    private InputFieldBinding2 binding;
    public interface UpiIdCallback {
        void onConfirm(String upiId);
    }
    public UpiIdDialog(Context context, Lifecycle lifecycle, UpiIdCallback callback, String title, String suffix) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.callback = callback;
        this.title = title;
        this.suffix = suffix;
    }
    public final void show() {
        View contentView = View.inflate(context, ResourceIds.upiIdDialogLayout, null);
        binding = InputFieldBinding2.bind(contentView);
        if (suffix != null && !StringsKt.isBlank(suffix)) {
            binding.inputLayout.setSuffixText(suffix);
        }
        // Posting defers the keyboard request until the field is attached, which happens only
        // after dialog.show below.
        binding.etUpiId.post(() -> ViewUtils.showKeyboard(binding.etUpiId));
        EditTextUtils.onTextChanged(binding.etUpiId, it -> {
            // Any edit clears an error set by the empty-input check or by showError.
            binding.inputLayout.setErrorEnabled(false);
            binding.inputLayout.setError(null);
            return Unit.INSTANCE;
        });
        binding.button.setOnClickListener(v -> {
            String value = null;

            // Safely get text from EditText
            if (binding.etUpiId.getText() != null) {
                value = binding.etUpiId.getText().toString();
            }

            // Case 1: Empty or blank input
            if (value == null || StringsKt.isBlank(value)) {
                binding.inputLayout.setErrorEnabled(true);
                binding.inputLayout.setError("Please enter upi id");
            }
            // Case 2: No internet, nothing is sent
            else if (!NetworkUtils.isNetworkAvailable(context)) {

            }
            // Case 3: Confirm without suffix
            else if (suffix == null || StringsKt.isBlank(suffix)) {
                callback.onConfirm(String.valueOf(value));
            }
            // Case 4: Confirm with suffix
            else {
                // The suffix is joined with no separator, so input "name" with suffix "@bank" is
                // reported as "name@bank".
                callback.onConfirm(value + suffix);
            }
        });
        this.contentView = contentView;
        // Each call builds a new dialog and binding, replacing the references kept from any
        // earlier call.
        dialog = new AppAlertDialogBuilder(context, lifecycle)
            .setTitle(title)
            .setView(contentView)
            .create();
        dialog.show();
    }
    public final void showError(String error) {
        binding.inputLayout.setErrorEnabled(true);
        binding.inputLayout.setError(error);
    }
    public final void dismiss() {
        dialog.dismiss();
    }
}

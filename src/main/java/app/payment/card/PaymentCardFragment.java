/*
 * Card payment form: reads the name on card, card number, MM/YY expiry and CVV from an
 * EditFormBinding, and keeps the pay button enabled only while those fields pass local checks.
 * onAttach takes the host context as the PayWithCardClickListener, which both judges the card
 * number and receives the final values. The expiry watcher writes expiryValid and
 * updatePayButtonState reads it, so each watcher ends by recomputing the button. The binding
 * exists only between onCreateView and onDestroyView. Once the card number and expiry checks pass,
 * submitPayment hands the values to the listener and pops this fragment off the back stack.
 */
package app.payment.card;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ResourceIds;
import app.res.Strings;

import app.binding.EditFormBinding;

import kotlin.Unit;

import com.google.android.material.button.MaterialButton;
import com.galvedex.food.ui.custom.ClearFocusTextInputEditText;

import kotlin.collections.CollectionsKt;

import utils.EditTextUtils;
import utils.NetworkUtils;
import app.util.ViewUtils;

import java.util.Calendar;
import java.util.List;

import app.ui.base.LoadingFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.ZonedDateTime;

import kotlin.text.StringsKt;

public final class PaymentCardFragment extends LoadingFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Starts false and is rewritten on every change to the expiry field, so the pay button stays
     * disabled until that field has been edited into a state that passes the watcher.
     */
    private boolean expiryValid;

    /**
     * Set only in onAttach. submitPayment throws if it is still unset.
     */
    private PayWithCardClickListener cardListener;

    /**
     * Non-null only from onCreateView until onDestroyView; getBinding fails outside that window.
     */
    private EditFormBinding binding;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor and ignores the marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Called from onViewCreated after the button is disabled. The name, card number and CVV
     * watchers only recompute the button state, while the expiry watcher also validates and
     * formats the text.
     */
    private final void bindListeners() {
        getBinding().toolbarOne.setNavigationOnClickListener(v -> onBackClicked(this, v));
        // editTextOne holds the name on card, editTextTwo the card number, editTextThree the expiry
        // and editTextFour the CVV.
        ClearFocusTextInputEditText etFullName = getBinding().editTextOne;
        Intrinsics.checkNotNullExpressionValue(etFullName, "binding.etFullName");
        // The anonymous Function1 casts its argument to String in invoke and returns Unit. A
        // non-String argument would throw ClassCastException.
        EditTextUtils.onTextChanged(etFullName, new Function1() {
            public final void handleText(String it) {
                // Throws if the text passed in is null.
                Intrinsics.checkNotNullParameter(it, "it");
                updatePayButtonState();
            }

            @Override
            public Object invoke(Object object) {
                handleText((String)object);
                return Unit.INSTANCE;
            }
        });
        ClearFocusTextInputEditText etCardNumber = getBinding().editTextTwo;
        Intrinsics.checkNotNullExpressionValue(etCardNumber, "binding.etCardNumber");
        EditTextUtils.onTextChanged(etCardNumber, new Function1() {
            public final void handleText(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                updatePayButtonState();
            }

            @Override
            public Object invoke(Object object) {
                handleText((String)object);
                return Unit.INSTANCE;
            }
        });
        TextView etExpiry = getBinding().editTextThree;
        Intrinsics.checkNotNullExpressionValue(etExpiry, "binding.etExpiry");
        // Validates the MM/YY expiry and inserts the separator after the month.
        etExpiry.addTextChangedListener((TextWatcher)new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A null sequence becomes the four-character text "null", which reaches the final
                // branch and is marked invalid.
                String userInput = String.valueOf(charSequence);
                // Reset on every change; the branches below can only clear it.
                expiryValid = true;
                // before == 0 means nothing was removed by this edit, so the slash is added only
                // while typing forward. Deleting back to two characters falls through to the last
                // branch and is marked invalid.
                if (userInput.length() == 2 && before == 0) {
                    try {
                        // "07" becomes "07/". "13" or "00" is out of range, and "a1" fails to
                        // parse; both are marked invalid.
                        if (Integer.parseInt(userInput) >= 1 && Integer.parseInt(userInput) <= 12) {
                            String concatDate = userInput + "/";
                            // setText re-enters onTextChanged with the three-character text before
                            // this call returns, and both calls write the shared expiryValid.
                            getBinding().editTextThree.setText(concatDate);
                            // Moves the cursor past the inserted slash so that the next digit goes
                            // after it.
                            getBinding().editTextThree.setSelection(concatDate.length());
                        } else {
                            expiryValid = false;
                        }
                    } catch (NumberFormatException ignored) {
                        expiryValid = false;
                    }
                } else if (userInput.length() == 3 && before == 0) {
                    // A three-character entry made without deletion, for example "12/" pasted into
                    // an empty field, passes only if index 2 holds the slash.
                    if (userInput.charAt(2) != '/') {
                        expiryValid = false;
                    }
                } else if (userInput.length() == 5) {
                    // Five characters without a slash at index 2 are rejected. Otherwise the first
                    // two characters must be a month from 1 to 12, and the text from index 3 is
                    // the two-digit year, compared with the last two digits of the current year
                    // (Calendar field 1 is YEAR).
                    if (TextUtils.isDigitsOnly(userInput) || userInput.charAt(2) != '/') {
                        // "12345" is rejected here as digits only, and "12-34" because it has no
                        // slash at index 2. Only the year is compared with the current date; the
                        // month against the current month is checked later in submitPayment.
                        expiryValid = false;
                    } else {
                        String monthInput = userInput.substring(0, 2);
                        userInput = userInput.substring(3);
                        Intrinsics.checkNotNullExpressionValue(userInput, "this as java.lang.String).substring(startIndex)");
                        int year = Calendar.getInstance().get(1) % 100;
                        try {
                            int monthValue = Integer.parseInt(monthInput);
                            // "13/99" fails on the month. A year below the current two-digit year
                            // fails. "0a/99" throws NumberFormatException and is caught below.
                            if (Integer.parseInt(userInput) < year || monthValue < 1 || monthValue > 12)
                                expiryValid = false;
                        } catch (NumberFormatException ignored) {
                            expiryValid = false;
                        }
                    }
                } else if (userInput.length() != 5) {
                    expiryValid = false;
                }
                // The error is shown on textInputThree, which wraps the expiry field, and is
                // cleared as soon as the text passes again.
                if (!expiryValid) {
                    getBinding().textInputThree
                            .setError(getString(Strings.invalidExpiry));
                } else {
                    getBinding().textInputThree
                            .setError(null);
                }
                // Runs after expiryValid is settled, so the button reflects this edit.
                updatePayButtonState();
            }
        });
        ClearFocusTextInputEditText etCvv = getBinding().editTextFour;
        Intrinsics.checkNotNullExpressionValue(etCvv, "binding.etCvv");
        EditTextUtils.onTextChanged(etCvv, new Function1() {
            public final void handleText(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                updatePayButtonState();
            }

            @Override
            public Object invoke(Object object) {
                handleText((String)object);
                return Unit.INSTANCE;
            }
        });
        // The pay button stays disabled until updatePayButtonState enables it, so this click path
        // runs only after the local checks have passed.
        getBinding().buttonOne.setOnClickListener(v -> onPayNowClicked(this, v));
    }

    /**
     * Hides the keyboard using the button's window before validating and submitting.
     */
    private static final void onPayNowClicked(PaymentCardFragment fragment, View v) {
        MaterialButton materialButton = fragment.getBinding().buttonOne;
        Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnPayNow");
        ViewUtils.hideKeyboard(materialButton);
        fragment.submitPayment();
    }

    /**
     * Enables the button only if the trimmed name and card number are non-blank, expiryValid is
     * true and the trimmed CVV has at least three characters. For example, CVV "12" keeps it
     * disabled. The card number is only checked for presence here; its validity is checked in
     * submitPayment.
     */
    private final void updatePayButtonState() {
        String nameOnCard = StringsKt.trim(String.valueOf(getBinding().editTextOne
                .getText())).toString();
        String cardNumber = StringsKt.trim(String.valueOf(getBinding().editTextTwo
                .getText())).toString();
        String cvv = StringsKt.trim(String.valueOf(getBinding().editTextFour.getText()))
                .toString();
        if (StringsKt.isBlank(nameOnCard)) {
            getBinding().buttonOne.setEnabled(false);
        } else if (StringsKt.isBlank(cardNumber)) {
            getBinding().buttonOne.setEnabled(false);
        } else if (!this.expiryValid) {
            getBinding().buttonOne.setEnabled(false);
        } else if (cvv.length() < 3) {
            getBinding().buttonOne.setEnabled(false);
        } else {
            getBinding().buttonOne.setEnabled(true);
        }
    }

    private final void submitPayment() {
        String nameOnCard = StringsKt.trim(String.valueOf(getBinding().editTextOne
                .getText())).toString();
        String cardNumber = StringsKt.trim(String.valueOf(getBinding().editTextTwo
                .getText())).toString();
        String rawExpiry = StringsKt.trim(String.valueOf(getBinding().editTextThree
                .getText())).toString();
        // Splitting on "/" gives month and year parts. getOrNull turns a missing part into "", so
        // "12" yields month "12" and year "".
        List rawExpiryDate = StringsKt.split(rawExpiry, new String[] { "/" }, false, 0);
        String expiryMonth = (String)CollectionsKt.getOrNull((List)rawExpiryDate, 0);
        String expiryMonthStr = (expiryMonth == null) ? "" : expiryMonth;
        String expiryYear = (String)CollectionsKt.getOrNull((List)rawExpiryDate, 1);
        String expiryYearStr = (expiryYear == null) ? "" : expiryYear;
        String cvv = StringsKt.trim(String.valueOf(getBinding().editTextFour.getText()))
                .toString();
        // Takes the current year's last two digits and the month (1 to 12) so that they can be
        // compared with the two-digit expiry values.
        ZonedDateTime calendar = ZonedDateTime.now();
        int year = Integer.parseInt(StringsKt.takeLast(String.valueOf(calendar.getYear()), 2));
        int month = calendar.getMonthValue();
        PayWithCardClickListener payWithCardClickListener = cardListener;
        // throwUninitializedPropertyAccessException always throws, so this path never continues;
        // it is taken only if onAttach has not run.
        if (payWithCardClickListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardListener");
            payWithCardClickListener = null;
        }
        // The checks run in order, and the first one that fails shows a toast and stops: card
        // number validity from the host, then a year before the current one, then the current year
        // with an earlier month. With the current month at 6, "05" in the current year is
        // rejected, while "06" passes.
        if (!payWithCardClickListener.isCardNumberValid(cardNumber)) {
            Context context = getBinding().buttonOne.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "binding.btnPayNow.context");
            String string = getString(Strings.enterValidCardNumber);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.payme\u2026_enter_valid_card_number)");
            NetworkUtils.showToast(context, string);
        } else if (Integer.parseInt(expiryYearStr) < year) {
            Context context = getBinding().buttonOne.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "binding.btnPayNow.context");
            String string = getString(Strings.yearGreaterThanCurrentYear);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.payme\u2026reater_than_current_year)");
            NetworkUtils.showToast(context, string);
        } else if (Integer.parseInt(expiryYearStr) == year && Integer.parseInt(
                expiryMonthStr) < month) {
            Context context = getBinding().buttonOne.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "binding.btnPayNow.context");
            String string = getString(Strings.monthShouldBeGreater);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.payme\u2026_month_should_be_greater)");
            NetworkUtils.showToast(context, string);
        } else {
            payWithCardClickListener = cardListener;
            if (payWithCardClickListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cardListener");
                payWithCardClickListener = null;
            }
            // The null note and amount are then replaced through mask 96, and the null marker lets
            // the call through.
            PayWithCardClickListener.Defaults.onPayWithCardClicked(payWithCardClickListener, nameOnCard, cardNumber, expiryMonthStr, expiryYearStr, cvv, null, null, 96, null);
            // Removes this form only after the listener has received the card details.
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Throws IllegalArgumentException unless the host context implements
        // PayWithCardClickListener, so this fragment can only live in such a host.
        super.onAttach(context);
        if (context instanceof PayWithCardClickListener) {
            cardListener = (PayWithCardClickListener)context;
        } else {
            throw new IllegalArgumentException("Activity should implement PayWithCardClickListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding is inflated with attachToParent false, and its LinearLayout root is returned
        // as this fragment's view.
        binding = EditFormBinding.inflate(inflater, container, false);
        LinearLayout linearLayout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.root");
        return linearLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is gone, so getBinding cannot reach a destroyed view
        // hierarchy.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Disabled before the listeners are bound, because the watchers only update the button
        // once some text changes.
        getBinding().buttonOne.setEnabled(false);
        bindListeners();
    }

    private final EditFormBinding getBinding()
    {
        EditFormBinding b = this.binding;
        // Throws NullPointerException when called before onCreateView or after onDestroyView.
        Intrinsics.checkNotNull(b);
        return b;
    }

    private static final void onBackClicked(PaymentCardFragment view, View v)
    {
        // Leaves the form without calling the listener, so nothing is submitted.
        view.getParentFragmentManager().popBackStack();
    }

    @Override
    public int getLayoutId()
    {
        // onCreateView inflates EditFormBinding directly rather than using this id.
        return ResourceIds.idQ;
    }
}

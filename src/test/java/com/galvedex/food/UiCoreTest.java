/*
 * Checks, without a server, the view and helper rules that the screens depend on: how prices are
 * formatted and struck through, which emails, passwords, phone numbers and codes pass validation,
 * how server flags and missing numbers are read, and how a view binding reports a missing view.
 * All the checks use the application context from Robolectric, and only the binding test wraps it
 * in the app theme.
 */
package com.galvedex.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.binding.SearchListBinding2;
import app.common.InputValidator;
import app.util.NumberUtils;

import com.galvedex.food.ui.custom.PriceTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pricing.PriceFormatter;

/** The UI layer's rules that the sign-in, menu and cart jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UiCoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A menu row shows the original price struck through before the price, both to 2 places. */
    @Test
    public void menuRowShowsDiscountedPriceAfterStruckOriginal() {
        PriceTextView view = new PriceTextView(context, null);
        view.showPrice(1250.0, 1500.0, "INR");
        // The expected text has the currency symbol, a space, a thousands separator and two
        // places, with the original price first.
        assertEquals("₹ 1,500.00 ₹ 1,250.00", view.getText().toString());
        Spanned text = (Spanned) view.getText();
        StrikethroughSpan[] struck = text.getSpans(0, text.length(), StrikethroughSpan.class);
        assertEquals(1, struck.length);
        assertEquals("₹ 1,500.00", text.subSequence(text.getSpanStart(struck[0]), text.getSpanEnd(struck[0])).toString());

        // When the two prices are equal, only one price is shown, with no struck original.
        view.showPrice(1250.0, 1250.0, "INR");
        assertEquals("₹ 1,250.00", view.getText().toString());
    }

    /** The cart bill leaves the places to the default (2); the minimum-order footer passes 0. */
    @Test
    public void cartBillTakesTwoPlacesMinimumOrderWholeAmounts() {
        assertEquals("₹ 120.50", PriceFormatter.format(PriceFormatter.INSTANCE, 120.5, null, null, "INR", 0, 22, null));
        // The last int is a Kotlin default-argument mask, where bit i marks parameter i as
        // defaulted (amount is parameter 0). Mask 6 (bits 1 and 2) defaults only the two nulls, so
        // the 0 places passed applies and the output is "1,250". Mask 22 above also sets bit 4,
        // the places, so the 0 there is not used and two places are kept.
        assertEquals("₹ 1,250", PriceFormatter.format$default(PriceFormatter.INSTANCE, 1250.0, null, null, "INR", 0, 6, null));
    }

    @Test
    public void signUpChecksEmailAndFourCharacterPassword() {
        InputValidator validator = InputValidator.instance;
        assertTrue(validator.isValidEmail("ana@example.com"));
        assertFalse(validator.isValidEmail("ana@"));
        assertTrue(validator.isValidPassword("1234"));
        assertFalse(validator.isValidPassword("123"));
        // The password must be exactly four characters: both 3 and 5 characters fail.
        assertFalse(validator.isValidPassword("12345"));
    }

    @Test
    public void phoneNumbersTakeFourToTenCharactersAndCodesFour() {
        InputValidator validator = InputValidator.instance;
        assertFalse(validator.isValidPhoneNumber("123"));
        assertTrue(validator.isValidPhoneNumber("1234"));
        assertTrue(validator.isValidPhoneNumber("1234567890"));
        assertFalse(validator.isValidPhoneNumber("12345678901"));
        assertTrue(validator.isValidVerificationCode("4821"));
        // The verification code must have four characters.
        assertFalse(validator.isValidVerificationCode("482"));
    }

    /** Server flags arrive as 1 or 0 and may be missing; missing amounts count as zero. */
    @Test
    public void serverFlagsAndMissingNumbers() {
        assertTrue(NumberUtils.isTrue(1));
        assertFalse(NumberUtils.isTrue(0));
        // The cast picks the Integer overload; a missing flag counts as false.
        assertFalse(NumberUtils.isTrue((Integer) null));
        assertEquals(0.0, NumberUtils.orZero((Double) null), 0.0);
    }

    /** The menu search's layout binds; a view without its ids fails naming the first one missing. */
    @Test
    public void bindingNamesTheMissingView() {
        Context themed = new ContextThemeWrapper(context, R.style.AppTheme);
        // Inflating with the app theme lets the layout's theme attributes resolve.
        assertNotNull(SearchListBinding2.inflate(LayoutInflater.from(themed), null, false).list);
        try {
            // A bare LinearLayout has none of the layout's ids, so bind fails on the first id it
            // looks up, which the message names as searchIcon.
            SearchListBinding2.bind(new LinearLayout(context));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Missing required view with ID: "));
            assertTrue(e.getMessage(), e.getMessage().endsWith(":id/searchIcon"));
        }
    }
}

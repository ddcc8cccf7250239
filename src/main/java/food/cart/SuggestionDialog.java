/*
 * Shows a dialog with one text field, prefilled with initialText, for a suggestion about a menu
 * item. show() inflates the layout, binds it, builds and shows the dialog, then queues focusing
 * the field and opening the keyboard. Confirm reads the field and hands the menu item plus the
 * text, or null when blank, to the listener. Cancel has no handler and only closes the dialog.
 * show() must run before the confirm or focus code, because both read the binding it sets.
 */
package food.cart;

import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.binding.InputFieldBinding;

import app.res.ResourceIds;
import app.res.Strings;

import app.util.ViewUtils;

import com.core.ui.custom.AppAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.galvedex.data.models.food.network.restaurantdetails.MenuItemDto;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SuggestionDialog {
   /**
    * Called only on confirm; cancelling never reaches it.
    */
   private final SuggestionDialog.SuggestionListener callback;
   /**
    * Set by show(); reading it before then throws an uninitialized-property exception.
    */
   private InputFieldBinding binding;
   private AlertDialog dialog;
   private final MenuItemDto menuItem;
   private final FragmentActivity activity;
   private final String initialText;

   /**
    * activity, menuItem and callback must be non-null; initialText may be null, and setText(null)
    * leaves the field empty.
    */
   public SuggestionDialog(FragmentActivity activity, MenuItemDto menuItem, String initialText, SuggestionDialog.SuggestionListener callback) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(menuItem, "menuItem");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.activity = activity;
      this.menuItem = menuItem;
      this.initialText = initialText;
      this.callback = callback;
   }

   private static final void onConfirmClicked(SuggestionDialog suggestionDialog, DialogInterface dialogInterface, int which) {
      Intrinsics.checkNotNullParameter(suggestionDialog, "this$0");

      InputFieldBinding binding = suggestionDialog.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding = null;
      }

      Editable text = binding.input.getText();
      // getText() can return null, which is treated the same as a blank entry.
      String suggestion = text != null ? text.toString() : null;
      // A blank suggestion is passed on as null
      if (suggestion == null || StringsKt.isBlank(suggestion)) {
         suggestion = null;
      }

      // Non-blank text is passed exactly as typed, without trimming.
      suggestionDialog.callback.submit(suggestionDialog.menuItem, suggestion);
   }

   public final void show() {
      View contentView = View.inflate(this.activity, ResourceIds.dialogSuggestion, null);
      InputFieldBinding bind = InputFieldBinding.bind(contentView);
      Intrinsics.checkNotNullExpressionValue(bind, "bind(contentView)");
      this.binding = bind;

      if (bind == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         bind = null;
      }
      bind.input.setText(this.initialText);
      AlertDialog dialog = (new AppAlertDialogBuilder(this.activity, this.activity.getLifecycle(), 0, 4, null)).setView(contentView).setPositiveButton(Strings.CONFIRM, ((dialogInterface, which) -> {
          SuggestionDialog.onConfirmClicked(SuggestionDialog.this, dialogInterface, which);
      })).setNegativeButton(Strings.CANCEL, null).create();
      Intrinsics.checkNotNullExpressionValue(dialog, "AppAlertDialogBuilder(ac\u2026ll)\n            .create()");
      this.dialog = dialog;
      this.dialog.show();
      InputFieldBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding = null;
      }
      // Posting defers focus and the keyboard until show() has returned and the UI work queued
      // ahead of it has run.
      binding.input.post(() -> {
          focusInput(SuggestionDialog.this);
      });
   }

   /**
    * Runs from the posted runnable and relies on show() having set the binding.
    */
   private static final void focusInput(SuggestionDialog suggestionDialog) {
      Intrinsics.checkNotNullParameter(suggestionDialog, "this$0");
      InputFieldBinding binding = suggestionDialog.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         binding = null;
      }

      TextInputEditText etSuggestion = binding.input;
      Intrinsics.checkNotNullExpressionValue(etSuggestion, "binding.etSuggestion");
      ViewUtils.showKeyboard(etSuggestion);
   }

   /**
    * Receives the menu item and the suggestion text, which is null when nothing usable was typed.
    */
   public interface SuggestionListener {
      void submit(MenuItemDto menuItemDto, String suggestion);
   }
}

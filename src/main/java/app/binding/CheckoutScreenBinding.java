/*
 * Gives typed access to the checkout screen's views, with a CoordinatorLayout at the root. inflate
 * builds the layout from ResourceIds.checkoutScreen without attaching it through the inflater,
 * adds it to the parent itself when asked, and then calls bind. bind searches below the root for
 * each required child in a fixed sequence and leaves the labeled block at the first one that is
 * absent, which turns into a NullPointerException carrying that id's resource name. Only when
 * every lookup succeeds is the root cast and the private constructor called, so a returned binding
 * never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galvedex.food.ui.custom.CheckedFrameLayout;
import com.galvedex.food.ui.custom.ClearFocusTextInputEditText;
import com.galvedex.food.ui.custom.WavesView;

import app.res.ResourceIds;
import app.res.WidgetIds;

public final class CheckoutScreenBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; no public field refers to the same view.
   */
  private final CoordinatorLayout rootView;

  /**
   * Bound as LinearLayout, so the view at WidgetIds.header must be a LinearLayout or a subclass of
   * it.
   */
  public final LinearLayout header;

  /**
   * A plain View; bind checks only that something with WidgetIds.scrim exists.
   */
  public final View scrim;

  /**
   * tabOne, tabTwo and tabThree share the CheckedTextView type. bind looks up tabThree only after
   * both buttons, so that order, not the field order, decides which missing view is reported
   * first.
   */
  public final CheckedTextView tabOne;

  public final CheckedTextView tabTwo;

  /**
   * primaryButton and secondaryButton are both MaterialButton, so swapping them in the constructor
   * call would compile and bind each name to the other's view.
   */
  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final CheckedTextView tabThree;

  /**
   * Like every lookup in bind, summaryLayout may be any descendant of the root, not only a direct
   * child.
   */
  public final ConstraintLayout summaryLayout;

  /**
   * The four text fields use the custom ClearFocusTextInputEditText class, so a plain EditText at
   * one of these ids would make bind throw ClassCastException.
   */
  public final ClearFocusTextInputEditText nameInput;

  public final ClearFocusTextInputEditText phoneInput;

  public final ClearFocusTextInputEditText addressInput;

  public final ClearFocusTextInputEditText noteInput;

  public final FloatingActionButton fab;

  /**
   * optionOne through optionThree all share the CheckedFrameLayout type. As with the tabs, only
   * the constructor's argument order keeps each field on its own view.
   */
  public final CheckedFrameLayout optionOne;

  public final CheckedFrameLayout optionTwo;

  public final CheckedFrameLayout optionThree;

  public final ProgressBar loadingBar;

  /**
   * Each TextInputLayout is bound on its own, apart from its input field. bind does not check that
   * nameInput sits inside nameLayout, or that the pairs match in any way.
   */
  public final TextInputLayout nameLayout;

  public final TextInputLayout phoneLayout;

  public final TextInputLayout addressLayout;

  public final TextInputLayout noteLayout;

  /**
   * Uses the appcompat Toolbar type, so the layout must declare that class or a subclass, such as
   * MaterialToolbar, at WidgetIds.toolbar.
   */
  public final Toolbar toolbar;

  /**
   * Bound from WidgetIds.checkoutTotalText, an id of its own rather than a shared total id.
   */
  public final TextView totalText;

  /**
   * WavesView is the last lookup in bind, so it is reported missing only when all other children
   * exist.
   */
  public final WavesView wavesView;

  /**
   * Assigns each argument to the field of the same name. There are 25 parameters and several
   * repeated types, so the argument list in bind must follow this parameter order exactly; mixing
   * up two arguments of the same type is not a compile error.
   */
  private CheckoutScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout header, @NonNull View scrim, @NonNull CheckedTextView tabOne,
      @NonNull CheckedTextView tabTwo, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull CheckedTextView tabThree,
      @NonNull ConstraintLayout summaryLayout, @NonNull ClearFocusTextInputEditText nameInput,
      @NonNull ClearFocusTextInputEditText phoneInput,
      @NonNull ClearFocusTextInputEditText addressInput,
      @NonNull ClearFocusTextInputEditText noteInput, @NonNull FloatingActionButton fab,
      @NonNull CheckedFrameLayout optionOne, @NonNull CheckedFrameLayout optionTwo,
      @NonNull CheckedFrameLayout optionThree, @NonNull ProgressBar loadingBar,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout phoneLayout,
      @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout noteLayout,
      @NonNull Toolbar toolbar, @NonNull TextView totalText, @NonNull WavesView wavesView) {
    // Plain field stores: no view is touched or configured, so building the binding changes
    // nothing in the UI.
    this.rootView = rootView;
    this.header = header;
    this.scrim = scrim;
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tabThree = tabThree;
    this.summaryLayout = summaryLayout;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.noteInput = noteInput;
    this.fab = fab;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionThree = optionThree;
    this.loadingBar = loadingBar;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
    this.addressLayout = addressLayout;
    this.noteLayout = noteLayout;
    this.toolbar = toolbar;
    this.totalText = totalText;
    this.wavesView = wavesView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout itself, narrowing ViewBinding's View return type so callers
    // avoid a cast.
    return rootView;
  }

  @NonNull
  public static CheckoutScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. With true, the inflater would return
    // parent instead of the new root, and bind would then search the wrong view. A non-null parent
    // still lets the inflater build matching LayoutParams for the root.
    View root = inflater.inflate(ResourceIds.checkoutScreen, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException, before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }

    // The freshly inflated root goes through the same checks as any view a caller passes in.
    return bind(root);
  }

  @NonNull
  public static CheckoutScreenBinding bind(@NonNull View rootView) {
      // Read after the labeled block, so it is declared outside it. Every break follows an
      // assignment to it, which satisfies Java's definite-assignment rule.
      int id;
      // A missing child breaks out with its id still set for the error message.
      missingId: {
      // Lookups start with header. The sequence here is the order in which absence is detected, so
      // it decides which id the exception reports.
      id = WidgetIds.header;
                      // findChildViewById returns null when no descendant of the root has this id.
                      // It also returns null when the root is not a ViewGroup at all, in which
                      // case this first lookup breaks out at once.
                      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
                      if (header == null) {
                            break missingId;
                      }
                      id = WidgetIds.scrim;
                              View scrim = ViewBindings.findChildViewById(rootView, id);
                              if (scrim == null) {
                                    break missingId;
                              }
                              id = WidgetIds.tabOne;
                                      // The declared type fixes the generic result, so a view with
                                      // this id that is not a CheckedTextView throws
                                      // ClassCastException on assignment rather than breaking out.
                                      CheckedTextView tabOne = ViewBindings.findChildViewById(rootView, id);
                                      if (tabOne == null) {
                                            break missingId;
                                      }
                                      id = WidgetIds.tabTwo;
                                              CheckedTextView tabTwo = ViewBindings.findChildViewById(rootView, id);
                                              if (tabTwo == null) {
                                                    break missingId;
                                              }
                                              id = WidgetIds.primaryButton;
                                                      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                                                      if (primaryButton == null) {
                                                            break missingId;
                                                      }
                                                      id = WidgetIds.secondaryButton;
                                                              MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                                                              if (secondaryButton == null) {
                                                                    break missingId;
                                                              }
                                                              id = WidgetIds.tabThree;
                                                                      // tabThree is looked up here, after the two buttons.
                                                                      // For example, if both secondaryButton and tabThree
                                                                      // are absent, the message names the resource of
                                                                      // WidgetIds.secondaryButton, and tabThree is never
                                                                      // searched.
                                                                      CheckedTextView tabThree = ViewBindings.findChildViewById(rootView, id);
                                                                      if (tabThree == null) {
                                                                            break missingId;
                                                                      }
                                                                      id = WidgetIds.summaryLayout;
                                                                              ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
                                                                              if (summaryLayout == null) {
                                                                                    break missingId;
                                                                              }
                                                                              id = WidgetIds.nameInput;
                                                                                      // This is the first of four inputs, looked up in the
                                                                                      // order name, phone, address, note. The matching
                                                                                      // TextInputLayouts are looked up later in the same
                                                                                      // order.
                                                                                      ClearFocusTextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
                                                                                      if (nameInput == null) {
                                                                                            break missingId;
                                                                                      }
                                                                                      id = WidgetIds.phoneInput;
                                                                                              ClearFocusTextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
                                                                                              if (phoneInput == null) {
                                                                                                    break missingId;
                                                                                              }
                                                                                              id = WidgetIds.addressInput;
                                                                                                      ClearFocusTextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
                                                                                                      if (addressInput == null) {
                                                                                                            break missingId;
                                                                                                      }
                                                                                                      id = WidgetIds.noteInput;
                                                                                                              // noteInput is required like the others: the layout
                                                                                                              // must contain a view with this id, or bind fails.
                                                                                                              ClearFocusTextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
                                                                                                              if (noteInput == null) {
                                                                                                                    break missingId;
                                                                                                              }
                                                                                                              id = WidgetIds.fab;
                                                                                                                      // fab is searched after all four inputs. For
                                                                                                                      // example, with noteInput present but fab absent,
                                                                                                                      // the message names fab's resource, not a text
                                                                                                                      // field's.
                                                                                                                      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
                                                                                                                      if (fab == null) {
                                                                                                                            break missingId;
                                                                                                                      }
                                                                                                                      id = WidgetIds.optionOne;
                                                                                                                              // If two views below the root carry this id, the one
                                                                                                                              // in the earliest child subtree is returned and
                                                                                                                              // later duplicates are never bound.
                                                                                                                              CheckedFrameLayout optionOne = ViewBindings.findChildViewById(rootView, id);
                                                                                                                              if (optionOne == null) {
                                                                                                                                    break missingId;
                                                                                                                              }
                                                                                                                              id = WidgetIds.optionTwo;
                                                                                                                                      CheckedFrameLayout optionTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                      if (optionTwo == null) {
                                                                                                                                            break missingId;
                                                                                                                                      }
                                                                                                                                      id = WidgetIds.optionThree;
                                                                                                                                              // After this step, every CheckedTextView and
                                                                                                                                              // CheckedFrameLayout that the binding exposes has
                                                                                                                                              // been found.
                                                                                                                                              CheckedFrameLayout optionThree = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                              if (optionThree == null) {
                                                                                                                                                    break missingId;
                                                                                                                                              }
                                                                                                                                              id = WidgetIds.loadingBar;
                                                                                                                                                      // Visibility plays no part: a view that is GONE or
                                                                                                                                                      // INVISIBLE is still found, and only its absence
                                                                                                                                                      // from the tree fails.
                                                                                                                                                      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                      if (loadingBar == null) {
                                                                                                                                                            break missingId;
                                                                                                                                                      }
                                                                                                                                                      id = WidgetIds.nameLayout;
                                                                                                                                                              // The layout wrappers are looked up after
                                                                                                                                                              // loadingBar. A missing nameLayout is therefore
                                                                                                                                                              // reported only once every input, every option and
                                                                                                                                                              // the progress bar have been found.
                                                                                                                                                              TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                              if (nameLayout == null) {
                                                                                                                                                                    break missingId;
                                                                                                                                                              }
                                                                                                                                                              id = WidgetIds.phoneLayout;
                                                                                                                                                                      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                      if (phoneLayout == null) {
                                                                                                                                                                            break missingId;
                                                                                                                                                                      }
                                                                                                                                                                      id = WidgetIds.addressLayout;
                                                                                                                                                                              TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                              if (addressLayout == null) {
                                                                                                                                                                                    break missingId;
                                                                                                                                                                              }
                                                                                                                                                                              id = WidgetIds.noteLayout;
                                                                                                                                                                                      TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                      if (noteLayout == null) {
                                                                                                                                                                                            break missingId;
                                                                                                                                                                                      }
                                                                                                                                                                                      id = WidgetIds.toolbar;
                                                                                                                                                                                              // This is the same id constant used by the toolbar
                                                                                                                                                                                              // lookups in other bindings. The search is confined
                                                                                                                                                                                              // to this root, so other screens' toolbars cannot be
                                                                                                                                                                                              // picked up.
                                                                                                                                                                                              Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                              if (toolbar == null) {
                                                                                                                                                                                                    break missingId;
                                                                                                                                                                                              }
                                                                                                                                                                                              id = WidgetIds.checkoutTotalText;
                                                                                                                                                                                                      TextView totalText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                      if (totalText == null) {
                                                                                                                                                                                                            break missingId;
                                                                                                                                                                                                      }
                                                                                                                                                                                                      id = WidgetIds.wavesView;
                                                                                                                                                                                                              // This is the last lookup; reaching the next
                                                                                                                                                                                                              // statement means all 24 children were found.
                                                                                                                                                                                                              WavesView wavesView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                              if (wavesView == null) {
                                                                                                                                                                                                                    break missingId;
                                                                                                                                                                                                              }
                                                                                                                                                                                                              // The cast to CoordinatorLayout happens only here,
                                                                                                                                                                                                              // so a root of another type is detected after the
                                                                                                                                                                                                              // child lookups, not before. It throws
                                                                                                                                                                                                              // ClassCastException rather than the missing-view
                                                                                                                                                                                                              // error.
                                                                                                                                                                                                              return new CheckoutScreenBinding((CoordinatorLayout)rootView, header, scrim, tabOne, tabTwo, primaryButton, secondaryButton, tabThree, summaryLayout, nameInput, phoneInput, addressInput, noteInput, fab, optionOne, optionTwo, optionThree, loadingBar, nameLayout, phoneLayout, addressLayout, noteLayout, toolbar, totalText, wavesView);
                                                                                                                                              }
                  
      // Reached only through a break, with id holding the constant of the lookup that failed.
      // getResourceName expands it to a package:type/entry string.
      String missingId = rootView.getResources().getResourceName(id);
      // The exception escapes both bind and inflate unchanged, so a layout missing one of these
      // ids fails wherever the binding is first created.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

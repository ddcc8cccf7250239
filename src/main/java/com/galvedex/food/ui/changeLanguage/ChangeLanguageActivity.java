/*
 * Shows the app's languages in a list, lets the user pick one, and asks the view model to switch
 * to it, restarting into MainActivity when that succeeds. The list comes once from
 * LanguagesFactory and is shared by the adapter and the click handler, so selection flags are
 * changed on the same item objects the list draws. selectedCode starts as the current language and
 * changes only on an item click. The apply control sends it only when a network is available.
 */
package com.galvedex.food.ui.changeLanguage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.InjectableActivity;

import com.galvedex.data.models.common.Status;
import com.galvedex.food.ui.main.MainActivity;

import core.AdsManager;

import app.binding.ToolbarListBinding;

import app.error.Result;

import app.language.di.LanguageItem;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import com.xwray.groupie.GroupAdapter;
import com.xwray.groupie.Item;

import utils.NetworkUtils;

public final class ChangeLanguageActivity extends InjectableActivity {

	/**
	 * Built on first use, which here is the observeViewModel call at the end of onCreate.
	 */
	private final Lazy viewModel = LazyKt.lazy( () ->
			new ViewModelProvider( this, getViewModelFactory() ).get( ChangeLanguageViewModel.class )
	);

	/**
	 * Both fields read the current language when the activity is constructed, so applying without
	 * picking anything resends the current code.
	 */
	private final String initialLanguage = AdsManager.INSTANCE.getLanguage();
	private String selectedCode = initialLanguage;
	/**
	 * Because the list is cached, every getLanguages call returns the same item instances that the
	 * adapter displays.
	 */
	private final Lazy languages = LazyKt.lazy( LanguagesFactory.INSTANCE );
	/**
	 * Points at the item currently flagged as selected, so a new click can clear and redraw it.
	 */
	private LanguageItem selectedLanguage;
	private ToolbarListBinding binding;

	private GroupAdapter<Object> languagesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );

		binding = ToolbarListBinding.inflate( LayoutInflater.from( this ) );
		setContentView( binding.getRoot() );

		setupClickListeners();
		setupLanguageList();
		observeViewModel();
	}

	//Private functions
	private void setupClickListeners() {
		binding.toolbar.setNavigationOnClickListener( view -> onBackClicked( this, view ) );
		binding.label.setOnClickListener( view -> onApplyClicked( this, view ) );
	}

	/**
	 * Finds the first item flagged as selected. Only then does it create the adapter, fill it with
	 * the same list and attach the click handler.
	 */
	private void setupLanguageList() {
		for ( LanguageItem item : getLanguages() ) {
			if ( item.isSelected() ) {
				selectedLanguage = item;
				languagesAdapter = new GroupAdapter<>();
				languagesAdapter.update( getLanguages() );
				binding.list.setAdapter( languagesAdapter );
				languagesAdapter.setOnItemClickListener( (clickedItem, view) -> onLanguageItemClick( this, clickedItem, view ) );
				return;
			}
		}
		// Reached when no item's code equals the current language. The adapter is then never
		// created and onCreate fails with this exception.
		throw new NoSuchElementException("Collection contains no element matching the predicate.");
	}

	/**
	 * Private functions
	 */
	private void applyLanguage(String code) {
		// With no network the request is silently skipped: no loading state and no error are
		// shown.
		if ( NetworkUtils.isNetworkAvailable( this ) ) {
			getViewModel().changeLanguage( code );
		}
	}

	private List<LanguageItem> getLanguages() {
		return (List) languages.getValue();
	}

	private ChangeLanguageViewModel getViewModel() {
		return (ChangeLanguageViewModel) viewModel.getValue();
	}

	/**
	 * LOADING shows progress, SUCCESS restarts into MainActivity, and ERROR hides progress and
	 * hands the error to handleError, anchored on the apply label. Other statuses are ignored.
	 */
	private void observeViewModel() {
		getViewModel().getResult().observe( this, resource -> {
			if ( Intrinsics.areEqual( resource.getStatus(), Status.LOADING.INSTANCE ) ) {
				showLoading();
			}
			else if ( Intrinsics.areEqual( resource.getStatus(), Status.SUCCESS.INSTANCE ) ) {
				// Finishes this activity and all activities below it in the task before
				// MainActivity starts, so Back cannot return to screens built with the old
				// language.
				finishAffinity();
				Intent mainIntent = new Intent( this, MainActivity.class );
				startActivity( mainIntent );
			}
			else if ( Intrinsics.areEqual( resource.getStatus(), Status.ERROR.INSTANCE ) ) {
				hideLoading();
				Result error = resource.getError();
				AppCompatTextView ctaButton = binding.label;
				Intrinsics.checkNotNullExpressionValue( ctaButton, "binding.btnApply" );
				handleError( error, ctaButton );
			}
		} );
	}

	/**
	 * Click listeners
	 */
	private static final void onBackClicked(ChangeLanguageActivity activity, View it) {
		Intrinsics.checkNotNullParameter( activity, "this$0" );
		activity.onBackPressed();
	}

	private static final void onApplyClicked(ChangeLanguageActivity activity, View it) {
		Intrinsics.checkNotNullParameter( activity, "this$0" );
		// Sends whatever code was last clicked, or the initial language if nothing was clicked.
		activity.applyLanguage( activity.selectedCode );
	}

	/**
	 * Clicks on items that are not LanguageItem are ignored.
	 */
	private static final void onLanguageItemClick(ChangeLanguageActivity activity, Item item, View view) {
		Intrinsics.checkNotNullParameter( activity, "this$0" );
		Intrinsics.checkNotNullParameter( item, "item" );
		Intrinsics.checkNotNullParameter( view, "<anonymous parameter 1>" );
		if ( item instanceof LanguageItem ) {
			// The apply label is enabled only when the clicked code differs from the language
			// currently in effect. For example, with current "a", clicking "b" enables it and
			// clicking "a" again disables it.
			activity.binding.label.setEnabled( !Intrinsics.areEqual( AdsManager.INSTANCE.getLanguage(), ( (LanguageItem) item ).getLanguageCode() ) );

			// Clicking the already selected item changes nothing but the label state.
			if ( !Intrinsics.areEqual( activity.selectedLanguage, item ) ) {
				LanguageItem selected = activity.selectedLanguage;
				if ( selected != null ) {
					selected.setSelected( false );
				}

				// The old item is redrawn so its row drops the selected look. Without
				// notifyChanged the flag would change but the row would not.
				Item old = activity.selectedLanguage;
				if ( old != null ) {
					old.notifyChanged();
				}

				( (LanguageItem) item ).setSelected( true );
				item.notifyChanged();
				activity.selectedCode = ( (LanguageItem) item ).getLanguageCode();
				activity.selectedLanguage = (LanguageItem) item;
			}
		}
	}
}

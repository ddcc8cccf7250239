/*
 * Builds the language list for ChangeLanguageActivity's lazy field. Each entry of AdsManager's
 * language map becomes a LanguageItem, and only entries whose key equals the current language are
 * flagged as selected.
 */
package com.galvedex.food.ui.changeLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import core.AdsManager;

import app.language.di.LanguageItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LanguagesFactory extends Lambda<List<? extends LanguageItem>> implements Function0<List<? extends LanguageItem>> {

	public static final LanguagesFactory INSTANCE = new LanguagesFactory();

	LanguagesFactory() {
		super(0);
	}

	@Override
	public final List<LanguageItem> invoke() {
		// The list follows the map's iteration order. If no key matches the current language, no
		// item is flagged, and the activity then throws while setting up its list.
		Map<String, String> map = AdsManager.INSTANCE.getLanguages();
		ArrayList<LanguageItem> languageItems = new ArrayList<>( map.size() );
		for ( Map.Entry<String, String> entry : map.entrySet() ) {
			languageItems.add( new LanguageItem(
					entry.getKey(),
					entry.getValue(),
					Intrinsics.areEqual( entry.getKey(), AdsManager.INSTANCE.getLanguage() )
			) );
		}
		return languageItems;
	}
}

package com.galvedex.application;

import android.app.Application;

import app.assets.AssetLoader;
import app.chat.ZohoChatManager;
import app.core.CrashlyticsTree;
import app.di.DaggerFoodApplicationComponent;
import app.di.factory.AppModule;

import core.AdsManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import io.paperdb.Paper;

import org.threeten.bp.zone.ZoneRulesInitializer;

import timber.log.Timber;

/**
 * The application: sets the zone rules, opens the cart store, plants the logging tree, builds the
 * injector and starts the live chat. Screens are injected through androidInjector.
 */
public class FoodApplication extends Application implements HasAndroidInjector {

    public DispatchingAndroidInjector<Object> androidInjector;

    /** The zone rules can be set once per process; a test host creates the application again. */
    private static boolean zoneRulesSet;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!zoneRulesSet) {
            ZoneRulesInitializer.setInitializer(new AssetLoader(this, "TZDB.dat"));
            zoneRulesSet = true;
        }
        Paper.init(this);
        AdsManager.INSTANCE.init(this);
        Timber.plant(new CrashlyticsTree());
        DaggerFoodApplicationComponent.builder()
                .application(this)
                .module(new AppModule())
                .build()
                .inject(this);
        ZohoChatManager.Companion.init(this);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}

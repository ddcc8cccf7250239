/*
 * Chat repository kept as one shared instance, serving visitor-chat requests from two lazily
 * created helpers: a Storage singleton for session and visitor-info data, and a
 * ChatPreferencesHelper for boolean preferences. InstanceProvider.getOrCreate builds the single
 * instance with double-checked locking on a shared lock object, and later calls return it. The
 * storage-backed methods catch any Throwable, turn the value or the error into a kotlin Result,
 * and convert that with OutcomeMapper.fromResult, so failures come back as an Outcome.
 */
package livechat;

import android.app.Application;

import chat.ChatRepository;

import kotlin.Result;

import com.zoho.livechat.android.VisitorChat;

import helper.ChatPreferencesHelper;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.result.Outcome;
import outcome.OutcomeMapper;

import preferences.PreferenceKey;

import storage.Storage;

public final class LiveChatVisitorInfoManager implements ChatRepository {
    public static final LiveChatVisitorInfoManager.InstanceProvider companion = new LiveChatVisitorInfoManager.InstanceProvider((DefaultConstructorMarker) null);
    /**
     * Volatile, so a thread that sees a non-null reference outside the lock also sees a fully
     * built manager.
     */
    private static volatile LiveChatVisitorInfoManager instance;
    private static Object lock = new Object();
    private final Lazy helper$delegate;
    private final Lazy storage$delegate;

    /**
     * Neither helper is created here; Kotlin's default lazy runs each initializer once, on the
     * first getValue(), even under concurrent access, and then reuses the result.
     */
    private LiveChatVisitorInfoManager(Application application) {
        Lazy storageLazy = LazyKt.lazy(StorageInitializer.INSTANCE);
        this.storage$delegate = storageLazy;
        this.helper$delegate = LazyKt.lazy(new ConfigInitializer(application));
    }

    @Override
    public Outcome<VisitorChat> fetchChatSession() {
        Object result;
        try {
            // getStorage is inside the try, so an error while creating Storage on first use also
            // becomes a failed Outcome.
            Storage it = this.getStorage();
            Result.Companion resultCompanion = Result.Companion;
            // A success is stored as the raw value and a failure as the createFailure wrapper, so
            // fromResult receives a single Object holding either form.
            result = it.getChatSession();
        } catch (Throwable throwable) {
            Result.Companion resultCompanion = Result.Companion;
            result = ResultKt.createFailure(throwable);
        }

        return OutcomeMapper.fromResult(result);
    }

    @Override
    public Outcome<Unit> fetchChatInfo(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Object result;
        try {
            Storage it = this.getStorage();
            Result.Companion resultCompanion = Result.Companion;
            it.getVisitorInfo().put(key, value);
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            Result.Companion resultCompanion = Result.Companion;
            result = ResultKt.createFailure(throwable);
        }

        return OutcomeMapper.fromResult(result);
    }

    @Override
    public Outcome<HashMap<String, String>> getVisitorInfo() {
        Object result;
        try {
            Storage it = this.getStorage();
            Result.Companion resultCompanion = Result.Companion;
            result = it.getVisitorInfo();
        } catch (Throwable throwable) {
            Result.Companion resultCompanion = Result.Companion;
            result = ResultKt.createFailure(throwable);
        }

        return OutcomeMapper.fromResult(result);
    }

    // $FF: synthetic method
    public LiveChatVisitorInfoManager(Application application, DefaultConstructorMarker marker) {
        this(application);
    }

    /**
     * Static accessors used by InstanceProvider; setInstance can also replace the shared instance
     * directly.
     */
    public static final LiveChatVisitorInfoManager getInstance() {
        return instance;
    }

    public static final Object getLock() {
        return lock;
    }

    public static final void setInstance(LiveChatVisitorInfoManager manager) {
        instance = manager;
    }

    private final Storage getStorage() {
        return (Storage)this.storage$delegate.getValue();
    }

    private final ChatPreferencesHelper getHelper() {
        return (ChatPreferencesHelper)this.helper$delegate.getValue();
    }

    @Override
    public Outcome<Boolean> updateVisitorStatus(PreferenceKey preferenceKey, boolean value) {
        Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
        return this.getHelper().updateBoolean(preferenceKey, value);
    }

    public static final class InstanceProvider {
        public final LiveChatVisitorInfoManager getOrCreate(Application application) {
            Intrinsics.checkNotNullParameter(application, "application");
            LiveChatVisitorInfoManager manager = LiveChatVisitorInfoManager.getInstance();
            // Fast path: once the instance exists, it is returned without taking the lock.
            if (manager == null) {
                synchronized(LiveChatVisitorInfoManager.getLock()) {
                    // Another thread may have created the instance while this one waited for the lock
                    manager = LiveChatVisitorInfoManager.getInstance();
                    if (manager == null) {
                        // The Application is used only on this first creation; later callers'
                        // arguments are ignored.
                        manager = new LiveChatVisitorInfoManager(application, (DefaultConstructorMarker)null);
                        LiveChatVisitorInfoManager.setInstance(manager);
                    }
                }
            }

            return manager;
        }

        private InstanceProvider() {
        }

        // $FF: synthetic method
        public InstanceProvider(DefaultConstructorMarker $constructor_marker) {
            this();
        }

    }
}

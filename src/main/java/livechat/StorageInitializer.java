/*
 * Stateless zero-argument function, shared as one INSTANCE, that returns
 * Storage.Companion.getInstance(); used as the lazy initializer for the chat manager's storage.
 */
package livechat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import storage.Storage;

final class StorageInitializer extends Lambda<Storage> implements Function0<Storage> {
    public static final StorageInitializer INSTANCE;

    StorageInitializer() {
        super(0);
    }

    @Override
    public final Storage invoke() {
        return Storage.Companion.getInstance();
    }

    static {
        StorageInitializer initializer = new StorageInitializer();
        INSTANCE = initializer;
    }
}

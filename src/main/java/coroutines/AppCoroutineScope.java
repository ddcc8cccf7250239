/*
 * Holds a process-wide coroutine scope made of a SupervisorJob on the IO dispatcher, plus three
 * shared mutexes and a settable job slot. The static initializer creates the scope, and reset()
 * replaces it after cancelling the old one. Callers should read getScope() again after a reset
 * rather than keep a reference to the old scope. With a supervisor job, one failing child
 * coroutine does not cancel its siblings.
 */
package coroutines;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class AppCoroutineScope {
    public static final AppCoroutineScope INSTANCE = new AppCoroutineScope();

    /**
     * Replaced on every reset(), so a reference fetched earlier may point to a cancelled scope.
     */
    private static CoroutineScope scope;

    private AppCoroutineScope() {}

    static {
        CoroutineScope newScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        scope = newScope;
    }

    public final CoroutineScope getScope() {
        return scope;
    }

    /**
     * Cancels every coroutine in the current scope before installing a fresh one with the same
     * supervisor and IO setup; coroutines launched later on the old reference start out cancelled.
     */
    public final void reset() {
        CoroutineScopeKt.cancel(scope, null);
        CoroutineScope newScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        scope = newScope;
    }

    public static final class MutexHolder {
        public static final MutexRegistryCompanion companion = new MutexRegistryCompanion(null);
        /**
         * Each mutex is created unlocked and is one shared instance for every caller of its
         * getter.
         */
        private static final Mutex firstMutex = MutexKt.Mutex(false);
        private static final Mutex secondMutex = MutexKt.Mutex(false);
        private static final Mutex thirdMutex = MutexKt.Mutex(false);

        public static final Mutex getFirstMutex() {
            return firstMutex;
        }

        public static final Mutex getSecondMutex() {
            return secondMutex;
        }

        public static final Mutex getThirdMutex() {
            return thirdMutex;
        }

        /**
         * Forwards to MutexHolder's static getters, so both access paths return the same three
         * mutex objects.
         */
        public static final class MutexRegistryCompanion {

            private MutexRegistryCompanion() {}

            public final Mutex getFirstMutex() {
                return MutexHolder.getFirstMutex();
            }

            public final Mutex getSecondMutex() {
                return MutexHolder.getSecondMutex();
            }

            public final Mutex getThirdMutex() {
                return MutexHolder.getThirdMutex();
            }

            public MutexRegistryCompanion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }
    }

    public static final class JobHolder {
        public static final JobHolder INSTANCE = new JobHolder();

        /**
         * Only written through setJob; a later call replaces the stored job without cancelling the
         * previous one.
         */
        private static Job job;

        private JobHolder() {}

        public final void setJob(Job job) {
            JobHolder.job = job;
        }

    }
}

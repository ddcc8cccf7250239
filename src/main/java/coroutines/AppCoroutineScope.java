package coroutines;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import yi.k0_2;
import yi.m2_2;
import yi.r1_2;
import yi.x0_2;

/**
 * Process-wide holder of one coroutine scope, which reset() replaces.
 */
public final class AppCoroutineScope {
    public static final AppCoroutineScope INSTANCE = new AppCoroutineScope();

    private static CoroutineScope scope;

    private AppCoroutineScope() {}

    static {
        CoroutineScope newScope = k0_2.a(m2_2.a(null).e(x0_2.b()));
        scope = newScope;
    }

    /**
     * Don't cache the result: reset() swaps in a new scope object.
     */
    public final CoroutineScope getScope() {
        return scope;
    }

    public final void reset() {
        k0_2.c(scope, null, 1, null);
        // The replacement is built the same way as in the static initializer.
        CoroutineScope newScope = k0_2.a(m2_2.a(null).e(x0_2.b()));
        scope = newScope;
    }

    /**
     * Three shared Mutex instances, each created unlocked. They can be reached statically or
     * through companion.
     */
    public static final class MutexHolder {
        public static final MutexRegistryCompanion companion = new MutexRegistryCompanion(null);
        private static final Mutex firstMutex = MutexKt.Mutex$default(false, 1, null);
        private static final Mutex secondMutex = MutexKt.Mutex$default(false, 1, null);
        private static final Mutex thirdMutex = MutexKt.Mutex$default(false, 1, null);

        public static final Mutex getFirstMutex() {
            return firstMutex;
        }

        public static final Mutex getSecondMutex() {
            return secondMutex;
        }

        public static final Mutex getThirdMutex() {
            return thirdMutex;
        }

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

    /**
     * Keeps a single job reference. setJob overwrites any earlier value.
     */
    public static final class JobHolder {
        public static final JobHolder INSTANCE = new JobHolder();

        private static r1_2 job;

        private JobHolder() {}

        public final void setJob(r1_2 job) {
            JobHolder.job = job;
        }

    }
}

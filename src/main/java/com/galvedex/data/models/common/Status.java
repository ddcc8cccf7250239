package com.galvedex.data.models.common;

/**
 * The private constructor means only the nested classes can extend Status. Each state is a
 * singleton, so compare states by identity.
 */
public abstract class Status {
    private Status() {
    }

    public static final class LOADING extends Status {
        public static final LOADING INSTANCE = new LOADING();

        private LOADING() {
            super();
        }
    }

    public static final class SUCCESS extends Status {
        public static final SUCCESS INSTANCE = new SUCCESS();

        private SUCCESS() {
            super();
        }
    }

    public static final class ERROR extends Status {
        public static final ERROR INSTANCE = new ERROR();

        private ERROR() {
            super();
        }
    }
}

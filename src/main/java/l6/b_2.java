/*
 * Process-wide singleton that wraps a v4.a_2 measurement object and routes events, user properties
 * and listener registrations to it. d builds the single instance with double-checked locking on
 * the class. When config.v() is true, it also subscribes to k6.a_2 events so their flag is pushed
 * into the measurement object. Registrations are tracked per origin in a concurrent map, so each
 * origin can hold one handler at a time.
 */
package l6;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.w2_2;
import com.google.firebase.analytics.connector.internal.f_2;

import j7.d_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import k6.e_2;

import s3.s_2;

public class b_2 implements a_2 {
    final v4.a_2 a;
    /**
     * Maps an origin string to the handler registered for it. Concurrent, because registrations
     * may come from any thread.
     */
    final Map b;

    /**
     * Volatile, so a thread reading it outside the lock sees a fully constructed instance.
     */
    private static volatile a_2 c;

    b_2(v4.a_2 a) {
        s_2.k(a);
        this.a = a;
        this.b = new ConcurrentHashMap();
    }

    public static a_2 d(e_2 config, Context context, d_2 eventBus) {
        s_2.k(config);
        s_2.k(context);
        s_2.k(eventBus);
        s_2.k(context.getApplicationContext());
        if (c == null) {
            synchronized (l6.b_2.class) {
                // Checked again under the lock so two racing callers cannot both build an
                // instance.
                if (c == null) {
                    Bundle bundle = new Bundle(1);
                    if (config.v()) {
                        // The callback runs on the posting thread. It locks the class and reads c,
                        // which is already set by the time events can arrive.
                        eventBus.a(k6.a_2.class, Runnable::run,
                                event -> {
                            boolean enabled = ((k6.a_2) event.a()).a;
                            synchronized (l6.b_2.class) {
                                a_2 connector = (a_2) s_2.k(c);
                                ((l6.b_2) connector).a.d(enabled);
                            }
                        });
                        // The default flag only goes into the creation bundle when config.v() is
                        // true; otherwise the bundle stays empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled", config.u());
                    }

                    c = new l6.b_2(w2_2.s(context, (String) null, (String) null, (String) null, bundle).p());
                }
            }
        }

        return c;
    }

    @Override
    public a_2.a_3 a(String origin, a_2.b_2 listener) {
        s_2.k(listener);
        // Origins rejected by the helper's f check get null, as do origins that already have a
        // handler.
        if (!com.google.firebase.analytics.connector.internal.b_2.f(origin)) {
            return null;
        } else if (this.f(origin)) {
            return null;
        } else {
            v4.a_2 measurement = this.a;
            Object handler = null;
            // "fiam" gets a d_2 handler; "crash" and "clx" get an f_2 handler; every other origin
            // gets none. For example, a first call with "clx" stores an f_2, and a second "clx"
            // call returns null through the duplicate check.
            if ("fiam".equals(origin)) {
                handler = new com.google.firebase.analytics.connector.internal.d_2(measurement, listener);
            } else if (!"crash".equals(origin) && !"clx".equals(origin)) {
                handler = null;
            } else {
               handler = new f_2(measurement, listener);
            }

            if (handler != null) {
                this.b.put(origin, handler);
                // The returned handle is an empty anonymous object; the stored map entry is what
                // records the registration.
                return new a_2.a_3() {
                };
            } else {
                return null;
            }
        }
    }

    @Override
    public void b(String origin, String name, Bundle params) {
        if (params == null) {
            // An empty bundle replaces null so the validators and the logging call always get a
            // non-null params object.
            params = new Bundle();

        }

        if (com.google.firebase.analytics.connector.internal.b_2.f(origin)) {
           if (com.google.firebase.analytics.connector.internal.b_2.d(name, params)) {
                // Logging happens only when the origin, the name and params, and their combination
                // all pass. The helper b is then given the params before they are passed on.
                if (com.google.firebase.analytics.connector.internal.b_2.c(origin, name, params)) {
                   com.google.firebase.analytics.connector.internal.b_2.b(origin, name, params);
                   this.a.a(origin, name, params);
                }
            }
        }
    }

    @Override
    public void c(String origin, String name, Object value) {
        if (com.google.firebase.analytics.connector.internal.b_2.f(origin)) {
            // User properties are forwarded only when the origin is valid and the origin and name
            // pair is allowed.
            if (com.google.firebase.analytics.connector.internal.b_2.g(origin, name)) {
                this.a.c(origin, name, value);
            }
        }
    }

    private final boolean f(String origin) {
        // An empty origin is never treated as registered.
        return !origin.isEmpty() && b.containsKey(origin) && b.get(origin) != null;
    }
}

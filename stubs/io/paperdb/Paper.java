// Stand-in for PaperDB (io.paperdb, not served here): Paper.init(context) keeps the app context,
// Paper.book(name) hands out the named Book, which stores each key as a file under the app's files
// dir (files/io.paperdb/<book>/<key>.pt).
package io.paperdb;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Paper {
    static final String DEFAULT_BOOK = "io.paperdb";

    private static Context sContext;
    private static final Map<String, Book> sBooks = new HashMap<>();

    private Paper() {
    }

    /** Keeps the application context; every book stores its files under its files dir. */
    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The book of that name; the same name gives the same book. */
    public static Book book(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Book name must not be empty");
        }
        synchronized (sBooks) {
            Book book = sBooks.get(name);
            if (book == null) {
                book = new Book(name);
                sBooks.put(name, book);
            }
            return book;
        }
    }

    static Context context() {
        if (sContext == null) {
            throw new IllegalStateException("Paper.init is not called");
        }
        return sContext;
    }
}

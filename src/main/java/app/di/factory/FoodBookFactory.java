/*
 * Supplies the Paper Book from AppModule.provideFoodBook with no other inputs, so each get() calls
 * Paper.book again with the same name.
 */
package app.di.factory;

import io.paperdb.Book;

public final class FoodBookFactory implements dagger.internal.Factory<Book> {
    private final AppModule module;

    public FoodBookFactory(AppModule module) {
        this.module = module;
    }

    public static FoodBookFactory create(AppModule module) {
        return new FoodBookFactory(module);
    }

    public static Book provideFoodBook(AppModule instance) {
        // Throws NullPointerException on a null Book.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFoodBook());
    }

    @Override
    public Book get() {
        return provideFoodBook(module);
    }
}

/*
 * Hands out local storage objects: a Paper Book opened by a fixed name, and the given
 * FoodDatabaseImpl and GroceryDatabaseImpl returned unchanged as FoodDatabase and CartStore.
 */
package app.di.factory;

import com.galvedex.data.local.food.FoodDatabase;
import com.galvedex.data.local.food.FoodDatabaseImpl;
import app.cart.CartStore;
import app.cart.GroceryDatabaseImpl;

import io.paperdb.Book;
import io.paperdb.Paper;

public final class AppModule {

    public final Book provideFoodBook() {
        Book book = Paper.book("com.galvedex.book.food");
        // Throws if Paper.book returns null instead of passing a null Book on.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(book, "book(DatabaseConstants.BOOK_NAME_FOOD)");
        return book;
    }

    public final FoodDatabase provideFoodDatabase(FoodDatabaseImpl foodCartDatabase) {
        // A null argument throws here; otherwise the same object comes back, with nothing wrapped
        // around it.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(foodCartDatabase, "foodCartDatabase");
        return foodCartDatabase;
    }

    public final CartStore provideGroceryDatabase(GroceryDatabaseImpl groceryDatabase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groceryDatabase, "groceryDatabase");
        return groceryDatabase;
    }
}

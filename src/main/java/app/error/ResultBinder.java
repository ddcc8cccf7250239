/*
 * Contract for filling a View with a Result, given a Context.
 */
package app.error;

import android.content.Context;
import android.view.View;

public interface ResultBinder {
    void bind(Result result, Context context, View view);
}

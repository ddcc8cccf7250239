/*
 * Java view of a Kotlin suspend function that sends a request with header pairs and yields an
 * Outcome.
 */
package app.support.request;

import androidx.annotation.NonNull;

import app.result.Outcome;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface RequestExecutor {

    Object sendRequest(@NonNull Pair<String, String>[] headers, Continuation<? super Outcome<Unit>> cont);

}

// Stand-in for the Zendesk SDK (not served here; its support server cannot be had): the result
// callback of the SDK's calls.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}

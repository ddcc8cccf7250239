// Stand-in for the Zendesk SDK (not served here): the error handed to ZendeskCallback.onError.
// The app only prints it.
package com.zendesk.service;

public interface ErrorResponse {
}

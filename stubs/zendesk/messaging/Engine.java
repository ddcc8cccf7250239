// Stand-in for the Zendesk messaging SDK (not served here): a conversation engine shown by
// MessagingActivity.
package zendesk.messaging;

public interface Engine {
}

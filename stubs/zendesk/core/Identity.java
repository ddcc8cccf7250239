// Stand-in for the Zendesk SDK (not served here): the identity of the user towards Zendesk.
package zendesk.core;

public interface Identity {
}

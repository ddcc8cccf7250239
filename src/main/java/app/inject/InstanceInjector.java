package app.inject;

/**
 * Marks a class whose static inject methods write the injected fields of a T.
 */
public interface InstanceInjector<T> {
}

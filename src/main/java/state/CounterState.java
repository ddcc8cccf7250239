package state;

/**
 * Marker for the holders of int counters in the counters package.
 */
public interface CounterState {
}

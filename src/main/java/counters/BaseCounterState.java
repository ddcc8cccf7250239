package counters;

import state.CounterState;

/**
 * Common base of the counter holders that extend rather than implement CounterState.
 */
public abstract class BaseCounterState implements CounterState {
}

/*
 * Three int counters that start at zero, exposed through plain getters and setters; unlike the
 * pair and quad variants it implements CounterState directly rather than extending
 * BaseCounterState.
 */
package counters;

import state.CounterState;

public class TripleCounterState implements CounterState {
    private int first;
    private int second;
    private int third;

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFirst() {
        return first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFirst(int first) {
        this.first = first;
    }

}

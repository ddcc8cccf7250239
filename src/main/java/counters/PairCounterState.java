/*
 * Mutable state holding two int counters that start at zero, with plain getters and setters on top
 * of BaseCounterState.
 */
package counters;

public class PairCounterState extends BaseCounterState {
    private int first;
    private int second;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

}

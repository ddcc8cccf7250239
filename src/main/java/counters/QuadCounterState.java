/*
 * Mutable four-counter variant of BaseCounterState; each int field starts at zero and is read or
 * replaced directly through its getter and setter, with no validation or range limit.
 */
package counters;

public class QuadCounterState extends BaseCounterState {
    private int first;
    private int third;
    private int second;
    private int fourth;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFourth() {
        return fourth;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFourth(int fourth) {
        this.fourth = fourth;
    }
}

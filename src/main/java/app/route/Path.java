/*
 * Holds a route as an ordered list of legs, a count and a closed flag. Equality and hashing use
 * the legs and the closed flag but not the count.
 */
package app.route;

import java.util.ArrayList;
import java.util.List;

final class Path
{

    private final List<Leg> steps;

    private final int count;
    private final boolean closed;

    Path(List<Leg> steps, int count, boolean closed)
    {
        // The list is copied, so later changes to the caller's list do not change this path.
        this.steps = new ArrayList<>(steps);
        this.count = count;
        this.closed = closed;
    }

    public boolean equals(Object p)
    {
        if (p instanceof Path)
        {
            Path that = (Path) p;

            // Leg order matters here, and count is ignored, so paths that differ only in count are
            // equal.
            return this.steps.equals(that.getSteps()) && this.closed == that.closed;
        }
        else
        {
            return false;
        }
    }

    List<Leg> getSteps()
    {
        // Returns the internal copy itself, so a caller that modifies it also changes this path's
        // equality and hash.
        return steps;
    }

    int getCount()
    {
        return count;
    }

    /**
     * Compares legs only, in order, without checking the closed flag.
     */
    boolean hasSteps(List<Leg> steps)
    {
        return this.steps.equals(steps);
    }

    public int hashCode()
    {
        // Combines the same fields as equals, so equal paths hash equally.
        return steps.hashCode() ^ Boolean.valueOf(closed).hashCode();
    }

    public String toString()
    {
        return "{ " + steps + " }";
    }

}

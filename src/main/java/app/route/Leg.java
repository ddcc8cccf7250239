/*
 * Holds one leg of a route: a start place, an end place, a distance and a round-trip flag, all
 * fixed when it is built. Equality and hashing use only the two places and the distance, each
 * compared in a null-safe way. A leg with no end place counts as terminal.
 */
package app.route;

import com.galvedex.data.models.common.directions.Distance;
import com.google.android.libraries.places.api.model.Place;

final class Leg
{

    private final Place from;
    private final Place to;
    private final Distance distance;

    private final boolean roundTrip;

    Leg(Place from, Place to, Distance distance, boolean roundTrip)
    {
        this.from = from;
        this.to = to;
        this.distance = distance;
        this.roundTrip = roundTrip;
    }

    /**
     * Two legs are equal when from, to and distance all match; two null fields count as equal.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Leg)) return false;

        Leg that = (Leg) obj;

        return valuesEqual(from, that.from) &&
               valuesEqual(to, that.to) &&
               valuesEqual(distance, that.distance)
        ;
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("[ ");

        sb.append(from);
        sb.append(" , ");
        sb.append(to);
        sb.append(" : ");
        // Only the distance value is printed, so the output is shorter than the full Distance
        // object would be.
        sb.append(distance == null ? "null" : distance.getValue());

        sb.append(" ]");

        return sb.toString();
    }

    /**
     * Null-safe equals: null matches only null, and otherwise the first object's own equals
     * decides.
     */
    private static boolean valuesEqual(Object a, Object b)
    {
        if (a == null)
        {
            return b == null;
        }
        else
        {
            return a.equals(b);
        }
    }

    /**
     * Null counts as hash 0, so a missing place or distance still gives a stable hash.
     */
    private static int hashOrZero(Object a)
    {
        //noinspection SimplifiableIfStatement
        if (a == null) return 0;
        else
        return a.hashCode();
    }

    Distance getDistance()
    {
        return distance;
    }

    Place getFrom()
    {
        return from;
    }

    Place getTo()
    {
        return to;
    }

    /**
     * A leg without a destination is the end of a route.
     */
    public boolean isTerminal()
    {
        return to == null;
    }

    @Override
    public int hashCode()
    {
        // XOR of the same three fields used by equals, so equal legs get equal hashes; swapping
        // from and to gives the same hash, which is allowed.
        return hashOrZero(from) ^ hashOrZero(to) ^ hashOrZero(distance);
    }

}

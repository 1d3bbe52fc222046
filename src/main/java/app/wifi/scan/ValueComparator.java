/*
 * Compares two keys through a shared map using raw types, so any map whose values are Comparable
 * can be used.
 */
package app.wifi.scan;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders keys by the values they map to in map, not by the keys themselves.
 */
public final class ValueComparator implements Comparator
{
    /**
     * Kept by reference, not copied, so later puts change the order it gives.
     */
    public final Map map;

    public ValueComparator(Map map)
    {
        this.map = map;
    }

    /**
     * With values a=3 and b=5, r is 5.compareTo(3), which is positive, so the result is negative
     * and a sorts first. A key compared with itself also gets 1.
     */
    @Override
    public int compare(Object a, Object b)
    {
        // Sorts keys by ascending mapped value. The value for b must be non-null and Comparable,
        // or this throws.
        int r = ((Comparable)map.get(b)).compareTo(map.get(a));
        // Equal values never compare as equal, so no entry is dropped
        return r != 0 ? -r : 1;
    }
}

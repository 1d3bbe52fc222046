/*
 * The channel is found by list position alone, so the order of entries is what maps frequency to
 * channel.
 */
package app.wifi.scan;

import java.util.Arrays;
import java.util.List;

/**
 * 2.4 GHz channel frequencies in MHz: indexOf(frequency) is the channel, 1 to 14. Index 0 holds a
 * value no network reports, and a frequency not listed (5 GHz) gives -1.
 */
public final class ChannelFrequencyList
{
    /**
     * For example indexOf(2437) is 6, indexOf(2484) is 14 and indexOf(5180) is -1.
     */
    public static final List<Integer> frequencies = Arrays.asList(-1,
            2412, 2417, 2422, 2427, 2432, 2437, 2442,
            2447, 2452, 2457, 2462, 2467, 2472, 2484);
}

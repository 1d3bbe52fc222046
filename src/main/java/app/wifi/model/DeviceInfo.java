/*
 * Plain public fields with no checks; any of them may stay null, as the adapter test leaves
 * hostname unset.
 */
package app.wifi.model;

/**
 * One host that answered the sweep.
 */
public class DeviceInfo
{
    public String ip;
    public String mac;
    public String hostname;
}

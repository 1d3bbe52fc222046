/*
 * Backs a list view of nearby Wi-Fi networks with a list of ScanResult. Each row shows the SSID,
 * the BSSID, the signal level in dBm, the capabilities string and a channel value. getView
 * inflates a new row on every call and fills it from the result at that position.
 */
package app.wifi.scan;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landevio.whousemywifi.R;

import java.util.List;

public class ScanResultAdapter extends BaseAdapter
{

    public final Context context;
    /**
     * A null list is allowed and is treated as empty by getCount.
     */
    public List<ScanResult> scanResults;

    public ScanResultAdapter(Context context, List<ScanResult> scanResults) {
        this.context = context;
        this.scanResults = scanResults;
    }

    @Override
    public int getCount() {
        // A null list (Wi-Fi unavailable) shows no rows.
        return scanResults == null ? 0 : scanResults.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check; it is only called for positions below getCount.
        return scanResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ScanResult current = scanResults.get(position);

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout itemLayout = (RelativeLayout)
                mInflater.inflate(R.layout.wifiinfo_network, parent, false);

        TextView ssid = (TextView) itemLayout.findViewById(R.id.txtSSID);
        TextView bssid = (TextView) itemLayout.findViewById(R.id.txtBSSID);
        TextView level = (TextView) itemLayout.findViewById(R.id.txtLevel);
        TextView enc = (TextView) itemLayout.findViewById(R.id.txtEncryption);
        TextView channel = (TextView) itemLayout.findViewById(R.id.txtChannel);

        ssid.setText(current.SSID);
        bssid.setText(current.BSSID);
        // The level is shown as a whole number with its unit, so -67 becomes "-67 dBm".
        level.setText(String.valueOf(current.level) + " dBm");
        enc.setText(current.capabilities);
        // The channel shown is the index of the frequency in ChannelFrequencyList.frequencies,
        // after current.frequency is boxed to Integer for indexOf. A frequency at index 6 shows
        // the channel label, a colon and 6. A frequency not in the list shows -1.
        channel.setText(String.valueOf(context.getText(R.string.channel_string)) + ": "
                + ChannelFrequencyList.frequencies.indexOf(current.frequency));
        return itemLayout;

    }
}

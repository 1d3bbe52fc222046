/*
 * Feeds a RecyclerView with one row per DeviceInfo. Each row is inflated from the device item
 * layout, and its three text views are looked up once and kept in the holder. Each bind writes the
 * device's ip and mac and clears the vendor field.
 */
package app.wifi.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevio.whousemywifi.R;

import app.wifi.model.DeviceInfo;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter
{
    public final Context context;
    /**
     * The list passed in is held by reference, so changes to it show only after the adapter is
     * notified.
     */
    public List<DeviceInfo> devices;

    public DeviceListAdapter(Context context, List<DeviceInfo> devices)
    {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; there is no null guard here.
        return devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, and
        // leaves adding the row to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.device_item, parent, false);
        DeviceViewHolder vh = new DeviceViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DeviceViewHolder)holder).ipText.setText(devices.get(position).ip);
        ((DeviceViewHolder)holder).macText.setText(devices.get(position).mac);
        ((DeviceViewHolder)holder).vendorText.setText("");
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView ipText;
        public final TextView macText;
        public final TextView vendorText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            ipText = itemView.findViewById(R.id.tvIp);
            macText = itemView.findViewById(R.id.tvMAC);
            vendorText = itemView.findViewById(R.id.tvVendor);
            // A TextView's marquee scrolling runs only while it is selected, so this lets a long
            // vendor text scroll when the layout enables marquee.
            vendorText.setSelected(true);
        }
    }
}

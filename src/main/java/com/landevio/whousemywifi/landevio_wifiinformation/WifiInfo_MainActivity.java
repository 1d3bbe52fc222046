/*
 * Inflates the details layout once, then fills its text view on every resume from the current
 * connection info. The details are therefore refreshed whenever the screen returns to the front,
 * such as after the networks or channel screen closes. Its options menu starts those two screens
 * by item id.
 */
package com.landevio.whousemywifi.landevio_wifiinformation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.landevio.whousemywifi.R;

/**
 * Shows the current Wi-Fi connection. Menu item 1 opens the networks list and item 2 the channel
 * graph; their "info" item finishes them and returns here.
 */
public class WifiInfo_MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifiinfo_main);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The format string takes, in order, the SSID, BSSID, dotted IP address, link speed and
		// RSSI. getSSID returns the name in quotes, so a network named home shows as "home".
		WifiInfo info = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		((TextView) findViewById(R.id.txtWifiDetails)).setText(getString(R.string.wifi_details_format,
				info.getSSID(), info.getBSSID(), Formatter.formatIpAddress(info.getIpAddress()),
				info.getLinkSpeed(), info.getRssi()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, R.string.networks_string);
		menu.add(0, 2, 0, R.string.channels_string);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			startActivity(new Intent(this, WifiInfo_NetworksActivity.class));
			return true;
		case 2:
			startActivity(new Intent(this, WifiInfo_ChannelActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Shows the latest Wi-Fi scan results in a list through ScanResultAdapter. onCreate builds the
 * adapter from fetchScanResults. onResume and the refresh menu item fetch again, swap the
 * adapter's scanResults list and notify it so the list redraws. When Wi-Fi is unavailable,
 * fetchScanResults shows a toast, sets result 900, finishes the activity and returns null.
 */
package com.landevio.whousemywifi.landevio_wifiinformation;

import android.app.ListActivity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.landevio.whousemywifi.R;

import app.wifi.scan.ScanResultAdapter;

import java.util.List;

public class WifiInfo_NetworksActivity extends ListActivity {

	/**
	 * Created in onCreate, which runs before onResume and before any menu item, so the refresh
	 * paths can assign to it directly.
	 */
	public ScanResultAdapter adapter;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// Refresh

			// Fetch results
			List<ScanResult> scanResults = fetchScanResults();

			// Update List
			adapter.scanResults = scanResults;
			adapter.notifyDataSetChanged();

			return true;
		case 2:
			// Info
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();

		List<ScanResult> scanResults = fetchScanResults();

		adapter.scanResults = scanResults;
		adapter.notifyDataSetChanged();
	}

	public final List<ScanResult> fetchScanResults() {
		List<ScanResult> scanResults = null;
		// Wi-Fi availability check
		boolean isConnected = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable();
		// Alert if Wi-Fi is not available
		if (!isConnected) {
			Toast.makeText(getApplicationContext(), R.string.connection_string,
					Toast.LENGTH_LONG).show();
			setResult(900);
			this.finish();
		}
		// Get Results
		else {
			WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			scanResults = wifi.getScanResults();
		}
		return scanResults;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		List<ScanResult> scanResults = fetchScanResults();
		// The adapter receives the list as returned, so it gets null when Wi-Fi was unavailable.
		adapter = new ScanResultAdapter(this, scanResults);
		getListView().setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Ids 1 and 2 match the cases in onOptionsItemSelected: 1 refreshes, 2 closes the screen.
		menu.add(0, 1, 0, R.string.refresh_string);
		menu.add(0, 2, 0, R.string.info_string);
		return true;
	}
}

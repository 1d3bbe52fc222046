/*
 * Measures how crowded each 2.4 GHz channel from 1 to 14 is, using the latest Wi-Fi scan results,
 * and shows one progress bar per channel plus a short list of suggested channels. onCreate
 * inflates fourteen rows and records their bars in channelBars. refreshChannelStats runs on every
 * onResume and from the refresh menu item: it counts results per channel, sets each bar to that
 * channel's share of all results, and ranks channels with ValueComparator over the counts. When
 * Wi-Fi is unavailable it shows a toast, sets result 900 and finishes.
 */
package com.landevio.whousemywifi.landevio_wifiinformation;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.landevio.whousemywifi.R;

import app.wifi.scan.ChannelFrequencyList;
import app.wifi.scan.ValueComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WifiInfo_ChannelActivity extends Activity {

	/**
	 * Index i - 1 holds the bar for channel i, filled in order by onCreate; refreshChannelStats
	 * reads indexes 0 to 13, so it relies on onCreate having run first.
	 */
	public List<ProgressBar> channelBars = new ArrayList<ProgressBar>();
	public TextView bestChannelsView = null;   
         
	public final void refreshChannelStats() {           
		// Keys 1 to 14 are seeded with zero below, so every bar has a count and the get calls
		// never meet a missing key.
		Map<Integer, Integer> usedChannels = new HashMap<Integer, Integer>();
		int noOfScans = 0;
		// 2.4Ghz frequencies
		for (int i = 1; i <= 14; i++) {
			usedChannels.put(i, 0);
		}
		
		// Wi-Fi availability check
		boolean isConnected = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable();		
		// Alert if Wi-Fi is not available
		if( !isConnected ) {
			Toast.makeText(getApplicationContext(), R.string.connection_string, Toast.LENGTH_LONG).show();
			setResult(900);
			finish();
		}
		// Get Results		
		else {
			List<ScanResult> wifis = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getScanResults();
			for (ScanResult network : wifis) {
				// Counted before the channel check, so results skipped below still add to the
				// total and bars show shares of all visible networks.
				noOfScans++;
				int frequency = network.frequency;
				// The position of the frequency in ChannelFrequencyList.frequencies is taken as
				// the channel number; only positions 1 to 14 are keys of usedChannels.
				int channel = ChannelFrequencyList.frequencies.indexOf(frequency);
				// A frequency outside the 2.4 GHz list (5 GHz) gives -1 and is counted on no channel
				if (!usedChannels.containsKey(channel)) {
					continue;
				}
				// Mark channel busy
				int oldCount = usedChannels.get(channel);
				usedChannels.put(channel, oldCount + 1);
			}
		}
		// Graph progress bars
		for (int i = 1; i <= 14; i++) {
			ProgressBar progress = channelBars.get(i - 1);
			// Example: 3 networks on channel 6 out of 12 results gives 3 * 100.0 / 12 = 25.0, so
			// the bar is set to 25. With no results the division is 0 / 0, which is NaN, and the
			// int cast turns it into 0.
			double activityPercentage = (double) (float) usedChannels.get(i) * 100.0
					/ (float) noOfScans;
			progress.setProgress((int) activityPercentage);
		}
		// Find Best Channel
		ValueComparator comparator = new ValueComparator(usedChannels);
		TreeMap<Integer, Integer> sortedMap = new TreeMap<Integer, Integer>(comparator);
		sortedMap.putAll(usedChannels);
		LinkedList<Integer> allChannels = new LinkedList<Integer>(sortedMap
				.keySet());
		String bestChannels = "";
		// The first four keys in the comparator's order form the list, each followed by a comma.
		for (int i = 0; i < 4; i++) {
			bestChannels = bestChannels + allChannels.removeFirst() + ", ";
		}
		bestChannelsView.setText(getText(R.string.best_channels_string) + ": "
				+ bestChannels + "...");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifiinfo_channel);
		TableLayout channelTable = (TableLayout)findViewById(R.id.table_channel);
		bestChannelsView = (TextView) channelTable.findViewById(R.id.txtBestChannels);
		for (int i = 1; i <= 14; i++) {
			TableRow tableRow = (TableRow) LayoutInflater.from(this).inflate(
					R.layout.wifiinfo_channel_row, null);			
			TextView channel = (TextView) tableRow.findViewById(R.id.lblChannel);			
			channel.setText(getText(R.string.channel_string) + " " + i);
			ProgressBar progress = (ProgressBar) tableRow.findViewById(R.id.progress);			
			channelBars.add(progress);
			channelTable.addView(tableRow);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, R.string.refresh_string);
		menu.add(0, 2, 0, R.string.info_string);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			refreshChannelStats();
			return true;
		case 2:
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshChannelStats();
	}
}

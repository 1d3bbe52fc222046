/*
 * Plain Activity that only inflates its layout; it reads nothing from the starting intent and
 * keeps no state.
 */
package com.landevio.whousemywifi.landevio_Internetblockofmyapp;

import android.app.Activity;
import android.os.Bundle;

import com.landevio.whousemywifi.R;

/**
 * The speed-test card's screen. Its GIF is a placeholder shape (drawable/internet_block).
 */
public class InternetBlockGif extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internet_block);
	}
}

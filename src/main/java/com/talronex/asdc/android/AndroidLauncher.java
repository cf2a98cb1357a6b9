/*
 * Starts the libGDX game on Android, handing a new LanderGame to the backend from onCreate with
 * immersive mode turned on so the system bars stay hidden.
 */
package com.talronex.asdc.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import lu.solbetix.LanderGame;

public class AndroidLauncher extends AndroidApplication {
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		
		initialize(new LanderGame(), config);
	}
}

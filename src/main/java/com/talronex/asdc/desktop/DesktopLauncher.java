/*
 * Starts the game on the desktop LWJGL3 backend in a 1280 by 720 window; the Lwjgl3Application
 * constructor runs the game loop until the window closes.
 */
package com.talronex.asdc.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import lu.solbetix.LanderGame;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new LanderGame(), config);
	}
}

package pellerix.classes;

import android.preference.PreferenceManager;

import rajawali.wallpaper.Wallpaper;

/**
 * The live wallpaper: its engine runs the beach renderer with the default shared preferences.
 */
public class Service extends Wallpaper {
	public Engine onCreateEngine() {
		return new WallpaperEngine(PreferenceManager.getDefaultSharedPreferences(this), this,
				new BeachInBaliRenderer(this));
	}
}

/*
 * Makes no assertions. It builds the Settings activity under Robolectric and prints each top-level
 * preference with its stored value. It then draws the window's decor view into a bitmap and writes
 * it as a PNG in the directory named by the buildDir system property.
 */
package pellerix.classes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens the settings screen as the wallpaper picker would, prints each preference's title and
 * value, and saves a picture of the screen as target/settings.png.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRun {
	@Test
	public void run() throws Exception {
		Settings settings = Robolectric.setupActivity(Settings.class);
		PreferenceScreen screen = settings.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			// A key never stored prints as null.
			System.out.println(preference.getTitle() + " [" + preference.getKey() + "] = "
					+ preference.getSharedPreferences().getAll().get(preference.getKey()));
		}
		View decor = settings.getWindow().getDecorView();
		// The bitmap takes the decor view's current size, and createBitmap rejects a zero width or
		// height.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// PNG is lossless, so the quality of 100 has no effect; the try block closes the stream.
		try (FileOutputStream out = new FileOutputStream(System.getProperty("buildDir") + "/settings.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

package pellerix.classes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the wallpaper as the wallpaper host would: creates the service and its engine on a
 * portrait surface, shows it and lets the clock run while the launcher scrolls (-Dseconds, default 5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
public class WallpaperRun {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		WallpaperService.Engine engine = Robolectric.setupService(Service.class).onCreateEngine();
		BeachInBaliRenderer renderer = (BeachInBaliRenderer) WallpaperTestBase.field(engine, "mRenderer");
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, 480, 800);
		engine.onVisibilityChanged(true);
		// The launcher scrolls from its first screen to its last, one step a second.
		long seconds = Long.getLong("seconds", 5);
		for (long i = 0; i < seconds; i++) {
			engine.onOffsetsChanged(i / (seconds - 1f), 0, 0.25f, 0, 0, 0);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			System.out.println("after " + (i + 1) + " s: time of day " + renderer.gToDRend + " (2 is morning), "
					+ renderer.getChildren().size() + " objects in the scene");
		}
		engine.onVisibilityChanged(false);
		engine.onDestroy();
	}
}

/*
 * Tests built on this class call start() to create an engine from the Service class and take it
 * through creation, surface creation, surface size and visibility, in that order. They then reach
 * the BeachInBaliRenderer held in the engine's mRenderer field. Frames are posted to the main
 * looper, so idle and nextFrame draw them by advancing Robolectric's clock. The reflection helpers
 * read and write private fields and call private renderer methods, and any reflective failure
 * makes the test fail with an AssertionError.
 */
package pellerix.classes;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import rajawali.BaseObject3D;

/**
 * Starts the wallpaper as the host does (service, engine, surface, shown) and reads the renderer's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
public abstract class WallpaperTestBase {
	protected WallpaperService.Engine engine;
	protected BeachInBaliRenderer renderer;
	/**
	 * Built from the Robolectric application when the test object is constructed, so a test can
	 * write settings to it before calling start().
	 */
	protected SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** Creates the wallpaper on a width x height surface and shows it; no frame has run yet. */
	protected void start(int width, int height, boolean preview) {
		// setupService creates the service and runs its onCreate; onCreateEngine then returns the
		// engine that the rest of this method drives.
		engine = Robolectric.setupService(Service.class).onCreateEngine();
		((ShadowWallpaperEngine) Shadow.extract(engine)).setPreview(preview);
		// Keep this order: in the RajawaliRenderer shown, surface creation builds the scene once.
		// Frames are posted only when the scene is built and the wallpaper is visible, so drawing
		// begins with onVisibilityChanged(true).
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, width, height);
		engine.onVisibilityChanged(true);
		// mRenderer is declared in Wallpaper.WallpaperEngine rather than in the engine's own
		// class, which is why this uses field, because field searches the superclasses.
		renderer = (BeachInBaliRenderer) field(engine, "mRenderer");
	}

	protected void startPortrait() {
		start(480, 800, false);
	}

	/** Lets the main looper's clock run, which draws frames at 30 fps. */
	protected static void idle(long millis) {
		// idleFor runs every task due within the span, including frames that the renderer reposts
		// while the clock advances.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the frames up to and including the next one. */
	protected static void nextFrame() {
		// 34 ms is longer than one 33 ms frame interval (1000 / 30 in integer division), so at
		// least one more frame runs.
		idle(34);
	}

	protected Object get(String name) {
		return field(renderer, name);
	}

	protected BaseObject3D object(String name) {
		return (BaseObject3D) get(name);
	}

	protected static Object field(Object owner, String name) {
		try {
			// Searches from the runtime class up through each superclass, so inherited private
			// fields are found; if a name is shadowed, the subclass's field is used. When even
			// Object lacks the field, the exception is rethrown and becomes an AssertionError.
			for (Class<?> c = owner.getClass();; c = c.getSuperclass()) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(owner);
				} catch (NoSuchFieldException e) {
					if (c == Object.class)
						throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void set(Object owner, String name, Object value) {
		try {
			// Unlike field, only the owner's own class is searched, so setting an inherited field
			// fails with an AssertionError.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected Object call(String name, Class<?>[] types, Object... args) {
		try {
			// The lookup uses BeachInBaliRenderer's declared methods only, so types must match the
			// declared parameters exactly and inherited methods are not found. An exception thrown
			// inside the method also arrives wrapped in an AssertionError.
			Method m = BeachInBaliRenderer.class.getDeclaredMethod(name, types);
			m.setAccessible(true);
			return m.invoke(renderer, args);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static int texel(int drawable) {
		// Returns pixel (0, 0) of the decoded resource as an ARGB colour int.
		Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		return bitmap.getPixel(0, 0);
	}
}

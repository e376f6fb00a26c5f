/*
 * Drives the renderer's camera panning through the engine: automatic sweeps, the preview's own
 * pan, following the launcher's offsets, and manual drags that snap to steps, stop at limits or
 * wrap. Look-at x and gCameraScroll are read from the renderer through the base class's reflective
 * get. Each preference edit is followed by a frame before its effect is checked.
 */
package pellerix.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

import rajawali.Camera;

public class PanningTest extends WallpaperTestBase {

	private float lookAtX() {
		return ((Camera) get("mCamera")).getLookAt().x;
	}

	private float scroll() {
		return (Float) get("gCameraScroll");
	}

	private void touch(int action, float x) {
		// Only x changes between events; the times and y stay fixed.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 400, 0));
	}

	/** One finger drag of 10 pixels, to the right (pulling the view left) or to the left. */
	private void drag(boolean right) {
		touch(MotionEvent.ACTION_DOWN, 200);
		touch(MotionEvent.ACTION_MOVE, right ? 210 : 190);
		touch(MotionEvent.ACTION_UP, right ? 210 : 190);
	}

	/** Sweeps for the given time; returns the smallest and largest look-at x and the last one. */
	private float[] sweep(long millis) {
		float[] range = { Float.MAX_VALUE, -Float.MAX_VALUE, 0 };
		// Samples once per 33 ms step, so 800 ms gives 25 frames. The third slot holds the look-at
		// x after the last frame.
		for (long t = 0; t < millis; t += 33) {
			nextFrame();
			range[0] = Math.min(range[0], lookAtX());
			range[1] = Math.max(range[1], lookAtX());
		}
		range[2] = lookAtX();
		return range;
	}

	@Test
	public void autoPanningSweepsThePathAndTurnsBack() {
		prefs.edit().putBoolean("AutoPanning", true).putString("SpeedPanning", "0.05").commit();
		startPortrait();
		float[] out = sweep(800);
		// The outward sweep peaks near 52 and ends at least 5 below that peak, so it has turned
		// back. The second sweep mirrors this around -52.
		assertEquals(52f, out[1], 1.5);
		assertTrue("turned back at 0.98", out[2] < out[1] - 5);
		float[] back = sweep(800);
		assertEquals(-52f, back[0], 1.5);
		assertTrue("turned again at 0.01", back[2] > back[0] + 5);
	}

	@Test
	public void previewPansAutomaticallyOnTheLandscapePath() {
		start(800, 480, true);
		// The speed is edited after start, yet the landscape preview still sweeps between about
		// -24 and 24, even though AutoPanning was never set.
		prefs.edit().putString("SpeedPanning", "0.05").commit();
		float[] range = sweep(1600);
		assertEquals(-24f, range[0], 1);
		assertEquals(24f, range[1], 1);
	}

	@Test
	public void lookAtFollowsTheLauncherOffsets() {
		startPortrait();
		engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
		nextFrame();
		// The same launcher offset gives 17.5 in portrait and 6.5 once the surface turns
		// landscape, so the mapping depends on orientation.
		assertEquals(17.5f, lookAtX(), 1e-4);
		engine.onSurfaceChanged(null, 0, 800, 480);
		engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
		nextFrame();
		assertEquals(6.5f, lookAtX(), 1e-4);
	}

	@Test
	public void manualPanningStepsAndSnaps() {
		startPortrait();
		// The offset is set to 1 before manual panning is turned on, so the zero scroll that
		// follows shows manual mode ignores it.
		engine.onOffsetsChanged(1f, 0, 0.25f, 0, 0, 0);
		prefs.edit().putBoolean("ManualPanning", true).commit();
		nextFrame();
		assertEquals("turning manual on recentres", 0f, scroll(), 0);
		touch(MotionEvent.ACTION_DOWN, 200);
		touch(MotionEvent.ACTION_MOVE, 210);
		// While the finger is down, the scroll moves only part of a step. Lifting it snaps to a
		// whole step of -18, which for the default five screens in portrait is 90 / 5.
		assertEquals(-18f * 8 / 480, scroll(), 1e-4);
		touch(MotionEvent.ACTION_UP, 210);
		assertEquals(-18f, scroll(), 0);
		nextFrame();
		assertEquals(-18f, lookAtX(), 0);
		drag(false);
		assertEquals(0f, scroll(), 0);
	}

	@Test
	public void manualPanningLimitsAndWrapForEachScreenCount() {
		startPortrait();
		// screens, step, limit in steps: portrait 90 / screens, landscape 60 / (2 * screens)
		int[][] cases = { { 3, 30, 1 }, { 5, 18, 2 }, { 7, 12, 3 } };
		// For example, with 5 screens the step is 18 and the limit is 2 steps. One drag more than
		// the limit still stops at -36, and 2 * 2 + 1 drags the other way stop at 36. With
		// ContScroll on, one further drag jumps to the opposite end.
		for (int[] c : cases) {
			prefs.edit().putBoolean("ManualPanning", true).putBoolean("ContScroll", false)
					.putString("ScreensNumber", String.valueOf(c[0])).commit();
			nextFrame();
			assertEquals("recentred for " + c[0], 0f, scroll(), 0);
			for (int i = 0; i <= c[2]; i++)
				drag(true);
			assertEquals("stops at the limit", -c[1] * c[2], scroll(), 0);
			for (int i = 0; i <= 2 * c[2]; i++)
				drag(false);
			assertEquals("stops at the other limit", c[1] * c[2], scroll(), 0);
			prefs.edit().putBoolean("ContScroll", true).commit();
			nextFrame();
			drag(false);
			assertEquals("wraps past the end", -c[1] * c[2], scroll(), 0);
			drag(true);
			assertEquals("wraps past the start", c[1] * c[2], scroll(), 0);
		}
		// The loop leaves seven screens set, which the landscape check below relies on.
		engine.onSurfaceChanged(null, 0, 800, 480);
		assertEquals("recentred on turning", 0f, scroll(), 0);
		for (int i = 0; i < 3; i++)
			drag(false);
		assertEquals("landscape: 60 / 14 = 4 a step, 3 steps", 12f, scroll(), 0);
	}
}

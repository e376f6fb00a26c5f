/*
 * Runs the engine in portrait and checks the renderer's scene. The tests cover what start builds,
 * the morning state after the first frame, what frames move, and how paths and counters start
 * over. They also check that a hidden wallpaper does no frame work yet re-reads preferences when
 * shown, and that a fixed time of day stops its recalculation. Private fields are read through the
 * base class's reflective helpers.
 */
package pellerix.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rajawali.BaseObject3D;
import rajawali.animation.Animation3D;
import rajawali.lights.PointLight;

public class WallpaperTest extends WallpaperTestBase {

	@Test
	public void startBuildsTheWholeScene() {
		startPortrait();
		// Both the library's scene flag and the renderer's own are set by start alone, before any
		// frame.
		assertTrue(renderer.getSceneInitialized());
		assertTrue(renderer.gInitialized);
		// Counts 81 top-level objects; children such as the umbrella's three parts are not
		// included.
		assertEquals(81, renderer.getChildren().size());
		BaseObject3D umbrella = object("gUmbrella3");
		assertEquals(3, umbrella.getNumChildren());
		assertEquals(get("gMatSilk1"), umbrella.getChildByName("Umbrella").getMaterial());
		assertEquals(get("gMatWood1"), umbrella.getChildByName("Table").getMaterial());
		BaseObject3D boat = object("gBoat");
		assertEquals(get("gMatWindow"), boat.getChildByName("Window").getMaterial());
		assertEquals(4, object("gGazebo").getNumChildren());
		// getChildByName gives null when no child has that name.
		assertNull(object("gGazebo").getChildByName("StrawR1"));
		assertEquals(get("gMatRoof"), object("gGazRoof2").getMaterial());
		assertEquals(get("gMatWater"), object("gSea1").getMaterial());
		assertEquals(get("gMatDeep"), object("gSea2").getMaterial());
		assertTrue(((Animation3D) get("gDolphinAnimation1")).isRunning());
		assertTrue(((Animation3D) get("gFoamAnimation")).isRunning());
	}

	@Test
	public void firstFrameShowsMorning() {
		startPortrait();
		// The time of day is 1 after start and 2, morning, after the first frame. Then only the
		// second of the four sky domes is shown.
		assertEquals(1, renderer.gToDRend);
		nextFrame();
		assertEquals(2, renderer.gToDRend);
		assertFalse(object("gSkyDome1").isVisible());
		assertTrue(object("gSkyDome2").isVisible());
		assertFalse(object("gSkyDome3").isVisible());
		assertFalse(object("gSkyDome4").isVisible());
		for (String shown : new String[] { "gParrot", "gYacht", "gBoat", "gDolphin1", "gDolphin2", "gCocktail" })
			assertTrue(shown, object(shown).isVisible());
		for (String hidden : new String[] { "gCandle1", "gCandle5", "gFlames1", "gFlames7", "gMoon", "gPalm4Shadow", "gPalm5Shadow" })
			assertFalse(hidden, object(hidden).isVisible());
		// In the morning, point light 2 is on at power 300 and point light 10 is off.
		assertEquals(300f, ((PointLight) get("gPLight2")).getPower(), 0);
		assertEquals(0f, ((PointLight) get("gPLight10")).getPower(), 0);
		assertFalse(renderer.gCheckPreferences);
		// The default UmbColor "17" is held as the int 17.
		assertEquals(17, get("gUmbColor"));
	}

	@Test
	public void framesMoveTheScene() {
		startPortrait();
		nextFrame();
		float parrotX = object("gParrot").getPosition().x;
		float skyRotY = object("gSkyDome2").getRotY();
		// The frame count after the first frame is the base for the sky rotation, which grows by
		// 0.03 for each frame since.
		int firstFrame = (Integer) field(renderer, "mFrameCount");
		float maxDolphinY = -10, minFoamZ = 1, maxFoamZ = 0;
		// Sixty idles of 33 ms, about two seconds, long enough for the dolphin's peak and both
		// foam scale bounds to be reached.
		for (int i = 0; i < 60; i++) {
			idle(33);
			maxDolphinY = Math.max(maxDolphinY, object("gDolphin1").getPosition().y);
			minFoamZ = Math.min(minFoamZ, object("gFoam").getScale().z);
			maxFoamZ = Math.max(maxFoamZ, object("gFoam").getScale().z);
		}
		int frames = (Integer) field(renderer, "mFrameCount");
		assertTrue(frames >= 60);
		assertEquals(skyRotY + 0.03f * (frames - firstFrame), object("gSkyDome2").getRotY(), 0.01);
		assertTrue(object("gParrot").getPosition().x > parrotX);
		assertEquals((float) get("gTime"), (float) field(get("gMatWater"), "mTime"), 0);
		assertEquals((float) get("gTime"), (float) field(get("gMatDeep"), "mTime"), 0);
		// The leaves material's time is one less than the leaves counter.
		assertEquals(renderer.gLeavesCount - 1, (float) field(get("gMatLeaves1"), "mTime"), 0);
		// The dolphin's highest point is 1 above its base y of -2.6.
		assertEquals(-2.6f + 1f, maxDolphinY, 0.05);
		assertEquals(0.15f, minFoamZ, 0.005);
		assertEquals(0.20f, maxFoamZ, 0.005);
	}

	@Test
	public void pathsStartAgainAfterTheirEnd() {
		startPortrait();
		nextFrame();
		set(renderer, "gParrotCurPoint", 0.97f);
		set(renderer, "gParrotNextPoint", 0.979f);
		// Two frames from 0.97 and 0.979 carry the parrot past the path's end, and the next point
		// starts again at 0.01.
		nextFrame();
		nextFrame();
		assertEquals(0.01f, (float) get("gParrotNextPoint"), 1e-6);
		set(renderer, "gLeavesCount", 5000);
		// One frame with the leaves counter at 5000 brings it back to 0.
		nextFrame();
		assertEquals(0, renderer.gLeavesCount);
	}

	@Test
	public void hiddenWallpaperDoesNoSceneWorkAndRereadsPreferencesWhenShown() {
		startPortrait();
		nextFrame();
		engine.onVisibilityChanged(false);
		// While hidden, a direct onDrawFrame call and a second of idling leave the frame count
		// unchanged.
		int frames = (Integer) field(renderer, "mFrameCount");
		renderer.onDrawFrame(null);
		idle(1000);
		assertEquals(frames, field(renderer, "mFrameCount"));
		prefs.edit().putString("BedColor", "2").commit();
		// Showing the wallpaper again sets the flag, and the next frame applies the bed colour
		// stored while it was hidden.
		engine.onVisibilityChanged(true);
		assertTrue(renderer.gCheckPreferences);
		nextFrame();
		assertEquals(2, get("gBedColor"));
		assertTrue((Integer) field(renderer, "mFrameCount") > frames);
	}

	@Test
	public void fixedTimeOfDayStopsTheRecalculation() {
		startPortrait();
		nextFrame();
		// A value of 0 means no fixed time of day, so it is recalculated each frame.
		assertEquals("recalculated every frame", 0, renderer.gToDFix);
		prefs.edit().putBoolean("SelectTod", true).putString("FixedTod", "2").commit();
		nextFrame();
		assertEquals(2, renderer.gToDFix);
		// With SelectTod on and FixedTod 2, the rendered time of day equals the fixed one.
		assertEquals("no recalculation once rendered", renderer.gToDFix, renderer.gToDRend);
	}
}

/*
 * Puts a DolphinAnimation on a bare object, calls applyTransformation at chosen times and checks
 * position and z turn after each, then checks resetPosition.
 */
package pellerix.classes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rajawali.BaseObject3D;
import rajawali.math.Number3D;
import rajawali.math.Number3D.Axis;

@RunWith(RobolectricTestRunner.class)
public class DolphinAnimationTest {

	private static void assertAt(BaseObject3D dolphin, float x, float y, float z, float turn) {
		assertEquals(x, dolphin.getPosition().x, 1e-4);
		assertEquals(y, dolphin.getPosition().y, 1e-4);
		assertEquals(z, dolphin.getPosition().z, 1e-4);
		assertEquals(turn, dolphin.getRotation().z, 1e-4);
	}

	@Test
	public void eachCycleIsOneLeapAndResetPutsItBack() {
		BaseObject3D dolphin = new BaseObject3D();
		// Start x is 37, distance 2 and direction -1. So x = 37 - 2t gives 36 at t = 0.5 and 35 at
		// t = 1, y = -2.6 + 2 sin(πt) peaks at -0.6, and the turn 45 - 90t passes 0 mid-leap. The
		// Number3D's x of 36 is never used.
		DolphinAnimation leap = new DolphinAnimation(new Number3D(36, -2.6, 0.5), Axis.Z, 2f, -1, 37f);
		leap.setTransformable3D(dolphin);
		leap.applyTransformation(0f);
		assertAt(dolphin, 37f, -2.6f, 0.5f, 45f);
		leap.applyTransformation(0.5f);
		assertAt(dolphin, 36f, -0.6f, 0.5f, 0f);
		leap.applyTransformation(0.25f);
		assertAt(dolphin, 36.5f, -2.6f + 2f * (float) Math.sin(Math.PI / 4), 0.5f, 22.5f);
		leap.applyTransformation(1f);
		assertAt(dolphin, 35f, -2.6f, 0.5f, -45f);
		leap.resetPosition();
		assertAt(dolphin, 37f, -2.6f, 0.5f, 0f);
	}
}

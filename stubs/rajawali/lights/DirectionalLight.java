// Stand-in for Rajawali's rajawali.lights.DirectionalLight: a light that also keeps a direction.
package rajawali.lights;

import rajawali.math.Number3D;

public class DirectionalLight extends ALight {
	protected Number3D mDirection = new Number3D(0, -1, 0);

	public void setDirection(float x, float y, float z) {
		mDirection.setAll(x, y, z);
	}
}

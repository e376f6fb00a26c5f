// Stand-in for Rajawali's rajawali.lights.ALight: keeps a light's power, position and colour.
package rajawali.lights;

import rajawali.ATransformable3D;

public abstract class ALight extends ATransformable3D {
	protected float mPower = 0.5f;
	protected float[] mColor = { 1, 1, 1 };

	public void setPower(float power) {
		mPower = power;
	}

	public float getPower() {
		return mPower;
	}

	public void setColor(float r, float g, float b) {
		mColor = new float[] { r, g, b };
	}
}

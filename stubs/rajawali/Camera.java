// Stand-in for Rajawali's rajawali.Camera: keeps look-at, field of view and far plane; renders nothing.
package rajawali;

import rajawali.math.Number3D;

public class Camera extends ATransformable3D {
	protected Number3D mLookAt = new Number3D();
	protected float mFieldOfView = 45;
	protected float mFarPlane = 120;

	public void setLookAt(float x, float y, float z) {
		mLookAt = new Number3D(x, y, z);
	}

	public void setLookAt(Number3D lookAt) {
		setLookAt(lookAt.x, lookAt.y, lookAt.z);
	}

	public Number3D getLookAt() {
		return mLookAt;
	}

	public void setFieldOfView(float fieldOfView) {
		mFieldOfView = fieldOfView;
	}

	public void setFarPlane(float farPlane) {
		mFarPlane = farPlane;
	}
}

// Stand-in for Rajawali's rajawali.ATransformable3D: keeps position, rotation (degrees) and scale.
package rajawali;

import rajawali.math.Number3D;

public abstract class ATransformable3D {
	protected Number3D mPosition = new Number3D();
	protected Number3D mRotation = new Number3D();
	protected Number3D mScale = new Number3D(1, 1, 1);

	public void setPosition(float x, float y, float z) {
		mPosition.setAll(x, y, z);
	}

	public void setPosition(Number3D position) {
		setPosition(position.x, position.y, position.z);
	}

	public Number3D getPosition() {
		return mPosition;
	}

	public void setRotX(float rotX) {
		mRotation.x = rotX;
	}

	public void setRotY(float rotY) {
		mRotation.y = rotY;
	}

	public void setRotZ(float rotZ) {
		mRotation.z = rotZ;
	}

	public float getRotY() {
		return mRotation.y;
	}

	public Number3D getRotation() {
		return mRotation;
	}

	public void setScale(float scale) {
		mScale.setAll(scale, scale, scale);
	}

	public void setScaleX(float scaleX) {
		mScale.x = scaleX;
	}

	public void setScaleY(float scaleY) {
		mScale.y = scaleY;
	}

	public void setScaleZ(float scaleZ) {
		mScale.z = scaleZ;
	}

	public Number3D getScale() {
		return mScale;
	}

	/** Copies position, rotation and scale to another object. */
	protected void copyTransformTo(ATransformable3D other) {
		other.mPosition = new Number3D(mPosition);
		other.mRotation = new Number3D(mRotation);
		other.mScale = new Number3D(mScale);
	}
}

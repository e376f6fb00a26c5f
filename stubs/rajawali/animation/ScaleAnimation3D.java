// Stand-in for Rajawali's rajawali.animation.ScaleAnimation3D: scales an object from one scale to another
// (from its scale at the start when only the target is given).
package rajawali.animation;

import rajawali.math.Number3D;

public class ScaleAnimation3D extends Animation3D {
	protected Number3D mFromScale;
	protected Number3D mToScale;

	public ScaleAnimation3D(Number3D toScale) {
		mToScale = toScale;
	}

	public ScaleAnimation3D(Number3D fromScale, Number3D toScale) {
		mFromScale = fromScale;
		mToScale = toScale;
	}

	public void start() {
		if (mFromScale == null)
			mFromScale = new Number3D(mTransformable3D.getScale());
		super.start();
	}

	protected void applyTransformation(float t) {
		mTransformable3D.setScaleX(mFromScale.x + (mToScale.x - mFromScale.x) * t);
		mTransformable3D.setScaleY(mFromScale.y + (mToScale.y - mFromScale.y) * t);
		mTransformable3D.setScaleZ(mFromScale.z + (mToScale.z - mFromScale.z) * t);
	}
}

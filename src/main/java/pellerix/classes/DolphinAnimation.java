package pellerix.classes;

import rajawali.animation.Animation3D;
import rajawali.math.Number3D;
import rajawali.math.Number3D.Axis;

/**
 * One leap a cycle: x moves from pInitPoint by pDirection * pDistance, y rises pDistance above the
 * start and falls back in a half sine, z stays, and the body turns about pAxis from +45 to -45
 * degrees.
 */
public class DolphinAnimation extends Animation3D {
	private Number3D mPosition;
	private Axis mAxis;
	private float mDistance;
	private int mDirection;
	private float mInitPoint;

	public DolphinAnimation(Number3D pPosition, Axis pAxis, float pDistance,
			int pDirection, float pInitPoint) {
		mPosition = pPosition;
		mAxis = pAxis;
		mDistance = pDistance;
		mDirection = pDirection;
		mInitPoint = pInitPoint;
	}

	protected void applyTransformation(float interpolatedTime) {
		mTransformable3D.setPosition(mInitPoint + mDirection * mDistance * interpolatedTime,
				mPosition.y + mDistance * (float) Math.sin(Math.PI * interpolatedTime), mPosition.z);
		setTurn(45f - 90f * interpolatedTime);
	}

	// Back at the start of a leap, unturned
	public void resetPosition() {
		mTransformable3D.setPosition(mInitPoint, mPosition.y, mPosition.z);
		setTurn(0f);
	}

	private void setTurn(float pDegrees) {
		switch (mAxis) {
		case X:
			mTransformable3D.setRotX(pDegrees);
			break;
		case Y:
			mTransformable3D.setRotY(pDegrees);
			break;
		default:
			mTransformable3D.setRotZ(pDegrees);
		}
	}
}

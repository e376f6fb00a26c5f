// Stand-in for Rajawali's rajawali.animation.Animation3D: a timed animation of one object, stepped on
// the main looper (so Robolectric's clock drives it). Repeat count -1 repeats forever; repeat mode 2
// (REVERSE) runs every second cycle backwards.
package rajawali.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import rajawali.ATransformable3D;

public abstract class Animation3D {
	public static final int RESTART = 1;
	public static final int REVERSE = 2;
	protected static final int STEP_MS = 16;

	protected long mDuration = 1000;
	protected int mRepeatCount;
	protected int mRepeatMode = RESTART;
	protected Interpolator mInterpolator = new LinearInterpolator();
	protected ATransformable3D mTransformable3D;
	protected long mStartTime;
	protected boolean mRunning;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mStep = new Runnable() {
		public void run() {
			step(SystemClock.uptimeMillis() - mStartTime);
		}
	};

	public void setDuration(long duration) {
		mDuration = duration;
	}

	public void setRepeatCount(int repeatCount) {
		mRepeatCount = repeatCount;
	}

	public void setRepeatMode(int repeatMode) {
		mRepeatMode = repeatMode;
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	public void setTransformable3D(ATransformable3D transformable3D) {
		mTransformable3D = transformable3D;
	}

	public void start() {
		mStartTime = SystemClock.uptimeMillis();
		mRunning = true;
		mHandler.removeCallbacks(mStep);
		step(0);
	}

	public void cancel() {
		mRunning = false;
		mHandler.removeCallbacks(mStep);
	}

	public boolean isRunning() {
		return mRunning;
	}

	private void step(long elapsed) {
		long cycle = elapsed / mDuration;
		boolean finished = mRepeatCount >= 0 && cycle > mRepeatCount;
		float fraction = finished ? 1 : (elapsed % mDuration) / (float) mDuration;
		if (mRepeatMode == REVERSE && (finished ? mRepeatCount : cycle) % 2 == 1)
			fraction = 1 - fraction;
		applyTransformation(mInterpolator.getInterpolation(fraction));
		if (finished)
			mRunning = false;
		else
			mHandler.postDelayed(mStep, STEP_MS);
	}

	/** Puts the object where the animation has it at this point, 0 at a cycle's start, 1 at its end. */
	protected abstract void applyTransformation(float interpolatedTime);
}

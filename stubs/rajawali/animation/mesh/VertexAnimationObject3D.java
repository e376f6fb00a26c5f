// Stand-in for Rajawali's rajawali.animation.mesh.VertexAnimationObject3D: an object with a frame
// rate and a playing flag (its keyframes are not kept).
package rajawali.animation.mesh;

import rajawali.BaseObject3D;
import rajawali.SerializedObject3D;

public class VertexAnimationObject3D extends BaseObject3D {
	protected int mFps = 30;
	protected boolean mPlaying, mLoop;

	public VertexAnimationObject3D() {
	}

	public VertexAnimationObject3D(SerializedObject3D ser) {
		super(ser);
	}

	public void setFps(int fps) {
		mFps = fps;
	}

	public void play(boolean loop) {
		mPlaying = true;
		mLoop = loop;
	}
}

// Stand-in for Rajawali's rajawali.animation.TranslateAnimation3D: moves an object along a path.
package rajawali.animation;

public class TranslateAnimation3D extends Animation3D {
	protected CatmullRomPath3D mPath;
	protected boolean mOrientToPath;

	public TranslateAnimation3D(CatmullRomPath3D path) {
		mPath = path;
	}

	public void setOrientToPath(boolean orientToPath) {
		mOrientToPath = orientToPath;
	}

	protected void applyTransformation(float t) {
		mTransformable3D.setPosition(mPath.calculatePoint(t));
	}
}

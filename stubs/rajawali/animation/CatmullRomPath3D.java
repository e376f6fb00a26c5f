// Stand-in for Rajawali's rajawali.animation.CatmullRomPath3D: a Catmull-Rom curve through every point
// added, t = 0 at the first point and 1 at the last, each segment taking an equal share of t.
package rajawali.animation;

import java.util.ArrayList;

import rajawali.math.Number3D;

public class CatmullRomPath3D {
	protected ArrayList<Number3D> mPoints = new ArrayList<Number3D>();

	public void addPoint(Number3D point) {
		mPoints.add(point);
	}

	public Number3D calculatePoint(float t) {
		int last = mPoints.size() - 1;
		float position = Math.max(0, Math.min(1, t)) * last;
		int i = Math.min((int) position, last - 1);
		float u = position - i;
		// The end points stand in for the missing neighbours before the first and after the last.
		Number3D p0 = mPoints.get(Math.max(i - 1, 0)), p1 = mPoints.get(i);
		Number3D p2 = mPoints.get(i + 1), p3 = mPoints.get(Math.min(i + 2, last));
		return new Number3D(spline(p0.x, p1.x, p2.x, p3.x, u), spline(p0.y, p1.y, p2.y, p3.y, u),
				spline(p0.z, p1.z, p2.z, p3.z, u));
	}

	private static float spline(float p0, float p1, float p2, float p3, float u) {
		return 0.5f * (2 * p1 + (p2 - p0) * u + (2 * p0 - 5 * p1 + 4 * p2 - p3) * u * u
				+ (3 * p1 - p0 - 3 * p2 + p3) * u * u * u);
	}
}

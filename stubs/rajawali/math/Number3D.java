// Stand-in for Rajawali's rajawali.math.Number3D: a 3D point or vector, with the members this project calls.
package rajawali.math;

public class Number3D {
	public enum Axis {
		X, Y, Z
	}

	public float x, y, z;

	public Number3D() {
	}

	public Number3D(float x, float y, float z) {
		setAll(x, y, z);
	}

	public Number3D(double x, double y, double z) {
		setAll((float) x, (float) y, (float) z);
	}

	public Number3D(Number3D other) {
		setAll(other.x, other.y, other.z);
	}

	public void setAll(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public String toString() {
		return x + ", " + y + ", " + z;
	}
}

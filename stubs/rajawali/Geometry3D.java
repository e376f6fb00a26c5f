// Stand-in for Rajawali's rajawali.Geometry3D: the vertices and indices of a mesh, without GL buffers.
package rajawali;

public class Geometry3D {
	protected float[] mVertices;
	protected int[] mIndices;

	public Geometry3D(float[] vertices, int[] indices) {
		mVertices = vertices;
		mIndices = indices;
	}

	public void destroy() {
		mVertices = null;
		mIndices = null;
	}
}

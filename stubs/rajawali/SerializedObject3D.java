// Stand-in for Rajawali's rajawali.SerializedObject3D: a named mesh as stored in res/raw.
package rajawali;

import java.io.Serializable;

public class SerializedObject3D implements Serializable {
	private static final long serialVersionUID = 1L;

	protected String mName;
	protected float[] mVertices;
	protected int[] mIndices;

	public SerializedObject3D(String name, float[] vertices, int[] indices) {
		mName = name;
		mVertices = vertices;
		mIndices = indices;
	}
}

// Stand-in for Rajawali's rajawali.SerializedContainer3D: named meshes stored together in res/raw.
package rajawali;

import java.io.Serializable;

public class SerializedContainer3D implements Serializable {
	private static final long serialVersionUID = 1L;

	protected SerializedObject3D[] mChildren;

	public SerializedContainer3D(SerializedObject3D[] children) {
		mChildren = children;
	}
}

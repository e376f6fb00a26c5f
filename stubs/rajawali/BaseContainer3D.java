// Stand-in for Rajawali's rajawali.BaseContainer3D: turns a serialized container, or an object,
// into an object with one named child for each mesh.
package rajawali;

public class BaseContainer3D {
	protected BaseObject3D mObject;

	public BaseContainer3D(SerializedContainer3D ser) {
		mObject = new BaseObject3D();
		for (SerializedObject3D child : ser.mChildren)
			mObject.addChild(new BaseObject3D(child));
	}

	public BaseContainer3D(BaseObject3D object) {
		mObject = object;
	}

	public BaseObject3D toBaseObject3D() {
		return mObject;
	}

	public BaseObject3D cloneToBaseObject3D() {
		return mObject.clone(true);
	}
}

// Stand-in for Rajawali's rajawali.BaseObject3D: a scene node with geometry, material, lights,
// colour, render flags and named children. It draws nothing.
package rajawali;

import android.graphics.Color;

import java.util.ArrayList;

import rajawali.lights.ALight;
import rajawali.materials.AMaterial;
import rajawali.materials.TextureInfo;
import rajawali.math.Number3D;

public class BaseObject3D extends ATransformable3D {
	protected String mName;
	protected Geometry3D mGeometry;
	protected AMaterial mMaterial;
	protected ArrayList<ALight> mLights = new ArrayList<ALight>();
	protected ArrayList<BaseObject3D> mChildren = new ArrayList<BaseObject3D>();
	protected boolean mVisible = true;
	protected int mColor = Color.WHITE;
	protected boolean mBlendingEnabled, mTransparent, mDoubleSided;
	protected int mBlendFuncSFactor, mBlendFuncDFactor;

	public BaseObject3D() {
	}

	public BaseObject3D(SerializedObject3D ser) {
		mName = ser.mName;
		mGeometry = new Geometry3D(ser.mVertices, ser.mIndices);
	}

	public Geometry3D getGeometry() {
		return mGeometry;
	}

	public void destroy() {
		if (mGeometry != null)
			mGeometry.destroy();
		for (BaseObject3D child : mChildren)
			child.destroy();
	}

	public void addLight(ALight light) {
		mLights.add(light);
	}

	public void setMaterial(AMaterial material) {
		mMaterial = material;
	}

	public AMaterial getMaterial() {
		return mMaterial;
	}

	public void addTexture(TextureInfo textureInfo) {
		mMaterial.addTexture(textureInfo);
	}

	public void setBlendingEnabled(boolean value) {
		mBlendingEnabled = value;
	}

	public void setBlendFunc(int sFactor, int dFactor) {
		mBlendFuncSFactor = sFactor;
		mBlendFuncDFactor = dFactor;
	}

	public void setTransparent(boolean value) {
		mTransparent = value;
	}

	public void setDoubleSided(boolean value) {
		mDoubleSided = value;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public void setColor(Number3D color) {
		setColor(Color.rgb(Math.round(color.x * 255), Math.round(color.y * 255), Math.round(color.z * 255)));
	}

	public int getColor() {
		return mColor;
	}

	public void addChild(BaseObject3D child) {
		mChildren.add(child);
	}

	public boolean removeChild(BaseObject3D child) {
		return mChildren.remove(child);
	}

	public int getNumChildren() {
		return mChildren.size();
	}

	public BaseObject3D getChildAt(int index) {
		return mChildren.get(index);
	}

	/** The direct child of that name, or null. */
	public BaseObject3D getChildByName(String name) {
		for (BaseObject3D child : mChildren)
			if (name.equals(child.mName))
				return child;
		return null;
	}

	/** A copy sharing the geometry; the material is copied only when asked. */
	public BaseObject3D clone(boolean copyMaterial) {
		BaseObject3D clone = new BaseObject3D();
		copyTransformTo(clone);
		clone.mName = mName;
		clone.mGeometry = mGeometry;
		if (copyMaterial)
			clone.mMaterial = mMaterial;
		clone.mVisible = mVisible;
		clone.mColor = mColor;
		clone.mBlendingEnabled = mBlendingEnabled;
		clone.mBlendFuncSFactor = mBlendFuncSFactor;
		clone.mBlendFuncDFactor = mBlendFuncDFactor;
		clone.mTransparent = mTransparent;
		clone.mDoubleSided = mDoubleSided;
		for (BaseObject3D child : mChildren)
			clone.addChild(child.clone(true));
		return clone;
	}
}

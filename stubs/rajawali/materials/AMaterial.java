// Stand-in for Rajawali's rajawali.materials.AMaterial: a material's texture list and colour switch.
package rajawali.materials;

import java.util.ArrayList;

public abstract class AMaterial {
	protected ArrayList<TextureInfo> mTextureInfoList = new ArrayList<TextureInfo>();
	protected boolean mUseColor;

	public void addTexture(TextureInfo textureInfo) {
		mTextureInfoList.add(textureInfo);
	}

	public void removeTexture(TextureInfo textureInfo) {
		mTextureInfoList.remove(textureInfo);
	}

	public ArrayList<TextureInfo> getTextureInfoList() {
		return mTextureInfoList;
	}

	/** True: the object's colour is used instead of its textures. */
	public void setUseColor(boolean value) {
		mUseColor = value;
	}
}

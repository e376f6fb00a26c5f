// Stand-in for Rajawali's rajawali.materials.TextureInfo: a texture's bitmap and type.
package rajawali.materials;

import android.graphics.Bitmap;

import rajawali.materials.TextureManager.TextureType;

/**
 * Holds no GL texture id, unlike Rajawali's TextureInfo.
 */
public class TextureInfo {
	protected Bitmap mTexture;
	protected TextureType mTextureType;

	public TextureInfo(Bitmap texture, TextureType textureType) {
		mTexture = texture;
		mTextureType = textureType;
	}

	public Bitmap getTexture() {
		return mTexture;
	}

	public void setTexture(Bitmap texture) {
		mTexture = texture;
	}
}

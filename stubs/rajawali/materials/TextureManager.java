// Stand-in for Rajawali's rajawali.materials.TextureManager: decodes and keeps texture bitmaps (no GL
// upload). A compressed or ETC1 texture comes with a plain bitmap of the same image, which is used.
package rajawali.materials;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;

public class TextureManager {
	public enum TextureType {
		DIFFUSE, ALPHA
	}

	protected ArrayList<TextureInfo> mTextureInfoList = new ArrayList<TextureInfo>();

	public TextureInfo addTexture(Bitmap texture) {
		return addTexture(texture, TextureType.DIFFUSE);
	}

	public TextureInfo addTexture(Bitmap texture, TextureType textureType) {
		TextureInfo textureInfo = new TextureInfo(texture, textureType);
		mTextureInfoList.add(textureInfo);
		return textureInfo;
	}

	public TextureInfo addTextureComp(int compressedId, int bitmapId, TextureType textureType, Context context) {
		return addTexture(BitmapFactory.decodeResource(context.getResources(), bitmapId), textureType);
	}

	/**
	 * The ETC1 stream is never read or closed; Rajawali's manager uploads that data.
	 */
	public TextureInfo addEtc1Texture(InputStream compressedTexture, Bitmap fallbackTexture, TextureType textureType) {
		return addTexture(fallbackTexture, textureType);
	}

	public void updateTexture(TextureInfo textureInfo, Bitmap texture) {
		textureInfo.setTexture(texture);
	}

	public void updateTextureComp(TextureInfo textureInfo, int compressedId, int bitmapId, Context context) {
		updateTexture(textureInfo, BitmapFactory.decodeResource(context.getResources(), bitmapId));
	}

	public void removeTexture(TextureInfo textureInfo) {
		mTextureInfoList.remove(textureInfo);
	}
}

/*
 * Draws one tile of a sprite sheet. The vertex shader scales each texture coordinate by uTileSize
 * and adds uTileOffset, and useProgram derives that offset from the current frame and uploads both
 * uniforms. The uniform handles are looked up in setShaders, so useProgram relies on it having
 * run. The setters only store values, which take effect at the next useProgram.
 */
package pellerix.classes;

import android.opengl.GLES20;

import rajawali.materials.SimpleMaterial;

public class SpriteMaterial extends SimpleMaterial {
	// Vertex shader: maps the texture coordinates onto one tile of the sprite sheet.
	protected static final String mVShader =
			"uniform mat4 uMVPMatrix;\n" +
			"uniform vec2 uTileOffset;\n" +
			"uniform float uTileSize;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec2 aTextureCoord;\n" +
			"varying vec2 vTextureCoord;\n" +
			"void main() {\n" +
			"\tgl_Position = uMVPMatrix * aPosition;\n" +
			"\tvTextureCoord = uTileOffset + aTextureCoord * uTileSize;\n" +
			"}\n";

	// Fragment shader: the tile's texels; transparent sprites keep the texture's alpha.
	protected static final String mFShader =
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform sampler2D uDiffuseTexture;\n" +
			"void main() {\n" +
			"\tgl_FragColor = texture2D(uDiffuseTexture, vTextureCoord);\n" +
			"#ifndef TRANSPARENT\n" +
			"\tgl_FragColor.a = 1.0;\n" +
			"#endif\n" +
			"}\n";

	protected int mCurrentFrame;
	/**
	 * Fraction of the texture a tile spans on each axis. With these defaults, frame 0 gets offset
	 * (0, 0) and size 1, so the whole texture is one tile.
	 */
	protected float mTileSize = 1;
	protected int mNumTileRows = 1;
	protected int muTileOffsetHandle;
	protected int muTileSizeHandle;

	public SpriteMaterial(boolean isTransparent) {
		// The define goes ahead of the fragment source so its #ifndef sees it. Transparent sprites
		// keep the texel's alpha; the others have it forced to 1.
		super(mVShader, (isTransparent ? "#define TRANSPARENT\n" : "") + mFShader);
	}

	public void setShaders(String vShader, String fShader) {
		super.setShaders(vShader, fShader);
		muTileOffsetHandle = getUniformLocation("uTileOffset");
		muTileSizeHandle = getUniformLocation("uTileSize");
	}

	/**
	 * mNumTileRows is the divisor for both the column and the row, so a value of 0 makes the
	 * integer % and / throw ArithmeticException.
	 */
	public void useProgram() {
		super.useProgram();
		// Tiles are counted row by row: with 4 rows, frame 5 is column 1 of row 1.
		GLES20.glUniform2f(muTileOffsetHandle, (mCurrentFrame % mNumTileRows) * mTileSize,
				(mCurrentFrame / mNumTileRows) * mTileSize);
		GLES20.glUniform1f(muTileSizeHandle, mTileSize);
	}

	public void setCurrentFrame(int currentFrame) {
		mCurrentFrame = currentFrame;
	}

	public void setTileSize(float tileSize) {
		mTileSize = tileSize;
	}

	public void setNumTileRows(int numTileRows) {
		mNumTileRows = numTileRows;
	}
}

package pellerix.classes;

import rajawali.materials.SimpleMaterial;

public class TransparentMaterial extends SimpleMaterial {
	// Vertex shader: plain transform, passes the texture coordinates on.
	protected static final String mVShader =
			"uniform mat4 uMVPMatrix;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec2 aTextureCoord;\n" +
			"varying vec2 vTextureCoord;\n" +
			"void main() {\n" +
			"\tgl_Position = uMVPMatrix * aPosition;\n" +
			"\tvTextureCoord = aTextureCoord;\n" +
			"}\n";

	// Fragment shader: the texture with its own alpha; fully clear texels are dropped.
	protected static final String mFShader =
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform sampler2D uDiffuseTexture;\n" +
			"void main() {\n" +
			"\tgl_FragColor = texture2D(uDiffuseTexture, vTextureCoord);\n" +
			"\tif (gl_FragColor.a < 0.01) discard;\n" +
			"}\n";

	public TransparentMaterial() {
		super(mVShader, mFShader);
	}

	protected TransparentMaterial(String vShader, String fShader) {
		super(vShader, fShader);
	}
}

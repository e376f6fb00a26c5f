package pellerix.classes;

public class AdvancedAlphaMaterial extends TransparentMaterial {
	// Fragment shader: the diffuse texture (first added) cut out by the alpha texture (second).
	protected static final String mFShader =
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform sampler2D uDiffuseTexture;\n" +
			"uniform sampler2D uAlphaTexture;\n" +
			"void main() {\n" +
			"\tgl_FragColor = texture2D(uDiffuseTexture, vTextureCoord);\n" +
			"\tgl_FragColor.a = texture2D(uAlphaTexture, vTextureCoord).r;\n" +
			"\tif (gl_FragColor.a < 0.5) discard;\n" +
			"}\n";

	public AdvancedAlphaMaterial() {
		super(mVShader, mFShader);
	}
}

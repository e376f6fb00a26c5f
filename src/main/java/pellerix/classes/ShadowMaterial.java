package pellerix.classes;

import rajawali.materials.SimpleMaterial;

public class ShadowMaterial extends SimpleMaterial {
	// Vertex shader: plain transform, passes the object's colour on.
	protected static final String mVShader =
			"uniform mat4 uMVPMatrix;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec4 aColor;\n" +
			"varying vec4 vColor;\n" +
			"void main() {\n" +
			"\tgl_Position = uMVPMatrix * aPosition;\n" +
			"\tvColor = aColor;\n" +
			"}\n";

	// Fragment shader: the object's colour at shadow strength, blended over what lies below.
	protected static final String mFShader =
			"precision mediump float;\n" +
			"const float cShadowStrength = 0.45;\n" +
			"varying vec4 vColor;\n" +
			"void main() {\n" +
			"\tgl_FragColor = vec4(vColor.rgb, vColor.a * cShadowStrength);\n" +
			"}\n";

	public ShadowMaterial() {
		super(mVShader, mFShader);
	}
}

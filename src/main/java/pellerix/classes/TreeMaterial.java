package pellerix.classes;

public class TreeMaterial extends FoamMaterial {
	// Vertex shader: leaves sway sideways with time, more the farther they are from the trunk.
	protected static final String mVShader =
			"uniform mat4 uMVPMatrix;\n" +
			"uniform float uTime;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec2 aTextureCoord;\n" +
			"varying vec2 vTextureCoord;\n" +
			"void main() {\n" +
			"\tvec4 swayVec = aPosition;\n" +
			"\tfloat reach = length(aPosition.xz);\n" +
			"\tswayVec.x += sin(uTime * 0.02 + aPosition.y) * 0.02 * reach;\n" +
			"\tswayVec.z += cos(uTime * 0.015 + aPosition.x) * 0.02 * reach;\n" +
			"\tgl_Position = uMVPMatrix * swayVec;\n" +
			"\tvTextureCoord = aTextureCoord;\n" +
			"}\n";

	public TreeMaterial() {
		// The leaves are cut out like AdvancedAlphaMaterial's diffuse and alpha textures.
		super(mVShader, AdvancedAlphaMaterial.mFShader);
	}
}

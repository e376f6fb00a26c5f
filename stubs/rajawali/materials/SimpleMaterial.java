// Stand-in for Rajawali's rajawali.materials.SimpleMaterial: a material made of the GLSL shaders it is
// given. No GL program is built here: a uniform's location is its place among the declared uniforms.
package rajawali.materials;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleMaterial extends AMaterial {
	protected String mVertexShader;
	protected String mFragmentShader;

	public SimpleMaterial(String vertexShader, String fragmentShader) {
		setShaders(vertexShader, fragmentShader);
	}

	public void setShaders(String vertexShader, String fragmentShader) {
		mVertexShader = vertexShader;
		mFragmentShader = fragmentShader;
	}

	public int getUniformLocation(String name) {
		Matcher uniform = Pattern.compile("uniform\\s+\\w+\\s+(\\w+)").matcher(mVertexShader + mFragmentShader);
		for (int location = 0; uniform.find(); location++)
			if (uniform.group(1).equals(name))
				return location;
		return -1;
	}

	/** Makes the program current before the uniforms are set; there is no GL program here. */
	public void useProgram() {
	}
}

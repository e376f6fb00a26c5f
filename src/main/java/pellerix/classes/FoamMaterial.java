/*
 * Wraps a GLSL shader pair in a material whose vertex shader ripples vertices along z by a
 * time-driven product of sine and cosine terms. The fragment shader colours each pixel by texture
 * or by vertex direction, with alpha fixed at 0.90. setShaders caches the uTime uniform location,
 * setTime stores the clock, and useProgram uploads that value after binding the program.
 */
package pellerix.classes;

import android.opengl.GLES20;

import rajawali.materials.SimpleMaterial;

public class FoamMaterial extends SimpleMaterial {
	// Vertex shader: displaces vertices along z with a time-driven wave.
	protected static final String mVShader =
			"const vec3 cXaxis = vec3(1.0, 0.0, 0.0);\n" +
			"const vec3 cYaxis = vec3(0.0, 1.0, 0.0);\n" +
			"const vec3 cZaxis = vec3(0.0, 0.0, 1.0);\n" +
			"const float cStrength = 1.65;\n" +
			"uniform mat4 uMVPMatrix;\n" +
			"uniform float uTime;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec2 aTextureCoord;\n" +
			"attribute vec4 aColor;\n" +
			"varying vec2 vTextureCoord;\n" +
			"varying vec4 vColor;\n" +
			"void main() {\n" +
			"\tvec3 directionVec = normalize(vec3(aPosition));\n" +
			"\tfloat xangle = dot(cXaxis, directionVec) * 5.0;\n" +
			"\tfloat yangle = dot(cYaxis, directionVec) * 6.0;\n" +
			"\tfloat zangle = dot(cZaxis, directionVec) * 4.5;\n" +
			"\tvec4 timeVec = aPosition;\n" +
			"\tfloat time = uTime * .010;\n" +
			"\tfloat cosx = cos(time + xangle);\n" +
			"\tfloat sinx = sin(time + xangle);\n" +
			"\tfloat cosy = cos(time + yangle);\n" +
			"\tfloat siny = sin(time + yangle);\n" +
			"\tfloat cosz = cos(time + zangle);\n" +
			"\tfloat sinz = sin(time + zangle);\n" +
			"\ttimeVec.z += directionVec.z * sinx * cosy * cosz * cStrength;\n" +
			"\tgl_Position = uMVPMatrix * timeVec;\n" +
			"\tvTextureCoord = aTextureCoord;\n" +
			"\tvColor = vec4(directionVec, 1.0);\n" +
			"}\n";

			// Fragment shader: texture or vertex colour with fixed alpha 0.90.
			protected static final String mFShader =
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform sampler2D uDiffuseTexture;\n" +
			"varying vec4 vColor;\n" +
			"void main() {\n" +
			"#ifdef TEXTURED\n" +
			"\tgl_FragColor = texture2D(uDiffuseTexture, vTextureCoord);\n" +
			"#else\n" +
			"\tgl_FragColor = vColor;\n" +
			"#endif\n" +
			"gl_FragColor.a = 0.90;\n" +
			"}\n";
			
	/**
	 * Raw time value; the vertex shader multiplies it by 0.010, so 100 units advance the wave
	 * phase by 1 radian.
	 */
	protected float mTime;
	protected int muTimeHandle;
	
	public FoamMaterial() {
		super(mVShader, mFShader);
	}
	
	/**
	 * Replacement vertex shaders need a float uTime uniform for the time upload to have any
	 * effect.
	 */
	public FoamMaterial(String vShader, String fShader) {
		super(vShader, fShader);
	}
	
	public void setShaders(String vShader, String fShader) {
		super.setShaders(vShader, fShader);

		muTimeHandle = getUniformLocation("uTime");
	}
	
	public void useProgram() {
		super.useProgram();
		// The upload must follow super.useProgram, because glUniform1f writes to the program that
		// is currently bound.
		GLES20.glUniform1f(muTimeHandle, mTime);
	}
	
	public void setTime(float time) {
		// Only stored here; the value reaches the GPU on the next useProgram call.
		mTime = time;
	}
}

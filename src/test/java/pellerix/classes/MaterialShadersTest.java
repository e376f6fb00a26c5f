/*
 * Builds each material and reads its vertex and fragment source from SimpleMaterial's private
 * fields. Each source is written to a file and run through glslangValidator, and the test fails
 * with the tool's output on a non-zero exit code. It needs glslangValidator on the PATH and the
 * buildDir system property naming a writable directory.
 */
package pellerix.classes;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rajawali.materials.SimpleMaterial;

/** Every material's shaders compile as GLSL ES (glslangValidator, from Debian's glslang-tools). */
@RunWith(RobolectricTestRunner.class)
public class MaterialShadersTest {

	/**
	 * getDeclaredField throws NoSuchFieldException if SimpleMaterial has no field of that name.
	 */
	private static String shader(SimpleMaterial material, String field) throws Exception {
		java.lang.reflect.Field f = SimpleMaterial.class.getDeclaredField(field);
		f.setAccessible(true);
		return (String) f.get(material);
	}

	private static void assertCompiles(String name, String source) throws Exception {
		// The .vert or .frag extension is how glslangValidator picks the shader stage.
		File file = new File(System.getProperty("buildDir"), name);
		Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
		Process validator = new ProcessBuilder("glslangValidator", file.getPath()).redirectErrorStream(true).start();
		String output = new String(validator.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The output is read to its end before waitFor, so a full pipe cannot stall the validator.
		assertEquals(name + ": " + output, 0, validator.waitFor());
	}

	@Test
	public void everyMaterialsShadersCompile() throws Exception {
		SimpleMaterial[] materials = { new FoamMaterial(), new WaterMaterial(), new TreeMaterial(),
				new AdvancedAlphaMaterial(), new TransparentMaterial(), new AdvancedTransparentMaterial(),
				new ShadowMaterial(), new SpriteMaterial(true), new SpriteMaterial(false) };
		for (int i = 0; i < materials.length; i++) {
			// The index keeps the two SpriteMaterial instances from writing to the same file.
			String name = materials[i].getClass().getSimpleName() + i;
			assertCompiles(name + ".vert", shader(materials[i], "mVertexShader"));
			assertCompiles(name + ".frag", shader(materials[i], "mFragmentShader"));
		}
	}
}

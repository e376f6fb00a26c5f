// Stand-in for Rajawali's rajawali.parser.ObjParser: reads the v and f lines of an OBJ raw resource.
package rajawali.parser;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import rajawali.BaseObject3D;
import rajawali.SerializedObject3D;
import rajawali.materials.TextureManager;

public class ObjParser {
	protected Resources mResources;
	protected int mResourceId;
	protected BaseObject3D mRootObject;

	/**
	 * textureManager is ignored; Rajawali's parser loads the file's materials and textures through
	 * it.
	 */
	public ObjParser(Resources resources, TextureManager textureManager, int resourceId) {
		mResources = resources;
		mResourceId = resourceId;
	}

	public void parse() {
		ArrayList<Float> vertices = new ArrayList<Float>();
		ArrayList<Integer> indices = new ArrayList<Integer>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				mResources.openRawResource(mResourceId)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				// vt and vn lines are skipped, so the object gets no texture coordinates or
				// normals, unlike with Rajawali's parser.
				if (parts[0].equals("v")) {
					for (int i = 1; i <= 3; i++)
						vertices.add(Float.parseFloat(parts[i]));
				} else if (parts[0].equals("f")) {
					// A polygon becomes a fan of triangles; "7/2/1" refers to vertex 7 (1-based).
					int first = index(parts[1]);
					for (int i = 2; i + 1 < parts.length; i++) {
						indices.add(first);
						indices.add(index(parts[i]));
						indices.add(index(parts[i + 1]));
					}
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		float[] v = new float[vertices.size()];
		for (int i = 0; i < v.length; i++)
			v[i] = vertices.get(i);
		int[] f = new int[indices.size()];
		for (int i = 0; i < f.length; i++)
			f[i] = indices.get(i);
		mRootObject = new BaseObject3D(new SerializedObject3D(null, v, f));
	}

	private static int index(String part) {
		return Integer.parseInt(part.split("/")[0]) - 1;
	}

	public BaseObject3D getParsedObject() {
		return mRootObject;
	}
}

// Stand-in for Rajawali's rajawali.primitives.Plane: a w x h grid of segW x segH quads in the XY plane.
package rajawali.primitives;

import rajawali.BaseObject3D;
import rajawali.Geometry3D;

public class Plane extends BaseObject3D {
	public Plane(float width, float height, int segmentsW, int segmentsH) {
		float[] vertices = new float[(segmentsW + 1) * (segmentsH + 1) * 3];
		int[] indices = new int[segmentsW * segmentsH * 6];
		int v = 0, i = 0;
		for (int row = 0; row <= segmentsH; row++) {
			for (int col = 0; col <= segmentsW; col++) {
				vertices[v++] = (col / (float) segmentsW - 0.5f) * width;
				vertices[v++] = (row / (float) segmentsH - 0.5f) * height;
				vertices[v++] = 0;
				if (row < segmentsH && col < segmentsW) {
					int a = row * (segmentsW + 1) + col, b = a + segmentsW + 1;
					int[] quad = { a, a + 1, b, a + 1, b + 1, b };
					for (int q : quad)
						indices[i++] = q;
				}
			}
		}
		mGeometry = new Geometry3D(vertices, indices);
	}
}

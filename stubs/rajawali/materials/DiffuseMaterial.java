// Stand-in for Rajawali's rajawali.materials.DiffuseMaterial: a lit, textured or coloured material.
package rajawali.materials;

public class DiffuseMaterial extends AMaterial {
}

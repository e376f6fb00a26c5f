package pellerix.classes;

/**
 * The moon's and the bushes' material: like TransparentMaterial, the texture with its own alpha.
 */
public class AdvancedTransparentMaterial extends TransparentMaterial {
}

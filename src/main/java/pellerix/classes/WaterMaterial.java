package pellerix.classes;

/**
 * The renderer's name for the wave material of FoamMaterial (no-arg constructor, textures, setTime).
 */
public class WaterMaterial extends FoamMaterial {
}

// Stand-in for Rajawali's rajawali.lights.PointLight.
package rajawali.lights;

public class PointLight extends ALight {
}

// Stand-in for Rajawali's rajawali.renderer.PostProcessingRenderer: only its on/off switch.
package rajawali.renderer;

public class PostProcessingRenderer {
	protected boolean mEnabled = true;

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}
}

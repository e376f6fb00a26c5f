// Stand-in for Rajawali's rajawali.wallpaper.Wallpaper: a live wallpaper service whose engine hands a
// RajawaliRenderer the engine, the preferences and the surface, visibility, offset and touch events.
package rajawali.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import rajawali.renderer.RajawaliRenderer;

/**
 * Extends the platform WallpaperService directly rather than a GL wallpaper service as Rajawali's
 * does. Every renderer callback therefore runs synchronously on the main thread, and no GL surface
 * exists.
 */
public abstract class Wallpaper extends WallpaperService {

	public class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		protected SharedPreferences mPreferences;
		protected Context mContext;
		protected RajawaliRenderer mRenderer;

		public WallpaperEngine(SharedPreferences preferences, Context context, RajawaliRenderer renderer) {
			mPreferences = preferences;
			mContext = context;
			mRenderer = renderer;
		}

		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			mRenderer.setEngine(this);
			mRenderer.setSharedPreferences(mPreferences);
			mPreferences.registerOnSharedPreferenceChangeListener(this);
		}

		public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
			mRenderer.setSharedPreferences(preferences);
		}

		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			mRenderer.onSurfaceCreated(null, null);
		}

		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			mRenderer.onSurfaceChanged(null, width, height);
		}

		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			mRenderer.onVisibilityChanged(visible);
		}

		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			mRenderer.onOffsetsChanged(xOffset, yOffset, xStep, yStep, xPixels, yPixels);
		}

		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			mRenderer.onTouchEvent(event);
		}

		public void onSurfaceDestroyed(SurfaceHolder holder) {
			mRenderer.onSurfaceDestroyed();
			super.onSurfaceDestroyed(holder);
		}

		public void onDestroy() {
			mPreferences.unregisterOnSharedPreferenceChangeListener(this);
			mRenderer.onSurfaceDestroyed();
			super.onDestroy();
		}
	}
}

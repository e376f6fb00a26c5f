// Stand-in for Rajawali's rajawali.renderer.RajawaliRenderer: keeps the scene (camera, children,
// textures, settings) and, while the wallpaper is visible, calls onDrawFrame at the frame rate on the
// main looper. There is no GL here: nothing is drawn; once a second a line says what the scene does.
package rajawali.renderer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Stack;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.Camera;
import rajawali.materials.TextureManager;

public class RajawaliRenderer {
	protected Context mContext;
	protected TextureManager mTextureManager = new TextureManager();
	protected Camera mCamera = new Camera();
	protected PostProcessingRenderer mPostProcessingRenderer = new PostProcessingRenderer();
	protected WallpaperService.Engine mWallpaperEngine;
	protected SharedPreferences preferences;
	protected int mFrameCount;
	protected int mViewportWidth, mViewportHeight;
	protected int mFrameRate = 60;
	protected boolean mFogEnabled;
	protected int mMaxLights = 1;
	private final Stack<BaseObject3D> mChildren = new Stack<BaseObject3D>();
	private boolean mSceneInitialized, mVisible;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		public void run() {
			onDrawFrame(null);
			mHandler.postDelayed(this, 1000 / mFrameRate);
		}
	};

	public RajawaliRenderer(Context context) {
		mContext = context;
	}

	public void setEngine(WallpaperService.Engine engine) {
		mWallpaperEngine = engine;
	}

	public void setSharedPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public void setFrameRate(int frameRate) {
		mFrameRate = frameRate;
	}

	public void setFogEnabled(boolean enabled) {
		mFogEnabled = enabled;
	}

	public void setMaxLights(int maxLights) {
		mMaxLights = maxLights;
	}

	public Stack<BaseObject3D> getChildren() {
		return mChildren;
	}

	public void addChild(BaseObject3D child) {
		mChildren.add(child);
	}

	public boolean removeChild(BaseObject3D child) {
		return mChildren.remove(child);
	}

	public void clearChildren() {
		mChildren.clear();
	}

	public boolean getSceneInitialized() {
		return mSceneInitialized;
	}

	/** Builds the scene; the project's renderer fills it. */
	protected void initScene() {
	}

	/**
	 * gl and config go unused and no GL state is set up here, where Rajawali's renderer prepares
	 * GL.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (!mSceneInitialized) {
			initScene();
			mSceneInitialized = true;
		}
		startFrames();
	}

	/**
	 * Only the size is stored; Rajawali's renderer also sets the GL viewport and the camera's
	 * projection here.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mViewportWidth = width;
		mViewportHeight = height;
	}

	public void onVisibilityChanged(boolean visible) {
		mVisible = visible;
		if (visible)
			startFrames();
		else
			mHandler.removeCallbacks(mFrame);
	}

	private void startFrames() {
		mHandler.removeCallbacks(mFrame);
		if (mVisible && mSceneInitialized)
			mHandler.post(mFrame);
	}

	public void onSurfaceDestroyed() {
		mVisible = false;
		mHandler.removeCallbacks(mFrame);
	}

	public void onDrawFrame(GL10 glUnused) {
		if (mFrameCount % mFrameRate == 0) {
			int visible = 0;
			for (BaseObject3D child : mChildren)
				if (child.isVisible())
					visible++;
			Log.i("RajawaliRenderer", "frame " + mFrameCount + ", camera looks at " + mCamera.getLookAt()
					+ ", " + visible + " of " + mChildren.size() + " objects visible");
		}
	}

	public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
	}

	public void onTouchEvent(MotionEvent event) {
	}
}

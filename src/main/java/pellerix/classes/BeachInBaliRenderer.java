/*
 * Renders an animated beach scene for an Android live wallpaper with the Rajawali engine, keeping
 * all scene state in the g-prefixed fields of this one renderer. initScene creates lights,
 * textures, Catmull-Rom curves and meshes, then applies colours, the time-of-day setup and the
 * saved preferences, and onSurfaceCreated starts the dolphin and foam animations built there. Each
 * onDrawFrame applies pending preference changes, switches the time-of-day setup when gToDNew
 * differs from gToDRend, and points the camera from the launcher offset, a touch drag or an
 * automatic pan. It then advances the parrot, yacht, boat, flame sprite, water and leaves.
 * setSharedPreferences and onVisibilityChanged raise gCheckPreferences, and the next
 * checkPreferences call rereads the settings and clears it.
 */
package pellerix.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.ATransformable3D;
import rajawali.BaseContainer3D;
import rajawali.BaseObject3D;
import rajawali.SerializedContainer3D;
import rajawali.SerializedObject3D;
import rajawali.animation.CatmullRomPath3D;
import rajawali.animation.ScaleAnimation3D;
import rajawali.animation.TranslateAnimation3D;
import rajawali.animation.mesh.VertexAnimationObject3D;
import rajawali.lights.ALight;
import rajawali.lights.DirectionalLight;
import rajawali.lights.PointLight;
import rajawali.materials.AMaterial;
import rajawali.materials.DiffuseMaterial;
import rajawali.materials.TextureInfo;
import rajawali.materials.TextureManager.TextureType;
import rajawali.math.Number3D;
import rajawali.math.Number3D.Axis;
import rajawali.parser.ObjParser;
import rajawali.primitives.Plane;
import rajawali.renderer.RajawaliRenderer;

public class BeachInBaliRenderer extends RajawaliRenderer {

	// VARIABLE STORE

	// Time of day and vacation switchers
	int gToDRend = 1; // Current settings ToD
	/**
	 * gToDRend is the time-of-day setup the scene currently shows and gToDNew the one requested.
	 * onDrawFrame runs setAmbient and setCompText whenever the two differ, and setAmbient copies
	 * gToDNew into gToDRend, which stops the setup from running again on the next frame. Only
	 * value 2 has any content in setAmbient, setCompText and setLights; values 1 and 3 reach empty
	 * branches.
	 */
	int gToDNew = 1; // Temporary ToD settings
	/**
	 * checkPreferences sets this from FixedTod when SelectTod is on, and to 0 otherwise.
	 * onDrawFrame calls calculateTOD on every frame where gToDRend differs from it, and since
	 * calculateTOD always requests 2, the scene ends up in setup 2 whenever that call happens,
	 * whatever value is chosen here.
	 */
	int gToDFix = 2; // Fixed ToD
	/**
	 * Set at the very end of initScene. onVisibilityChanged checks it before redrawing the
	 * vacation countdown, because calculateDTV replaces the board texture that initTextures
	 * creates.
	 */
	boolean gInitialized = false;
	/**
	 * Cleared while the wallpaper is hidden; onDrawFrame then skips all scene work and only asks
	 * for garbage collection, until onVisibilityChanged sets it again.
	 */
	boolean gDraw = true;
	boolean gSelectToD = false;

	// General variables
	boolean gChanged = false;
	boolean gChecked = false;
	/**
	 * Starts true and is raised by setSharedPreferences and onVisibilityChanged. checkPreferences
	 * clears it only after a full pass, so the first call that also passes its other guards reads
	 * every preference.
	 */
	boolean gCheckPreferences = true;

	// Color selectors
	int gBedColor = 0;
	/**
	 * Each selector keeps the last preference value applied, and checkPreferences reloads a
	 * texture or colour only when the stored preference differs. gDeckType, gFornitureType,
	 * gSandType and gUmbColor start at the values whose textures initTextures loads, so a matching
	 * preference needs no reload. gBedColor and gCushionColor start at 0, unlike their preference
	 * defaults of 5 and 1, so with those defaults the first check reloads both.
	 */
	int gBoardColor = 0;
	int gCushionColor = 0;
	int gDeckType = 1;
	int gFornitureType = 2;
	int gMacawColor = 0;
	/**
	 * Holds the applied sail ARGB colour. Any six-digit hex preference parsed and reduced by
	 * 0x1000000 is negative, so the starting 6 can never match and the first preference check
	 * always applies the colour.
	 */
	int gSailColor = 6;
	int gSandType = 1;
	int gUmbColor = 5;
	/**
	 * Same scheme as gSailColor: the starting 0 cannot equal a converted hex value below
	 * 0x1000000, so the first check always colours the liqueur.
	 */
	int gCocktailColor = 0;

	// Chalk board initial values
	int gTextColor = 0xff000000;
	/**
	 * Last lines and colour drawn on the board. gTextColor starts at opaque black, which is
	 * exactly what the TextColor default "000000" becomes after checkPreferences subtracts
	 * 0x1000000.
	 */
	String gTextLine1 = new String();
	String gTextLine2 = new String();
	String gTextLine3 = new String();
	/**
	 * 0 shows the three custom lines, 1 the vacation countdown and 2 a fixed three-line message;
	 * checkPreferences derives it from the CustomText and CountVacation switches and redraws the
	 * board when it changes.
	 */
	int gStandContent = 0; // Type of message to show in the blackboard

	/**
	 * Day of month on which calculateDTV last drew the countdown. onVisibilityChanged redraws when
	 * today's day of month differs; only this one field is kept and compared, not month or year.
	 */
	int gLastDayCalc = 0;
	/**
	 * Target date of the countdown as last applied. checkPreferences compares its year, month and
	 * day with the preference to decide whether the board needs redrawing; the time of day it
	 * carries plays no part.
	 */
	Calendar gVacationsDate = Calendar.getInstance();

	// Scrolling management variables
	private boolean gManualScroll = false;
	/**
	 * When true, releasing a manual drag with the target beyond one scroll limit puts the camera
	 * at the opposite limit instead of leaving it where the drag stopped.
	 */
	private boolean gContScroll = false;
	/**
	 * Number of virtual screens for manual panning, read from ScreensNumber. Only 3, 5 and 7
	 * change gScreensLimit; any other count is stored here but keeps the previous limit.
	 */
	private int gNumberScreens = 5;
	private int gNumberScreensAnt = 5;
	/**
	 * How many steps to either side of centre manual panning may reach: 1, 2 or 3 for 3, 5 or 7
	 * screens. onTouchEvent multiplies it by the step size to get gMoveLimit.
	 */
	private int gScreensLimit = 2;
	/**
	 * X coordinate of the camera's look-at point while it follows scrolling; 0 is the centre.
	 * onOffsetsChanged sets it from the launcher, onTouchEvent from drags.
	 */
	private float gCameraScroll = 0f; // Current scrolling of the camera
	private float gCameraOrigin = 0f; // Original position (for manual
										// scrolling)
	private float gCameraTarget = 0f; // Destination (for manual scrolling)
	/**
	 * Auto-pan position on the camera curve as a parameter between 0 and 1. gCameraNextPoint
	 * starts just above it, so calculateNextPoint first moves forward along the curve.
	 */
	private float gCameraCurPoint = 0f; // Current animation point for Camera
	private float gCameraNextPoint = 0.01f; // Destination animation point for
											// Camera
	private float gTouchDown = 0f; // Touch initial point
	/**
	 * gTouchDown holds the last touch X seen. Each ACTION_MOVE compares the new X with it and then
	 * overwrites it, so drag direction is judged per move event rather than from where the gesture
	 * began.
	 */
	private float gTouchMove = 0f; // Touch end point
	/**
	 * Step, per-event amount and limit are recomputed in onTouchEvent from the screen count,
	 * orientation and viewport width on every touch event.
	 */
	private float gMoveStep = 0f; // Step for each screen scrolled
	private float gMoveAmount = 0f; // Distance to scroll
	private float gMoveLimit = 0f; // Maximum distance to scroll
	/**
	 * Read from AutoPanning. When true, or while the wallpaper shows in preview, onDrawFrame moves
	 * the look-at point along a curve instead of following gCameraScroll.
	 */
	private boolean gAutoPan = false; // Panning mode
	/**
	 * Change of curve parameter per frame. At 0.0015 a sweep from 0.01 to 0.98 takes about 0.97 /
	 * 0.0015 ≈ 647 frames, roughly 22 seconds at 30 frames a second.
	 */
	private float gPanSpeed = 0.0015f; // Panning speed
	/**
	 * Set by onSurfaceChanged. It picks both the launcher-offset mapping in onOffsetsChanged and
	 * which camera curve auto-pan samples.
	 */
	private int gOrientation = 0; // 0 - Vertical 1 - Horizontal

	/**
	 * Curve parameters for the parrot; the yacht and boat pairs below work the same way. moveAnims
	 * advances each pair by its speed and restarts it near 0 after it reaches 0.98.
	 */
	private float gParrotCurPoint = 0f;
	private float gParrotNextPoint = 0.1f;
	private float gParrotSpeed = 0.002f;

	private float gYachtCurPoint = 0f;
	private float gYachtNextPoint = 0.1f;
	private float gYachtSpeed = 0.0007f;

	private float gBoatCurPoint = 0f;
	private float gBoatNextPoint = 0.1f;
	private float gBoatSpeed = 0.00015f;

	// Colors
	private Number3D gColorSilk = new Number3D(0.99, 0.99, 0.93);
	private Number3D gColorStone = new Number3D(0.8, 0.8, 0.75);
	private Number3D gColorDolphin = new Number3D(0.19, 0.31, 0.31);
	private Number3D gColorWax = new Number3D(0.99, 0.93, 0.83);
	private Number3D gColorCover = new Number3D(0.92, 0.9, 0.66);
	private Number3D gColorLiqueur = new Number3D(0.65f, 0f, 0f);
	private Number3D gColorBlack = new Number3D(0f, 0f, 0f);
	private Number3D gColorRed = new Number3D(0.8f, 0.2f, 0.2f);

	// Materials
	private DiffuseMaterial gMatSilk1 = new DiffuseMaterial();
	/**
	 * These materials are created with the renderer, before the child-material arrays further
	 * down, so those arrays can hold them. The water, tree, shadow and sprite materials declared
	 * without a value are created later in initTextures, getSprite or the water setup methods.
	 */
	private DiffuseMaterial gMatSilk2 = new DiffuseMaterial();
	private DiffuseMaterial gMatCushion = new DiffuseMaterial();
	private DiffuseMaterial gMatWood1 = new DiffuseMaterial();
	private DiffuseMaterial gMatWood2 = new DiffuseMaterial();
	private DiffuseMaterial gMatWood4 = new DiffuseMaterial();
	private DiffuseMaterial gMatWood5 = new DiffuseMaterial();
	private DiffuseMaterial gMatSand1 = new DiffuseMaterial();
	private DiffuseMaterial gMatSand2 = new DiffuseMaterial();
	private DiffuseMaterial gMatDeck = new DiffuseMaterial();
	private DiffuseMaterial gMatStand = new DiffuseMaterial();
	private DiffuseMaterial gMatFrame = new DiffuseMaterial();
	private DiffuseMaterial gMatPetals = new DiffuseMaterial();
	private DiffuseMaterial gMatSteam = new DiffuseMaterial();
	private DiffuseMaterial gMatStone = new DiffuseMaterial();
	private DiffuseMaterial gMatYacht = new DiffuseMaterial();
	private DiffuseMaterial gMatBoat = new DiffuseMaterial();
	private DiffuseMaterial gMatMast = new DiffuseMaterial();
	private DiffuseMaterial gMatSail = new DiffuseMaterial();
	private DiffuseMaterial gMatWindow = new DiffuseMaterial();
	private DiffuseMaterial gMatDolphin = new DiffuseMaterial();
	private DiffuseMaterial gMatFire = new DiffuseMaterial();
	private DiffuseMaterial gMatWax = new DiffuseMaterial();
	private DiffuseMaterial gMatCover = new DiffuseMaterial();
	private DiffuseMaterial gMatGlass = new DiffuseMaterial();
	private DiffuseMaterial gMatLemon = new DiffuseMaterial();
	private DiffuseMaterial gMatLiqueur = new DiffuseMaterial();
	private DiffuseMaterial gMatSky = new DiffuseMaterial();
	private DiffuseMaterial gMatBamboo = new DiffuseMaterial();
	private DiffuseMaterial gMatRope = new DiffuseMaterial();
	private DiffuseMaterial gMatFoam = new DiffuseMaterial();
	/**
	 * gMatWater and gMatDeep stay null until the first setWater1 call, and gMatWater1 to
	 * gMatWater12 until the first setWater2 call.
	 */
	private WaterMaterial gMatDeep;
	private WaterMaterial gMatWater;
	private DiffuseMaterial gMatWater1;
	private DiffuseMaterial gMatWater2;
	private DiffuseMaterial gMatWater3;
	private DiffuseMaterial gMatWater4;
	private DiffuseMaterial gMatWater5;
	private DiffuseMaterial gMatWater6;
	private DiffuseMaterial gMatWater7;
	private DiffuseMaterial gMatWater8;
	private DiffuseMaterial gMatWater9;
	private DiffuseMaterial gMatWater10;
	private DiffuseMaterial gMatWater11;
	private DiffuseMaterial gMatWater12;
	private TransparentMaterial gMatParrot;
	private AdvancedTransparentMaterial gMatMoon;
	private AdvancedTransparentMaterial gMatBush;
	private AdvancedAlphaMaterial gMatRoof;
	private SpriteMaterial gMatFlames;
	private TreeMaterial gMatLeaves1;
	private AdvancedAlphaMaterial gMatLeaves2;
	private TransparentMaterial gMatTrunk;
	private ShadowMaterial gMatShadow1;

	// Textures
	private TextureInfo gTexSky;
	private TextureInfo gTexWood;
	private TextureInfo gTexDeck;
	private TextureInfo gTexParrot;
	private TextureInfo gTexYacht;
	private TextureInfo gTexLemon;
	private TextureInfo gTexSand1;
	private TextureInfo gTexSand2;
	private TextureInfo gTexMoon;
	private TextureInfo gTexFlame;
	private TextureInfo gTexWater;
	private TextureInfo gTexDeep;
	private TextureInfo gTexBed;
	private TextureInfo gTexUmbrella;
	private TextureInfo gTexCushion;
	private TextureInfo gTexBoard;
	private TextureInfo gTexFoam;
	private TextureInfo gTexLeavesDif;
	private TextureInfo gTexLeavesAlpha;
	private TextureInfo gTexTrunk;
	private TextureInfo gTexWater1;
	private TextureInfo gTexWater2;
	private TextureInfo gTexWater3;
	private TextureInfo gTexWater4;
	private TextureInfo gTexWater5;
	private TextureInfo gTexWater6;
	private TextureInfo gTexWater7;
	private TextureInfo gTexWater8;
	private TextureInfo gTexWater9;
	private TextureInfo gTexWater10;
	private TextureInfo gTexWater11;
	private TextureInfo gTexWater12;

	// Animation objects
	private ScaleAnimation3D gFoamAnimation;
	private VertexAnimationObject3D gParrot;
	private CatmullRomPath3D gParrotTransAnim;
	private Number3D[] gParrotTransPoint;

	private BaseObject3D gYacht;
	private CatmullRomPath3D gYachtTransAnim;
	private Number3D[] gYachtTransPoint;

	private BaseObject3D gBoat;
	private CatmullRomPath3D gBoatTransAnim;
	private Number3D[] gBoatTransPoint;

	private CatmullRomPath3D gCameraLookTransAnim;
	private Number3D[] gCameraLookTransPoint;
	private CatmullRomPath3D gCameraLookTransAnimH;
	private Number3D[] gCameraLookTransPointH;
	private DolphinAnimation gDolphinAnimation1;
	private DolphinAnimation gDolphinAnimation2;

	// Light objects
	private PointLight gPLight1;
	private PointLight gPLight2;
	private PointLight gPLight3;
	private PointLight gPLight4;
	private PointLight gPLight5;
	private PointLight gPLight6;
	private PointLight gPLight7;
	private PointLight gPLight8;
	private PointLight gPLight9;
	private PointLight gPLight10;
	private PointLight gPLight11;
	private PointLight gPLight12;
	private PointLight gPLight13;
	private PointLight gPLight14;
	private DirectionalLight gDLight1;
	private DirectionalLight gDLight2;
	private DirectionalLight gDLight3;
	private DirectionalLight gDLight4;
	private DirectionalLight gDLight5;
	private DirectionalLight gDLight6;
	private DirectionalLight gDLight7;
	private DirectionalLight gDLight8;

	// 3D Objects
	private BaseObject3D gSkyDome1;
	private BaseObject3D gSkyDome2;
	private BaseObject3D gSkyDome3;
	private BaseObject3D gSkyDome4;

	private BaseObject3D gUmbrella1;
	private BaseObject3D gUmbrella2;
	private BaseObject3D gUmbrella3;
	private BaseObject3D gUmbrella4;
	private BaseObject3D gUmbrella5;
	private BaseObject3D gUmb1Shadow;
	private BaseObject3D gUmb2Shadow;
	private BaseObject3D gUmb3Shadow;
	private BaseObject3D gUmb4Shadow;
	private BaseObject3D gUmb5Shadow;

	private BaseObject3D gBed1;
	private BaseObject3D gBed2;
	private BaseObject3D gBed1Shadow;
	private BaseObject3D gBed2Shadow;

	private BaseObject3D gCushion1;
	private BaseObject3D gCushion2;
	private BaseObject3D gCushion3;
	private BaseObject3D gCushion4;
	private BaseObject3D gCushion5;
	private BaseObject3D gCushion6;

	private BaseObject3D gSofa;
	private BaseObject3D gSofaShadow;

	private BaseObject3D gCocktail;

	private BaseObject3D gCandle1;
	private BaseObject3D gCandle2;
	private BaseObject3D gCandle3;
	private BaseObject3D gCandle4;
	private BaseObject3D gCandle5;

	private BaseObject3D[] gOcean;
	private BaseObject3D gFoam;
	private BaseObject3D gSea1;
	private BaseObject3D gSea2;
	private BaseObject3D gSea3;
	private BaseObject3D gSea4;
	private BaseObject3D gSand;
	private BaseObject3D gDeck;
	private BaseObject3D gStand;
	private BaseObject3D gStandShadow;

	private BaseObject3D gPalm1;
	private BaseObject3D gPalm2;
	private BaseObject3D gPalm4;
	private BaseObject3D gPalm4Shadow;
	private BaseObject3D gPalm5;
	private BaseObject3D gPalm5Shadow;
	private BaseObject3D gPalm6;
	private BaseObject3D gPalm7;
	int gLeavesCount = 0;

	private BaseObject3D gBush1;
	private BaseObject3D gBush2;
	private BaseObject3D gBush3;
	private BaseObject3D gBush4;
	private BaseObject3D gBush5;
	private BaseObject3D gBush6;
	private BaseObject3D gBush7;
	private BaseObject3D gBush8;
	private BaseObject3D gBushShadow1;
	private BaseObject3D gBushShadow2;
	private BaseObject3D gBushShadow3;
	private BaseObject3D gBushShadow4;

	private BaseObject3D gTorch1;
	private BaseObject3D gTorch2;

	private BaseObject3D gGazebo;
	private BaseObject3D gGazRoof1;
	private BaseObject3D gGazRoof2;
	private BaseObject3D gGazShadow;
	private BaseObject3D gGazMattress;
	private BaseObject3D gMoon;
	private BaseObject3D gDolphin1;
	private BaseObject3D gDolphin2;

	private BaseObject3D gFlames1;
	private BaseObject3D gFlames2;
	private BaseObject3D gFlames3;
	private BaseObject3D gFlames4;
	private BaseObject3D gFlames5;
	private BaseObject3D gFlames6;
	private BaseObject3D gFlames7;

	// Positions and children arrays

	private Number3D gSkyDome1Position = new Number3D(0.0f, -1.9f, -10.0f);
	private Number3D gSkyDome2Position = new Number3D(0.0f, -6.0f, -10.0f);
	private Number3D gSkyDome3Position = new Number3D(0.0f, -4.0f, -10.0f);
	private Number3D gSkyDome4Position = new Number3D(0.0f, -6.0f, -10.0f);

	private Number3D gUmbPosition1 = new Number3D(-1.0f, -1.5f, -19.0f);
	private Number3D gUmb1ShadowPosition = new Number3D(-1.0f, -1.5f, -18.8f);
	private Number3D gUmbPosition2 = new Number3D(1.0f, -1.5f, -19.0f);
	private Number3D gUmb2ShadowPosition = new Number3D(1.0f, -1.5f, -18.8f);
	private Number3D gUmbPosition3 = new Number3D(-1.0f, -1.5f, -16.0f);
	private Number3D gUmb3ShadowPosition = new Number3D(-1.0f, -1.5f, -15.8f);
	private Number3D gUmbPosition4 = new Number3D(1.0f, -1.5f, -16.0f);
	private Number3D gUmb4ShadowPosition = new Number3D(1.0f, -1.5f, -16.0f);
	private Number3D gUmbPosition5 = new Number3D(0.0f, -1.5f, -12.5f);
	private Number3D gUmb5ShadowPosition = new Number3D(0.0f, -1.5f, -12.3f);

	private String gUmbChildren[] = { "Umbrella", "Stick", "Table" };
	/**
	 * Java runs field initialisers in declaration order, so the DiffuseMaterial objects above
	 * already exist and this array holds those same instances. Index i pairs with the child name
	 * at index i of gUmbChildren, and loadSerCont relies on that pairing. The same holds for the
	 * other material arrays below.
	 */
	private DiffuseMaterial gUmbMaterials[] = { gMatSilk1, gMatWood1,
			gMatWood1 };

	private Number3D gBedPosition1 = new Number3D(0.0f, -1.5f, -19.0f);
	private Number3D gBed1ShadowPosition = new Number3D(-0.015f, -1.5f, -18.9f);
	private Number3D gBedPosition2 = new Number3D(0.0f, -1.5f, -16.0f);
	private Number3D gBed2ShadowPosition = new Number3D(-0.015f, -1.5f, -16.0f);

	private String gBedChildren[] = { "Mattress", "Legs" };
	private DiffuseMaterial gBedMaterials[] = { gMatSilk2, gMatWood2 };

	private Number3D gCushionPosition1 = new Number3D(-0.27f, -1.28f, -19.0f);
	private Number3D gCushionPosition2 = new Number3D(0.15f, -1.28f, -16.0f);
	private Number3D gCushionPosition3 = new Number3D(-0.5f, -0.98f, -10.45f);
	private Number3D gCushionPosition4 = new Number3D(-0.2f, -0.98f, -10.4f);
	private Number3D gCushionPosition5 = new Number3D(-4.5f, -1.175f, -20.2f);
	private Number3D gCushionPosition6 = new Number3D(-5.1f, -1.15f, -20.4f);

	private Number3D gSofaPosition = new Number3D(0.0f, -1.52f, -10.5f);
	private Number3D gSofaShadowPosition = new Number3D(0.0f, -1.5f, -10.2f);
	private String gSofaChildren[] = { "Silk", "Wood" };
	private DiffuseMaterial gSofaMaterials[] = { gMatSilk2, gMatWood2 };

	private Number3D gCocktailPosition = new Number3D(-0.8f, -1.15f, -19.3f);
	private String gCocktailChildren[] = { "Glass", "Lemon", "Liqueur" };
	private DiffuseMaterial gCocktailMaterials[] = { gMatGlass, gMatLemon,
			gMatLiqueur };

	private Number3D gCandlePosition1 = new Number3D(-1.0f, -1.2f, -19.0f);
	private Number3D gCandlePosition2 = new Number3D(1.0f, -1.2f, -19.0f);
	private Number3D gCandlePosition3 = new Number3D(-1.0f, -1.2f, -16.0f);
	private Number3D gCandlePosition4 = new Number3D(1.0f, -1.2f, -16.0f);
	private Number3D gCandlePosition5 = new Number3D(0.0f, -1.2f, -12.5f);
	private String gCandleChildren[] = { "Cover", "Wax" };
	private DiffuseMaterial gCandleMaterials[] = { gMatCover, gMatWax };

	private Number3D gOceanPosition = new Number3D(0.0f, -1.75f, -15.8f);
	/**
	 * Index of the ocean frame changeWaterTexture shows next, always kept in 0..11.
	 */
	int gWaterSwitch = 0;
	int gWaterDirection = 0;
	boolean gWaterReverse = false;
	private Number3D gFoamPosition = new Number3D(0.0f, -1.65f, -14.12f);

	private Number3D gSeaPosition1 = new Number3D(0.0f, -1.78f, -14.5f);
	private Number3D gSeaPosition2 = new Number3D(0.0f, -1.78f, -1.0f);
	private Number3D gSeaPosition3 = new Number3D(0.0f, -1.78f, -14.5f);
	private Number3D gSeaPosition4 = new Number3D(0.0f, -1.78f, -1.0f);

	private Number3D gSandPosition = new Number3D(0.0f, -1.97f, -29.4f);
	private String gSandChildren[] = { "Wet", "Sand" };
	private DiffuseMaterial gSandMaterials[] = { gMatSand2, gMatSand1 };

	private Number3D gDeckPosition = new Number3D(0.0f, -1.5f, -14.5f);

	private Number3D gStandPosition = new Number3D(2.0f, -1.5f, -21.0f);
	private String gStandChildren[] = { "Frame", "Board" };
	private DiffuseMaterial gStandMaterials[] = { gMatFrame, gMatStand };
	private Number3D gStandShadowPosition = new Number3D(2.0f, -1.5f, -20.5f);

	private Number3D gPalmPosition1 = new Number3D(-9.0f, -4.4f, -19.0f);
	private Number3D gPalmPosition2 = new Number3D(-11.5f, -2.5f, -19.5f);
	private Number3D gPalmPosition4 = new Number3D(7.0f, -1.99f, -19.5f);
	private Number3D gPalmPosition5 = new Number3D(6.9f, -2.0f, -20.5f);
	private Number3D gPalmPosition6 = new Number3D(8.5f, -1.99f, -19.5f);
	private Number3D gPalmPosition7 = new Number3D(8.4f, -1.99f, -20.5f);
	private Number3D gPalmPosition4Shadow = new Number3D(7.0f, -1.96f, -19.5f);
	private Number3D gPalmPosition5Shadow = new Number3D(7.0f, -1.96f, -19.5f);

	private String gPalmChildren[] = { "Leaves", "Trunk" };
	/**
	 * Filled in initTextures rather than here, because the leaf and trunk materials they hold are
	 * created there and would still be null at this point.
	 */
	private AMaterial gPalmMaterials1[] = new AMaterial[2];
	private AMaterial gPalmMaterials2[] = new AMaterial[2];

	private Number3D gBushPosition1 = new Number3D(-4.6f, -2.05f, -21.05f);
	private Number3D gBushPosition2 = new Number3D(-5.3f, -1.8f, -21.1f);
	private Number3D gBushPosition3 = new Number3D(-6.3f, -1.6f, -20.2f);
	private Number3D gBushPosition4 = new Number3D(-7.0f, -1.6f, -20.8f);
	private Number3D gBushPosition5 = new Number3D(6.8f, -2.05f, -19.6f);
	private Number3D gBushPosition6 = new Number3D(6.7f, -2.05f, -20.5f);
	private Number3D gBushPosition7 = new Number3D(8.3f, -2.05f, -19.5f);
	private Number3D gBushPosition8 = new Number3D(8.2f, -2.05f, -20.5f);

	private Number3D gBushShadowPosition1 = new Number3D(-4.6f, -1.96f, -21.05f);
	private Number3D gBushShadowPosition2 = new Number3D(6.9f, -1.96f, -19.4f);
	private Number3D gBushShadowPosition3 = new Number3D(6.7f, -1.96f, -20.5f);
	private Number3D gBushShadowPosition4 = new Number3D(8.2f, -1.96f, -20.5f);

	private Number3D gTorchPosition1 = new Number3D(-4.0, -2.1f, -19.4);
	private Number3D gTorchPosition2 = new Number3D(-6.3f, -2.1f, -19.35);
	private String gTorchChildren[] = { "bamboo", "rope", "wood" };
	private DiffuseMaterial gTorchMaterials[] = { gMatBamboo, gMatRope,
			gMatWood4 };

	Number3D gFlamePosition1 = new Number3D(-1.0f, -1.12f, -19.0f);
	Number3D gFlamePosition2 = new Number3D(1.0f, -1.12f, -19.0f);
	Number3D gFlamePosition3 = new Number3D(-1.0f, -1.12f, -16.0f);
	Number3D gFlamePosition4 = new Number3D(1.0f, -1.12f, -16.0f);
	Number3D gFlamePosition5 = new Number3D(0.0f, -1.12f, -12.5f);
	Number3D gFlamePosition6 = new Number3D(-3.95f, -0.5, -19.4);
	Number3D gFlamePosition7 = new Number3D(-6.25, -0.5, -19.35);
	/**
	 * Frame counter for the flame sprite sheet, advanced by onDrawFrame in setup 4.
	 */
	int gFlameCount = 0;

	private Number3D gGazPosition = new Number3D(-5.0f, -2.1f, -20.0f);
	private Number3D gGazRoofPosition = new Number3D(-5.0f, -2.74f, -20.0f);
	private String gGazChildren[] = { "Railing", "Wood", "Stone", "Floor" };
	private DiffuseMaterial gGazMaterials[] = { gMatWood5, gMatWood5,
			gMatStone, gMatWood5 };
	private Number3D gGazShadowPosition = new Number3D(-6.0f, -1.97f, -19.7f);
	private Number3D gGazMattressPosition = new Number3D(-5.1f, -1.6f, -19.7f);

	private Number3D gParrotPosition = new Number3D(0f, 5f, -10.0f);
	private Number3D gYachtPosition = new Number3D(23.0f, -2.0f, -3.5f);
	private Number3D gBoatPosition = new Number3D(10.0f, -2.1f, 0.5f);
	private String gBoatChildren[] = { "Boat", "Mast", "Sail", "SailColor",
			"Window" };
	private DiffuseMaterial gBoatMaterials[] = { gMatBoat, gMatMast, gMatSail,
			gMatBoat, gMatWindow };
	private Number3D gDolphinPosition1 = new Number3D(36.0, -2.6, 0.5);
	private Number3D gDolphinPosition2 = new Number3D(36.5, -2.6, 0.5);
	private Number3D gMoonPosition = new Number3D(1.0f, 2.0f, -16.0f);

	/**
	 * Frame number handed to the two animated water materials as their time value in setup 2.
	 */
	private float gTime = 0f;

	// FUNCTIONS

	// Constructor
	public BeachInBaliRenderer(Context context) {
		super(context);
		// Per-frame amounts elsewhere, such as curve speeds, sky rotation and switching the water
		// frame every fifth frame, turn into real-time rates through this rate; at 30 frames a
		// second the water frame changes six times a second.
		setFrameRate(30);
		setFogEnabled(false);
		setMaxLights(2);

		mPostProcessingRenderer.setEnabled(false);
	}

	// Scene initialization
	public void initScene() {
		// Camera initialization:
		mCamera.setPosition(0.0f, -0.5f, -22.5f);
		// The camera keeps this position; later code only moves its look-at point along X, so
		// panning turns the view rather than moving the camera.
		mCamera.setLookAt(0, 0.5f, 0);
		mCamera.setFieldOfView(60.0f);
		mCamera.setFarPlane(100);

		// Light initialization
		gPLight1 = new PointLight();
		// All lights exist before initTextures and initObjects run, because the object loaders
		// attach these instances to the meshes and setLights later changes them in place.
		gPLight2 = new PointLight();
		gPLight3 = new PointLight();
		gPLight4 = new PointLight();
		gPLight5 = new PointLight();
		gPLight6 = new PointLight();
		gPLight7 = new PointLight();
		gPLight8 = new PointLight();
		gPLight9 = new PointLight();
		gPLight10 = new PointLight();
		gPLight11 = new PointLight();
		gPLight12 = new PointLight();
		gPLight13 = new PointLight();
		gPLight14 = new PointLight();

		gDLight1 = new DirectionalLight();
		gDLight2 = new DirectionalLight();
		gDLight3 = new DirectionalLight();
		gDLight4 = new DirectionalLight();
		gDLight5 = new DirectionalLight();
		gDLight6 = new DirectionalLight();
		gDLight7 = new DirectionalLight();
		gDLight8 = new DirectionalLight();

		// Initialize textures, animations, objects, colours and ambient
		initTextures();
		// Order matters: initObjects needs the materials from initTextures, and setColor and
		// setAmbient work on objects that initObjects creates.
		initAnims();
		initObjects();
		// gToDNew is still 1 at this point, so setAmbient and setCompText change nothing except
		// setting gToDRend to 1. The morning setup is applied by the first onDrawFrame.
		setColor();
		setAmbient();
		setCompText();

		// If the base class does not yet report the scene as initialised here, this call does
		// nothing and leaves gCheckPreferences set, so the first onDrawFrame applies the
		// preferences instead.
		checkPreferences();

		// Set last, after every object exists, so onVisibilityChanged never redraws the countdown
		// against a half-built scene.
		gInitialized = true;
	}

	// Auxiliary function to insert and erase objects to a container
	private void changeChildren(Stack<BaseObject3D> pToInsert, int pPosition,
			Stack<BaseObject3D> pToErase) {
		// Rebuilds the renderer's child list so that the objects in pToInsert land just before the
		// child now at index pPosition, after any objects in pToErase have been removed. The clone
		// keeps the old order while clearChildren empties the live list. Example: [sky1, sky2,
		// sky3, sky4, sand] with pPosition 1 becomes [sky1, inserted objects, sky2, sky3, sky4,
		// sand]. If pPosition is not below the size left after erasing, pToInsert is never added.
		// pToErase may be null.
		Stack<BaseObject3D> lChildren = (Stack<BaseObject3D>) super
				.getChildren().clone();
		if (pToErase != null) {
			for (int i = 0; i < pToErase.size(); i++) {
				lChildren.remove(pToErase.get(i));
			}
		}
		super.clearChildren();
		for (int i = 0; i < lChildren.size(); i++) {
			if (i == pPosition) {
				for (int j = 0; j < pToInsert.size(); j++) {
					super.addChild(pToInsert.get(j));
				}
			}
			super.addChild(lChildren.get(i));
		}
	}

	// Start the animations once the surface exists
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		// Call the parent class onSurfaceCreated
		super.onSurfaceCreated(gl, config);
		// gDolphinAnimation1, gDolphinAnimation2 and gFoamAnimation are created in initObjects, so
		// that method must have run before these calls or they fail on null fields.
		gDolphinAnimation1.start();
		gDolphinAnimation2.start();
		gFoamAnimation.start();

	}

	// Verify screen orientation
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Taller than wide counts as portrait (0), anything else, including a square surface, as
		// landscape (1).
		if (height > width) {
			gOrientation = 0;
		} else {
			gOrientation = 1;
		}
		// Manual-panning step sizes differ between orientations (18 against 6 for five screens),
		// so a scroll reached in the old orientation is reset to centre.
		if (gManualScroll)
			gCameraScroll = 0;
		super.onSurfaceChanged(gl, width, height);
	}

	// Check Preferences when resuming and recalculate ToD if needed
	public void onVisibilityChanged(boolean visible) {
		// Hiding stops drawing. Showing raises the preference flag, refreshes the countdown if the
		// day changed, requests the time-of-day setup again, and only then lets frames draw.
		if (!visible) {
			gDraw = false;
			System.gc();
		} else {
			gCheckPreferences = true;

			// The countdown is only redrawn when it is the board content and initScene has
			// finished, since calculateDTV swaps the board texture that initTextures made.
			if (gInitialized && gStandContent == 1) {
				Calendar lCalToday = Calendar.getInstance();
				if (lCalToday.get(Calendar.DAY_OF_MONTH) != gLastDayCalc) {
					calculateDTV(gVacationsDate, lCalToday);
				}
			}
			calculateTOD();
			gDraw = true;
		}
		super.onVisibilityChanged(visible);

	}

	/**
	 * Runs once per frame while gDraw is true, in this order: parent draw, frame count, pending
	 * preferences, time-of-day check and setup, camera, sky rotation, flame sprite, water,
	 * curve-driven objects, then leaves.
	 */
	public void onDrawFrame(GL10 glUnused) {
		if (gDraw) {
			// Compute Scene
			super.onDrawFrame(glUnused);
			// Post-increment: gTime receives the count from before this frame's increment, so it
			// is 0 on the first frame.
			gTime = mFrameCount++;
			checkPreferences();

			// Example after initScene: gToDRend is 1 and gToDFix is 0, so calculateTOD sets
			// gToDNew to 2. The next test then runs the morning setAmbient and setCompText, and
			// setAmbient sets gToDRend to 2. On later frames gToDNew and gToDRend match, so the
			// setup is skipped. If gToDFix is 1, calculateTOD is not called here and the setup
			// waits for onVisibilityChanged to call it.
			if (gToDRend != gToDFix) {
				calculateTOD();
			}
			// setCompText runs after setAmbient has already copied gToDNew into gToDRend, but it
			// reads gToDNew itself, so it still loads the morning textures.
			if (gToDRend != gToDNew) {
				setAmbient();
				setCompText();
			}
			// In the wallpaper preview the curve-driven pan runs even when AutoPanning is off;
			// otherwise the look-at X simply follows gCameraScroll from launcher offsets or touch
			// drags.
			if ((!gAutoPan) && !(mWallpaperEngine.isPreview())) { // Follow
																	// the
																	// scroll
																	// offset
				mCamera.setLookAt(gCameraScroll, 0.5F, 0f);
			} else {
				// Calculate points for Catmull-Rom interpolation
				float lNextPoint = calculateNextPoint(gCameraCurPoint,
						gCameraNextPoint, gPanSpeed);
				// calculateNextPoint steps forward while the current parameter is below the next
				// one. Example at speed 0.0015: current 0, next 0.01 gives current 0.01, next
				// 0.0115, which the lower check below raises to 0.012. Once current reaches 0.98
				// next is set to 0.978, below it, so the sweep reverses; at 0.01 or less next
				// becomes 0.012 and it runs forward again.
				gCameraCurPoint = gCameraNextPoint;
				gCameraNextPoint = lNextPoint;
				// Portrait samples the wider curve, x from -52 to 52; landscape the narrower one
				// from -24 to 24.
				if (gOrientation == 0) {
					mCamera.setLookAt(gCameraLookTransAnim
							.calculatePoint(gCameraCurPoint));
				} else {
					mCamera.setLookAt(gCameraLookTransAnimH
							.calculatePoint(gCameraCurPoint));
				}
				if (gCameraCurPoint >= 0.98) {
					gCameraNextPoint = 0.978f;
				} else if (gCameraCurPoint <= 0.01) {
					gCameraNextPoint = 0.012f;
				}
			}
			// In setup 2 the visible sky dome turns 0.03 per frame on Y, about 0.9 a second at 30
			// frames a second, one full 360 in roughly 400 seconds.
			if (gToDRend == 2)
				gSkyDome2.setRotY(gSkyDome2.getRotY() + 0.03f);
			if (gToDRend == 4) {
				// gFlameCount runs 0..30, so gFlameCount / 2 gives tiles 0..15. That fills
				// the 4 x 4 grid of 0.25-sized tiles, with each tile held for two frames and the
				// last for one.
				gMatFlames.setCurrentFrame(gFlameCount / 2);
				gMatFlames.setTileSize(0.25f);
				gMatFlames.setNumTileRows(4);

				// The post-increment tests the old count: values 0 to 30 are all used and the
				// frame after 30 starts again at 0, a 31-frame cycle, just over one second at 30
				// frames a second.
				if (gFlameCount++ >= 30) {
					gFlameCount = 0;
				}
			}
			// Decompose the sequential array of textures to static ones with
			// time management
			if (gToDRend == 2) {
				// Setup 2 shows the WaterMaterial seas, which animate from gTime. Any other setup
				// cycles the twelve ocean frames instead.
				gMatWater.setTime(gTime);
				gMatDeep.setTime(gTime);
			} else {
				// One frame switch every fifth frame. gOcean must already have been built by
				// setWater2 for this branch to run.
				if (mFrameCount % 5 == 0) {
					changeWaterTexture();
				}
			}
			moveAnims();
			// gLeavesCount climbs to 5000 and wraps to 0, keeping the leaf material's time value
			// bounded.
			gMatLeaves1.setTime(gLeavesCount);
			if (gLeavesCount++ >= 5000)
				gLeavesCount = 0;
		} else {
			System.gc();
		}
	}

	// Follow the launcher scrolling when manual panning is off
	public void onOffsetsChanged(float xOffset, float yOffset, float xStep,
			float yStep, int xPixels, int yPixels) {
		// Maps the launcher offset from 0 to 1 onto a look-at X. Portrait gives -35 to 35, so 0.5
		// gives 0 and 0.75 gives 17.5; landscape gives -13 to 13. With manual panning on, launcher
		// offsets are ignored.
		if (!gManualScroll) {
			if (gOrientation == 0) {
				gCameraScroll = 70f * xOffset - 35f;
			} else {
				gCameraScroll = 26f * xOffset - 13f;
			}
		}
	}

	public void onTouchEvent(MotionEvent event) {
		// Calculate View scrolling
		// Calculate scrolling parameters once surface has been created if needed
		if (gManualScroll) {
			// Portrait step: 90 / gNumberScreens is integer division, so 5 screens give 18, 7 give
			// 12 and 3 give 30. With a 720-pixel viewport gMoveAmount is 18 / 720 × 8 = 0.2 per
			// move event, and the limit for five screens is 18 × 2 = 36.
			if (gOrientation == 0) {
				gMoveStep = 90 / gNumberScreens;
				gMoveAmount = (gMoveStep / mViewportWidth) * 8F;
				gMoveLimit = gMoveStep * gScreensLimit;
			} else {
				// Landscape step: 60 / (5 × 2) = 6 for five screens, so the limit is 12; three
				// screens give 10 with limit 10.
				gMoveStep = 60 / (gNumberScreens * 2);
				gMoveAmount = (gMoveStep / mViewportWidth) * 8F;
				gMoveLimit = gMoveStep * gScreensLimit;
			}
			// Start screen movement
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				gTouchDown = event.getX();
				// 99 marks that no target has been chosen in this gesture yet; the first move
				// event in either direction sets one relative to the scroll at that time.
				gCameraTarget = 99F;
				gCameraOrigin = gCameraScroll;
				// Move the screen according to pixel movement
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				gTouchMove = event.getX();
				// Finger moving right: the first target is one step left of the origin, and the
				// look-at X drops by gMoveAmount per move event until it passes the target,
				// provided the target lies within -gMoveLimit.
				if (gTouchDown < gTouchMove) {
					if (gCameraTarget == 99F) {
						gCameraTarget = gCameraOrigin - gMoveStep;
					}
					// A target to the right of the origin means the gesture first went the other
					// way; the target becomes the old origin and the origin moves one step right,
					// so the camera heads back to where it started.
					if ((gCameraTarget != 99F) && (gCameraTarget > gCameraOrigin)) {
						gCameraTarget = gCameraOrigin;
						gCameraOrigin = gCameraTarget + gMoveStep;
					}
					if (gCameraTarget >= -gMoveLimit) {
						if (gCameraScroll >= gCameraTarget) {
							gCameraScroll -= gMoveAmount;
						}
					}
				} else if (gTouchDown > gTouchMove) {
					// Finger moving left mirrors the branch above: the first target is one step
					// right of the current scroll, and the scroll grows while it is at or below
					// the target and the target is within +gMoveLimit.
					if (gCameraTarget == 99F) {
						gCameraTarget = gCameraScroll + gMoveStep;
					}
					if ((gCameraTarget != 99F) && (gCameraTarget < gCameraOrigin)) {
						gCameraTarget = gCameraOrigin;
						gCameraOrigin = gCameraTarget - gMoveStep;
					}
					if (gCameraTarget <= gMoveLimit) {
						if (gCameraScroll <= gCameraTarget) {
							gCameraScroll += gMoveAmount;
						}
					}
				}
				// The stored X becomes this event's, so the next move event's direction is judged
				// against it.
				gTouchDown = gTouchMove;
				// Calculate final scrolling to center on the closest image
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// On release the camera snaps to the target when it is within ±gMoveLimit. Without
				// continuous scrolling, a tap with no move leaves the target at 99, outside every
				// limit, so the scroll is unchanged.
				if (gCameraTarget >= -gMoveLimit
						&& gCameraTarget <= gMoveLimit) {
					gCameraScroll = gCameraTarget;
				}
				// Continuous scrolling wraps around: a target beyond -gMoveLimit jumps to
				// +gMoveLimit and one beyond +gMoveLimit to -gMoveLimit.
				if (gContScroll) {
					if (gCameraTarget < -gMoveLimit) {
						gCameraScroll = gMoveLimit;
					} else if (gCameraTarget > gMoveLimit) {
						gCameraScroll = -gMoveLimit;
					} else {
						gCameraScroll = gCameraTarget;
					}
				}
			}
		}
	}

	// Changes in preferences
	public void setSharedPreferences(SharedPreferences sharedPreferences) {
		super.setSharedPreferences(sharedPreferences);
		// Only flags the change; the values are read by the next checkPreferences call, normally
		// from onDrawFrame.
		gCheckPreferences = true;
	}

	// Apply changed preferences
	public void checkPreferences() {
		// Works only when a change is pending, the base class reports the scene initialised and
		// preferences exist. Otherwise it returns without clearing the flag, so a later call tries
		// again.
		if (gCheckPreferences && getSceneInitialized()
				&& preferences != null) {
			// Left panning options change
			gAutoPan = preferences.getBoolean("AutoPanning", false);
			// Numeric preferences are stored as strings. A value that does not parse makes
			// parseFloat or parseInt throw, and nothing in this method catches it.
			gPanSpeed = Float.parseFloat(preferences.getString("SpeedPanning",
					"0.0015"));

			// Right panning options change
			boolean lManualScroll = preferences
					.getBoolean("ManualPanning", false);
			int lNumberScreens = Integer.parseInt(preferences.getString(
					"ScreensNumber", "5"));

			// The scroll is recentred only when manual panning is switched on or its screen count
			// changes while it is on. Turning manual panning off keeps gNumberScreens and
			// gScreensLimit as they were.
			if (lManualScroll) {
				if (gManualScroll != lManualScroll
						|| gNumberScreens != lNumberScreens) {
					gNumberScreens = lNumberScreens;
					// Counts other than 3, 5 and 7 store the new gNumberScreens but keep the
					// previous gScreensLimit.
					if (gNumberScreens == 3) {
						gScreensLimit = 1;
					} else if (gNumberScreens == 5) {
						gScreensLimit = 2;
					} else if (gNumberScreens == 7) {
						gScreensLimit = 3;
					}

					if (gNumberScreens != gNumberScreensAnt) {
						gNumberScreensAnt = gNumberScreens;
					}
					gCameraScroll = 0.0f;
				}
			}
			gManualScroll = lManualScroll;
			gContScroll = preferences.getBoolean("ContScroll", false);

			// With SelectTod off gToDFix becomes 0, which gToDRend (1 or 2) never equals, so
			// onDrawFrame calls calculateTOD on every frame.
			gSelectToD = preferences.getBoolean("SelectTod", false);
			if (gSelectToD) {
				gToDFix = Integer.parseInt(preferences
						.getString("FixedTod", "2"));
			} else {
				gToDFix = 0;
			}

			// Bed color
			if (gBedColor != Integer.parseInt(preferences.getString("BedColor",
					"5"))) {
				// Values 1 to 4 pick a pillow pattern; any other value gets the plain silk that
				// initTextures loaded. changeTexture hands back a new TextureInfo that must
				// replace gTexBed, because the old one has been removed from the texture manager
				// and its bitmap recycled.
				gBedColor = Integer.parseInt(preferences.getString("BedColor",
						"5"));
				Log.d("Bed", "Bed: " + String.valueOf(gBedColor));
				switch (gBedColor) {
				case 1:
					gTexBed = changeTexture(gMatSilk2, gTexBed, R.drawable.pillowblue);
					break;
				case 2:
					gTexBed = changeTexture(gMatSilk2, gTexBed, R.drawable.pillowgrey);
					break;
				case 3:
					gTexBed = changeTexture(gMatSilk2, gTexBed, R.drawable.pillowpurple);
					break;
				case 4:
					gTexBed = changeTexture(gMatSilk2, gTexBed, R.drawable.pillowred);
					break;
				default:
					Log.d("Bed", "Bed: " + String.valueOf(gBedColor));
					gTexBed = changeTexture(gMatSilk2, gTexBed, R.drawable.silk);
				}
			}
			// Cocktail liqueur
			if (gCocktailColor != Integer.parseInt(preferences.getString(
					"CocktailColor", "A40000"), 16) - 0x1000000) {
				// Example: the default "A40000" parses to 0xA40000, and 0xA40000 − 0x1000000 is
				// the int 0xFFA40000, the same RGB with full alpha. The colour goes straight to
				// the Liqueur child; no texture is involved.
				gCocktailColor = Integer.parseInt(preferences.getString(
						"CocktailColor", "A40000"), 16) - 0x1000000;
				gCocktail.getChildByName(gCocktailChildren[2]).setColor(
						gCocktailColor);
			}
			// Cushion color
			if (gCushionColor != Integer.parseInt(preferences.getString(
					"CushionColor", "1"))) {
				// Values 1 to 4, 6 and 7 pick a pattern; 5 and every other value fall through to
				// silk. The result replaces gTexCushion for the same reason as gTexBed.
				gCushionColor = Integer.parseInt(preferences.getString(
						"CushionColor", "1"));
				switch (gCushionColor) {
				case 1:
					gTexCushion = changeTexture(gMatCushion, gTexCushion,
							R.drawable.pillowblue);
					break;
				case 2:
					gTexCushion = changeTexture(gMatCushion, gTexCushion,
							R.drawable.pillowgrey);
					break;
				case 3:
					gTexCushion = changeTexture(gMatCushion, gTexCushion,
							R.drawable.pillowpurple);
					break;
				case 4:
					gTexCushion = changeTexture(gMatCushion, gTexCushion,
							R.drawable.pillowred);
					break;
				case 6:
					gTexCushion = changeTexture(gMatCushion, gTexCushion,
							R.drawable.pillowsquare);
					break;
				case 7:
					gTexCushion = changeTexture(gMatCushion, gTexCushion,
							R.drawable.pillowstraw);
					break;
				default:
					gTexCushion = changeTexture(gMatCushion, gTexCushion, R.drawable.silk);
				}
			}
			// Deck type
			if (gDeckType != Integer.parseInt(preferences.getString("DeckType",
					"2"))) {
				// gTexDeck itself is passed to updateTextureComp and kept, unlike changeTexture
				// which returns a new TextureInfo, so gMatDeck is not touched. Unknown values use
				// the same images as type 2.
				gDeckType = Integer.parseInt(preferences.getString("DeckType",
						"2"));
				switch (gDeckType) {
				case 1:
					mTextureManager.updateTextureComp(gTexDeck,
							R.drawable.deck3b128, R.drawable.deck3b, mContext);
					break;
				case 2:
					mTextureManager.updateTextureComp(gTexDeck,
							R.drawable.deck128, R.drawable.deck, mContext);
					break;
				case 3:
					mTextureManager.updateTextureComp(gTexDeck,
							R.drawable.deckb128, R.drawable.deckb, mContext);
					break;
				case 4:
					mTextureManager.updateTextureComp(gTexDeck,
							R.drawable.deck3128, R.drawable.deck3, mContext);
					break;
				case 5:
					mTextureManager.updateTextureComp(gTexDeck,
							R.drawable.deckw128, R.drawable.deckw, mContext);
					break;
				default:
					mTextureManager.updateTextureComp(gTexDeck,
							R.drawable.deck128, R.drawable.deck, mContext);
					break;
				}
			}
			// Furniture type
			if (gFornitureType != Integer.parseInt(preferences.getString(
					"FornitureType", "2"))) {
				// gTexWood is shared by the Wood1, Wood2, Wood4, Wood5 and Mast materials, so one
				// update reaches the umbrella sticks and tables, bed legs, sofa frame, torches,
				// gazebo and boat mast together.
				gFornitureType = Integer.parseInt(preferences.getString(
						"FornitureType", "2"));
				switch (gFornitureType) {
				case 1:
					mTextureManager.updateTextureComp(gTexWood,
							R.drawable.wood2a64, R.drawable.wood2a, mContext);
					break;
				case 2:
					mTextureManager.updateTextureComp(gTexWood,
							R.drawable.teak164, R.drawable.teak1, mContext);
					break;
				case 3:
					mTextureManager.updateTextureComp(gTexWood,
							R.drawable.wood31a64, R.drawable.wood31a, mContext);
					break;
				case 4:
					mTextureManager.updateTextureComp(gTexWood,
							R.drawable.woodblue64, R.drawable.woodblue,
							mContext);
					break;
				default:
					mTextureManager.updateTextureComp(gTexWood,
							R.drawable.teak164, R.drawable.teak1, mContext);
					break;
				}
			}

			// Boat sail color
			if (gSailColor != Integer.parseInt(preferences.getString(
					"SailColor", "A40000"), 16) - 0x1000000) {
				// Same hex-to-ARGB conversion as the cocktail colour; the result colours the Sail
				// child of the boat.
				gSailColor = Integer.parseInt(preferences.getString(
						"SailColor", "A40000"), 16) - 0x1000000;
				gBoat.getChildByName(gBoatChildren[2]).setColor(gSailColor);
			}

			// Sand type
			if (gSandType != Integer.parseInt(preferences.getString(
					"SandType", "1"))) {
				// Two textures change together: gTexSand1 for the Sand child and gTexSand2 for the
				// Wet child of the sand container, through gMatSand1 and gMatSand2.
				gSandType = Integer.parseInt(preferences.getString("SandType",
						"1"));
				switch (gSandType) {
				case 1:
					mTextureManager.updateTextureComp(gTexSand1,
							R.drawable.sand01retouched2128,
							R.drawable.sand01retouched2, mContext);
					mTextureManager.updateTextureComp(gTexSand2,
							R.drawable.sand01wet3128, R.drawable.sand01wet3,
							mContext);
					break;
				case 2:
					mTextureManager.updateTextureComp(gTexSand1,
							R.drawable.sanddune128, R.drawable.sanddune,
							mContext);
					mTextureManager.updateTextureComp(gTexSand2,
							R.drawable.sand01wet3w128, R.drawable.sand01wet3w,
							mContext);
					break;
				default:
					mTextureManager.updateTextureComp(gTexSand1,
							R.drawable.sand01retouched2128,
							R.drawable.sand01retouched2, mContext);
					mTextureManager.updateTextureComp(gTexSand2,
							R.drawable.sand01wet3128, R.drawable.sand01wet3,
							mContext);
					break;
				}
			}

			// Umbrella color
			if (gUmbColor != Integer.parseInt(preferences.getString("UmbColor",
					"17"))) {
				// Sixteen patterns selected by 1 to 16. The preference default "17" and any other
				// value fall to silk, while the starting texture from initTextures is the grey
				// pattern of value 5.
				gUmbColor = Integer.parseInt(preferences.getString("UmbColor",
						"17"));
				switch (gUmbColor) {
				case 1:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbblue64, R.drawable.umbblue, mContext);
					break;
				case 2:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbblueplain64, R.drawable.umbblueplain,
							mContext);
					break;
				case 3:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbbluesp264, R.drawable.umbbluesp2,
							mContext);
					break;
				case 4:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbbluetri64, R.drawable.umbbluetri,
							mContext);
					break;
				case 5:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbgrey64, R.drawable.umbgrey, mContext);
					break;
				case 6:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbgreyplain64, R.drawable.umbgreyplain,
							mContext);
					break;
				case 7:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbgreyksp264, R.drawable.umbgreyksp2,
							mContext);
					break;
				case 8:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbgreytri64, R.drawable.umbgreytri,
							mContext);
					break;
				case 9:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbpurple64, R.drawable.umbpurple,
							mContext);
					break;
				case 10:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbpurpleplain64,
							R.drawable.umbpurpleplain, mContext);
					break;
				case 11:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbpurplesp264, R.drawable.umbpurplesp2,
							mContext);
					break;
				case 12:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbpurpletri64, R.drawable.umbpurpletri,
							mContext);
					break;
				case 13:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbred64, R.drawable.umbred, mContext);
					break;
				case 14:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbredplain64, R.drawable.umbredplain,
							mContext);
					break;
				case 15:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbredsp264, R.drawable.umbredsp2,
							mContext);
					break;
				case 16:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.umbredtri64, R.drawable.umbredtri,
							mContext);
					break;
				default:
					mTextureManager.updateTextureComp(gTexUmbrella,
							R.drawable.silk64, R.drawable.silk, mContext);
					break;
				}
			}

			// Blackboard text
			int lColor = Integer.parseInt(
					preferences.getString("TextColor", "000000"), 16)
					- 0x1000000;

			// lColor above uses the same conversion, so the default "000000" becomes 0xFF000000,
			// opaque black. CustomText on gives content 0; off with CountVacation on gives 1; both
			// off gives 2.
			String lString1, lString2, lString3;
			int lStandContent;

			if (!preferences.getBoolean("CustomText", true)) {
				if (!preferences.getBoolean("CountVacation", true)) {
					lStandContent = 2;
				} else {
					lStandContent = 1;
				}
			} else {
				lStandContent = 0;
			}

			if (lStandContent == 0 || lStandContent == 2) {
				if (lStandContent == 2) {
					lString1 = "Try the";
					lString2 = "PRO";
					lString3 = "Version";
				} else {
					lString1 = preferences.getString("TextLine1", "Try the");
					lString2 = preferences.getString("TextLine2", "PRO");
					lString3 = preferences.getString("TextLine3", "Version");
				}
				// Redraws when the content type, the text colour or the board colour differs, or
				// when any line is not the same String object as the one last drawn.
				if (lStandContent != gStandContent
						|| lString1 != gTextLine1
						|| lString2 != gTextLine2
						|| lString3 != gTextLine3
						|| lColor != gTextColor
						|| gBoardColor != Integer.parseInt(preferences
								.getString("BoardColor", "1"))) {
					Log.d("checkPreferences",
							"lString: " + lString1 + " gTextLine1: "
									+ gTextLine1);
					// All fields are stored before changeBoard runs, because changeBoard reads
					// gTextColor and gBoardColor when it builds the new image.
					gBoardColor = Integer.parseInt(preferences.getString(
							"BoardColor", "0"));
					gTextColor = lColor;
					gStandContent = lStandContent;
					gTextLine1 = lString1;
					gTextLine2 = lString2;
					gTextLine3 = lString3;
					changeBoard(lString1, lString2, lString3);
				}
			} else {
				if (lStandContent == 1) {
					// The preference holds three dot-separated numbers: year, month, day. The
					// month is stored one-based while Calendar months are zero-based, hence the
					// −1. Fewer than three parts make nextToken throw.
					StringTokenizer lDateToken = new StringTokenizer(
							preferences.getString("VacationDate", "2013.07.01"),
							".");
					Calendar lCalVacation = Calendar.getInstance();
					lCalVacation.set(Calendar.YEAR,
							Integer.parseInt(lDateToken.nextToken()));
					lCalVacation.set(Calendar.MONTH,
							Integer.parseInt(lDateToken.nextToken()) - 1);
					lCalVacation.set(Calendar.DAY_OF_MONTH,
							Integer.parseInt(lDateToken.nextToken()));
					// Redraws when the countdown was not shown before, or when the target date,
					// text colour or board colour differs from what was last applied.
					if (lStandContent != gStandContent ||
							gVacationsDate.get(Calendar.YEAR) != lCalVacation.get(Calendar.YEAR) ||
							gVacationsDate.get(Calendar.MONTH) != lCalVacation.get(Calendar.MONTH) ||
							gVacationsDate.get(Calendar.DAY_OF_MONTH) != lCalVacation.get(Calendar.DAY_OF_MONTH) ||
							lColor != gTextColor ||
							gBoardColor != Integer.parseInt(preferences.getString("BoardColor", "1"))) {
							gBoardColor = Integer.parseInt(preferences.getString("BoardColor", "1"));
							gTextColor = lColor;
							gStandContent = lStandContent;
							// calculateDTV draws with the gTextColor and gBoardColor stored just
							// above; gVacationsDate is replaced only after the board is drawn.
							Calendar lCalToday = Calendar.getInstance();
						calculateDTV(lCalVacation,lCalToday);
						gVacationsDate = lCalVacation;
							}
				}
			}
			// Clearing the flag here, after every branch, means the next call does nothing until a
			// new change is signalled.
			gCheckPreferences = false;
			System.gc();
		}
	}

	// Create blackboard using title and 3 lines
	private Bitmap createTextImage(String pString1, String pString2,
			String pString3, int pColor, int pBoardColor, int pTextSize) {
		// Draws into a fresh 64 by 64 ARGB bitmap: the board picture at the top left, then three
		// lines centred on x = 32 with baselines at 21, 37 and 53, 16 pixels apart for the size-14
		// text changeBoard passes. pBoardColor 2 selects the second board picture; any other value
		// the first.
		int width = 64;
		int height = 64;
		Paint lPaint = new Paint();
		Bitmap lImage = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Bitmap lBitBoard;

		switch (pBoardColor) {
		case 1:
			lBitBoard = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.board1);
			break;
		case 2:
			lBitBoard = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.boardw);
			break;
		default:
			lBitBoard = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.board1);
			break;
		}
		Canvas lCanvas = new Canvas(lImage);
		lPaint.setStyle(Style.FILL);
		lCanvas.drawBitmap(lBitBoard, 0.0f, 0.0f, lPaint);

		lPaint.setTextSize(pTextSize);
		lPaint.setColor(pColor);
		lPaint.setAntiAlias(true);
		// setAlpha comes after setColor, so it overrides the alpha carried by pColor and every
		// line is drawn at 190 of 255 opacity.
		lPaint.setAlpha(190);
		lPaint.setTextAlign(Align.CENTER);
		lCanvas.drawText(pString1, 32, 21, lPaint);
		lCanvas.drawText(pString2, 32, 37, lPaint);
		lCanvas.drawText(pString3, 32, 53, lPaint);
		return lImage;
	}

	// Redraw the blackboard with 3 lines in the current text and board colors
	private void changeBoard(String pString1, String pString2, String pString3) {
		// Same replace sequence as changeTexture: detach the stand material's first texture,
		// remove gTexBoard from the manager, recycle its bitmap, then register the new bitmap and
		// attach it. initTextures gives gMatStand gTexBoard as its only texture, so index 0 is
		// always the board.
		Bitmap lBitBoard = createTextImage(pString1, pString2,
				pString3, gTextColor, gBoardColor, 14);
		gMatStand.removeTexture(gMatStand.getTextureInfoList()
				.get(0));
		mTextureManager.removeTexture(gTexBoard);
		gTexBoard.getTexture().recycle();
		gTexBoard = mTextureManager.addTexture(lBitBoard,
				TextureType.DIFFUSE);
		gMatStand.addTexture(gTexBoard);
	}

	// Days to next vacations
	private void calculateDTV(Calendar pCalVacation, Calendar pCalToday) {
		// Whole days between the two dates; the time of day in either Calendar does not count.
		long lDays = dayNumber(pCalVacation) - dayNumber(pCalToday);
		// Example: with today at day number 19000 and the target at 19012 the board reads "in 12
		// days"; a target already passed gives a negative count.
		changeBoard("Vacation", "in " + lDays, "days");
		// onVisibilityChanged recalculates when the day of month differs from this one.
		gLastDayCalc = pCalToday.get(Calendar.DAY_OF_MONTH);
	}

	// Days since 1970-01-01 of a Calendar's date
	private long dayNumber(Calendar pCal) {
		// Copies only year, month and day into a cleared UTC calendar, so the result is midnight
		// UTC of that date whatever time or zone pCal holds. UTC has no daylight-saving shifts, so
		// every day is exactly 86,400,000 ms and the division gives a whole day number.
		Calendar lDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		lDate.clear();
		lDate.set(pCal.get(Calendar.YEAR), pCal.get(Calendar.MONTH),
				pCal.get(Calendar.DAY_OF_MONTH));
		return lDate.getTimeInMillis() / 86400000L;
	}

	// Time of day is fixed to morning
	private void calculateTOD() {
		// Always requests setup 2; onDrawFrame and onVisibilityChanged call it, and onDrawFrame
		// applies the change when gToDNew then differs from gToDRend.
		gToDNew = 2;
	}

	// Apply the scene state for the current time of day
	private void setAmbient() {
		// Values 1 and 3 reach empty branches, so only 2 changes the scene. Every value still runs
		// setAnims and setLights and copies gToDNew into gToDRend, which is what stops onDrawFrame
		// from calling this again.
		if (gToDNew == 1) {

		} else if (gToDNew == 2) { // Morning
			// Hides any ocean frames, then shows the four sea meshes with the morning images;
			// setWater1 updates their textures in place if they already exist.
			destroyWater2();
			setWater1();
			gDolphinAnimation1.resetPosition();
			gDolphinAnimation2.resetPosition();
			// SkyDome visibility
			gSkyDome1.setVisible(false);
			// Of the four domes only the second is visible in this setup; onDrawFrame rotates it
			// on Y.
			gSkyDome2.setVisible(true);
			gSkyDome3.setVisible(false);
			gSkyDome4.setVisible(false);
			gParrot.setVisible(true);
			gYacht.setVisible(true);
			gBoat.setVisible(true);
			gDolphin1.setVisible(true);
			gDolphin2.setVisible(true);
			gPalm4Shadow.setVisible(false);
			gPalm5Shadow.setVisible(false);
			gUmbrella1.getChildByName("Umbrella").setVisible(true);
			gUmbrella2.getChildByName("Umbrella").setVisible(true);
			gUmbrella3.getChildByName("Umbrella").setVisible(true);
			gUmbrella4.getChildByName("Umbrella").setVisible(true);
			gUmbrella5.getChildByName("Umbrella").setVisible(true);
			gUmbrella1.getChildByName("Stick").setVisible(true);
			gUmbrella2.getChildByName("Stick").setVisible(true);
			gUmbrella3.getChildByName("Stick").setVisible(true);
			gUmbrella4.getChildByName("Stick").setVisible(true);
			gUmbrella5.getChildByName("Stick").setVisible(true);
			gCandle1.setVisible(false);
			gCandle2.setVisible(false);
			gCandle3.setVisible(false);
			gCandle4.setVisible(false);
			gCandle5.setVisible(false);
			gFlames1.setVisible(false);
			gFlames2.setVisible(false);
			gFlames3.setVisible(false);
			gFlames4.setVisible(false);
			gFlames5.setVisible(false);
			gFlames6.setVisible(false);
			gFlames7.setVisible(false);
			gCocktail.setVisible(true);
			gMoon.setVisible(false);

			// Morning placement and scale of the shadows, overriding createShadows: for example
			// gUmb4Shadow moves from z −16.0 to −15.8 and gBed1Shadow from −18.9 to −18.95, and
			// setScale(0.4) also sets the umbrella shadows' Y scale, which createShadows left
			// alone.
			gBed1Shadow.setPosition(-0.015f, -1.5F, -18.95F);
			gBed2Shadow.setPosition(-0.015f, -1.5F, -15.95F);
			gUmb1Shadow.setPosition(-1.0f, -1.5f, -18.8f);
			gUmb2Shadow.setPosition(1.0f, -1.5f, -18.8f);
			gUmb3Shadow.setPosition(-1.0f, -1.5f, -15.8f);
			gUmb4Shadow.setPosition(1.0f, -1.5f, -15.8f);
			gUmb5Shadow.setPosition(0.0f, -1.5f, -12.3f);
			gSofaShadow.setPosition(0.0f, -1.5f, -10.2f);
			gGazShadow.setPosition(-6.0f, -1.96f, -19.35f);
			gStandShadow.setPosition(1.7f, -1.5f, -21.065f);
			gBushShadow1.setPosition(-4.6f, -1.96f, -21.05f);
			gBushShadow2.setPosition(6.9f, -1.96f, -19.4f);
			gBushShadow3.setPosition(6.7f, -1.96f, -20.5f);
			gBushShadow4.setPosition(8.2f, -1.96f, -20.5f);
			gGazShadow.setScaleZ(0.16f);
			gUmb1Shadow.setScale(0.4f);
			gUmb2Shadow.setScale(0.4f);
			gUmb3Shadow.setScale(0.4f);
			gUmb4Shadow.setScale(0.4f);
			gUmb5Shadow.setScale(0.4f);
			gStandShadow.setScaleZ(0.42f);
			gStandShadow.setScaleX(0.2f);
			gStandShadow.setScaleY(0.1f);
			gStandShadow.setRotY(133);
			// The parrot image is decoded again and pushed into the existing gTexParrot;
			// setCompText repeats the same update.
			Bitmap lBitParrot = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.parrotl);
			mTextureManager.updateTexture(gTexParrot, lBitParrot);
		} else if (gToDNew == 3) {
		}

		// gToDRend is updated last, after the lights, so onDrawFrame sees the new setup only once
		// everything for it is in place.
		setAnims();
		setLights();
		gToDRend = gToDNew;
		System.gc();
	}

	// Texturize predefined textures
	private void setCompText() {
		// Loads the morning sky and palm trunk images into the existing texture objects, so the
		// materials holding them need no change.
		if (gToDNew == 1) {
		} else if (gToDNew == 2) { // Morning
			mTextureManager.updateTextureComp(gTexSky, R.drawable.morning21024,
					R.drawable.morning2, mContext);
			mTextureManager.updateTextureComp(gTexTrunk, R.drawable.trunk32,
					R.drawable.trunk, mContext);
			Bitmap lBitParrot = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.parrotl);
			mTextureManager.updateTexture(gTexParrot, lBitParrot);
		} else if (gToDNew == 3) {
		}
		System.gc();
	}

	// Texturize lights and brightness
	private void setLights() {
		// Morning values for every light except gPLight7, which keeps its construction defaults.
		// The values are written into the shared light objects that the loaders attached to meshes
		// in initObjects.
		if (gToDNew == 1) {
		} else if (gToDNew == 2) { // Morning
			gPLight1.setPower(189.0f);
			gPLight1.setPosition(0f, 30f, -70f);
			gPLight1.setColor(1f, 1f, 1f);

			gPLight2.setPower(300.0f);
			gPLight2.setPosition(0f, 30f, -70f);
			gPLight2.setColor(1f, 1f, 1f);

			gPLight3.setPower(189.0f);
			gPLight3.setPosition(0f, 30f, -70f);
			gPLight3.setColor(1f, 1f, 1f);

			gPLight4.setPower(60.0f);
			gPLight4.setPosition(-5f, 30f, -30f);
			gPLight4.setColor(1f, 1f, 1f);

			gPLight5.setPower(190f);
			gPLight5.setPosition(0f, 30f, -70f);
			gPLight5.setColor(1f, 1f, 1f);

			gPLight6.setPower(140f);
			gPLight6.setPosition(0f, 30f, -70f);
			gPLight6.setColor(1f, 1f, 1f);

			gPLight8.setPower(50f);
			gPLight8.setPosition(0f, 40f, -20f);
			gPLight8.setColor(1f, 1f, 1f);

			gPLight9.setPower(250f);
			gPLight9.setPosition(0f, 30f, -70f);
			gPLight9.setColor(1f, 1f, 1f);

			// gPLight10, the point light given to the sea and ocean meshes, gets power 0; those
			// meshes also carry gDLight8.
			gPLight10.setPower(0f);
			gPLight10.setPosition(0f, 40f, -20f);
			gPLight10.setColor(1f, 1f, 1f);

			gPLight11.setPower(350f);
			gPLight11.setPosition(0f, 30f, -80f);
			gPLight11.setColor(1f, 1f, 1f);

			gPLight12.setPower(9f);
			gPLight12.setPosition(0.7f, 5.3f, -22.7f);
			gPLight12.setColor(1f, 1f, 1f);

			gPLight13.setPower(100.5f);
			gPLight13.setPosition(0f, 0F, -10F);
			gPLight13.setColor(1f, 1f, 1f);

			gPLight14.setPower(189f);
			gPLight14.setPosition(0f, 30F, -70F);
			gPLight14.setColor(1F, 1f, 1f);

			gDLight1.setDirection(0f, -60f, 70.0f);
			gDLight1.setPower(.15f);
			gDLight1.setColor(1f, 1f, 1f);

			gDLight2.setDirection(0f, -5f, 20.0f);
			gDLight2.setPosition(0f, 10f, -10f);
			gDLight2.setPower(1.5f);
			gDLight2.setColor(1f, 1f, 1f);

			gDLight3.setDirection(0f, -5f, 20.0f);
			gDLight3.setPosition(0f, 10f, -10f);
			gDLight3.setPower(5.0f);
			gDLight3.setColor(1f, 1f, 1f);

			gDLight4.setDirection(0f, -5f, 20.0f);
			gDLight4.setPosition(0f, 10f, -10f);
			gDLight4.setPower(3.85f);
			gDLight4.setColor(1f, 1f, 1f);

			gDLight5.setDirection(0f, 0f, 0.0f);
			gDLight5.setPosition(0f, 5f, -10f);
			gDLight5.setPower(10f);
			gDLight5.setColor(1f, 1f, 1f);

			gDLight6.setDirection(0f, -5f, 20.0f);
			gDLight6.setPosition(0f, 10f, -10f);
			gDLight6.setPower(3.0f);
			gDLight6.setColor(1f, 1f, 1f);

			gDLight7.setDirection(0f, -60f, 70.0f);
			gDLight7.setPower(1.5f);
			gDLight7.setColor(1f, 1f, 1f);

			gDLight8.setDirection(0f, -5f, 20.0f);
			gDLight8.setPosition(0f, 10f, -10f);
			gDLight8.setPower(9.8f);
			gDLight8.setColor(1f, 1f, 1f);

		} else if (gToDNew == 3) {
		}
	}

	// Initialize textures
	private void initTextures() {

		// These materials are created here rather than at declaration, and the palm arrays are
		// filled right after, so loadSerCont can pair them with the Leaves and Trunk children in
		// initObjects.
		gMatParrot = new TransparentMaterial();
		gMatMoon = new AdvancedTransparentMaterial();
		gMatBush = new AdvancedTransparentMaterial();
		gMatRoof = new AdvancedAlphaMaterial();
		gMatLeaves1 = new TreeMaterial();
		gMatLeaves2 = new AdvancedAlphaMaterial();
		gMatTrunk = new TransparentMaterial();
		gMatShadow1 = new ShadowMaterial();

		gPalmMaterials1[0] = gMatLeaves1;
		gPalmMaterials1[1] = gMatTrunk;
		gPalmMaterials2[0] = gMatLeaves2;
		gPalmMaterials2[1] = gMatTrunk;

		// The starting images match the choices checkPreferences would make for deck type 1,
		// furniture type 2, umbrella colour 5 and sand type 1, which is why those selectors start
		// at those values.
		gTexSky = mTextureManager.addTextureComp(R.drawable.morning21024,
				R.drawable.morning2, TextureType.DIFFUSE, mContext);
		gTexWood = mTextureManager.addTextureComp(R.drawable.teak164,
				R.drawable.teak1, TextureType.DIFFUSE, mContext);
		gTexDeck = mTextureManager.addTextureComp(R.drawable.deck3b128,
				R.drawable.deck3b, TextureType.DIFFUSE, mContext);
		Bitmap lBitParrot = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.parrotl);
		gTexParrot = mTextureManager.addTexture(lBitParrot);
		gTexYacht = mTextureManager.addTextureComp(R.drawable.yacht128,
				R.drawable.yacht, TextureType.DIFFUSE, mContext);
		gTexLemon = mTextureManager.addTextureComp(R.drawable.lemon64,
				R.drawable.lemon, TextureType.DIFFUSE, mContext);
		gTexSand1 = mTextureManager.addTextureComp(R.drawable.sand01retouched2128,
				R.drawable.sand01retouched2, TextureType.DIFFUSE, mContext);
		gTexSand2 = mTextureManager.addTextureComp(R.drawable.sand01wet3128,
				R.drawable.sand01wet3, TextureType.DIFFUSE, mContext);
		Bitmap lBitMoon = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.moon);
		gTexMoon = mTextureManager.addTexture(lBitMoon, TextureType.DIFFUSE);
		Bitmap lBitFlame = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.torch);
		gTexFlame = mTextureManager.addTexture(lBitFlame, TextureType.DIFFUSE);
		Bitmap lBitBed = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.silk);
		gTexBed = mTextureManager.addTexture(lBitBed, TextureType.DIFFUSE);
		gTexUmbrella = mTextureManager.addTextureComp(R.drawable.umbgrey64,
				R.drawable.umbgrey, TextureType.DIFFUSE, mContext);
		Bitmap lBitCushion = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.pillowred);
		gTexCushion = mTextureManager.addTexture(lBitCushion,
				TextureType.DIFFUSE);

		// The board starts with the second board picture without text; changeBoard replaces it
		// when checkPreferences or calculateDTV draws content.
		Bitmap lBitBoard = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.boardw);
		gTexBoard = mTextureManager.addTexture(lBitBoard, TextureType.DIFFUSE);

		Bitmap lBitFoam = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.foamtest5b);
		gTexFoam = mTextureManager.addTexture(lBitFoam, TextureType.DIFFUSE);
		gTexLeavesDif = mTextureManager.addEtc1Texture(
				mContext.getResources().openRawResource(R.drawable.leafd64),
				BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.leafd), TextureType.DIFFUSE);
		gTexLeavesAlpha = mTextureManager.addEtc1Texture(
				mContext.getResources().openRawResource(R.drawable.leafa64),
				BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.leafa), TextureType.ALPHA);
		gTexTrunk = mTextureManager.addEtc1Texture(
				mContext.getResources().openRawResource(R.drawable.trunk32),
				BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.trunk), TextureType.DIFFUSE);

		// Texture addition to materials
		gMatSky.addTexture(gTexSky);
		gMatWood1.addTexture(gTexWood);
		gMatWood2.addTexture(gTexWood);
		gMatWood4.addTexture(gTexWood);
		gMatWood5.addTexture(gTexWood);
		gMatDeck.addTexture(gTexDeck);
		// gMatStand gets gTexBoard as its one and only texture, the index-0 texture changeBoard
		// later removes and replaces.
		gMatStand.addTexture(gTexBoard);
		gMatParrot.addTexture(gTexParrot);
		gMatYacht.addTexture(gTexYacht);
		gMatLemon.addTexture(gTexLemon);
		gMatSand1.addTexture(gTexSand1);
		gMatSand2.addTexture(gTexSand2);
		gMatMoon.addTexture(gTexMoon);
		gMatSilk1.addTexture(gTexUmbrella);
		gMatSilk2.addTexture(gTexBed);
		gMatCushion.addTexture(gTexCushion);
		gMatMast.addTexture(gTexWood);
		gMatFoam.addTexture(gTexFoam);
		// gMatLeaves1 gets a diffuse and an alpha texture from the shared fields. gMatLeaves2
		// loads its own copies of the same resources, so only gMatLeaves1 holds gTexLeavesDif and
		// gTexLeavesAlpha.
		gMatLeaves1.addTexture(gTexLeavesDif);
		gMatLeaves1.addTexture(gTexLeavesAlpha);
		gMatTrunk.addTexture(gTexTrunk);
		gMatLeaves2.addTexture(mTextureManager.addEtc1Texture(mContext
				.getResources().openRawResource(R.drawable.leafd64),
				BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.leafd), TextureType.DIFFUSE));
		gMatLeaves2.addTexture(mTextureManager.addEtc1Texture(mContext
				.getResources().openRawResource(R.drawable.leafa64),
				BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.leafa), TextureType.ALPHA));

		Bitmap lBitBush = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.bush034b);
		TextureInfo lTexBush = mTextureManager.addTexture(lBitBush,
				TextureType.DIFFUSE);
		gMatBush.addTexture(lTexBush);
		gMatRoof.addTexture(mTextureManager.addEtc1Texture(mContext
				.getResources().openRawResource(R.drawable.roof256),
				BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.roof), TextureType.DIFFUSE));
		gMatRoof.addTexture(mTextureManager.addEtc1Texture(mContext
				.getResources().openRawResource(R.drawable.roofa256),
				BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.roofa), TextureType.ALPHA));

		// Solid color materials
		gMatPetals.setUseColor(true);
		// These materials draw a flat colour instead of a texture; setColor and checkPreferences
		// supply the colours on the objects that use them.
		gMatSteam.setUseColor(true);
		gMatStone.setUseColor(true);
		gMatDolphin.setUseColor(true);
		gMatFire.setUseColor(true);
		gMatWax.setUseColor(true);
		gMatCover.setUseColor(true);
		gMatGlass.setUseColor(true);
		gMatLiqueur.setUseColor(true);
		gMatRope.setUseColor(true);
		gMatBamboo.setUseColor(true);
		gMatShadow1.setUseColor(true);

		gMatBoat.setUseColor(true);
		gMatSail.setUseColor(true);
		gMatWindow.setUseColor(true);
		gMatFrame.setUseColor(true);

		System.gc();
	}

	// Initialize animations
	private void initAnims() {
		// Control points for the parrot, yacht and boat curves and for the two camera look-at
		// curves. In this code the curves are only sampled with calculatePoint, in moveAnims and
		// onDrawFrame.
		gParrotTransPoint = new Number3D[5];
		gParrotTransPoint[0] = new Number3D(-40.0f, 6.0f, -10.0f);
		gParrotTransPoint[1] = new Number3D(-20.0f, 6.0f, -10.0f);
		gParrotTransPoint[2] = new Number3D(0.0f, 6.0f, -10.0f);
		gParrotTransPoint[3] = new Number3D(30.0f, 10.0f, -12.0f);
		gParrotTransPoint[4] = new Number3D(60.0f, 14.0f, -14.0f);
		gParrotTransAnim = translateInPathAnim(gParrotTransPoint, false);

		gYachtTransPoint = new Number3D[5];
		// The yacht runs along x from −200 to 200 and comes closest, at z −4, at the middle point.
		gYachtTransPoint[0] = new Number3D(-200.0, -1.95, -38.0);
		gYachtTransPoint[1] = new Number3D(-100.0, -1.95, -26.0);
		gYachtTransPoint[2] = new Number3D(0.0, -1.95, -4.0);
		gYachtTransPoint[3] = new Number3D(100.0, -1.95, -26.0);
		gYachtTransPoint[4] = new Number3D(200.0, -1.95, -38.0);
		gYachtTransAnim = translateInPathAnim(gYachtTransPoint, false);

		gBoatTransPoint = new Number3D[5];
		// The boat runs the opposite way, x from 220 to −220, passing the middle point at z 2.
		gBoatTransPoint[0] = new Number3D(220.0, -2.2, -38.0);
		gBoatTransPoint[1] = new Number3D(100.0, -2.2, -30.0);
		gBoatTransPoint[2] = new Number3D(0.0, -2.2, 2.0);
		gBoatTransPoint[3] = new Number3D(-100.0, -2.2, -30.0);
		gBoatTransPoint[4] = new Number3D(-220.0, -2.2, -38.0);
		gBoatTransAnim = translateInPathAnim(gBoatTransPoint, false);

		// Nine look-at points for portrait auto-pan. The landscape set below covers −24 to 24,
		// narrower in the same way as the landscape launcher mapping in onOffsetsChanged.
		gCameraLookTransPoint = new Number3D[9];
		gCameraLookTransPoint[0] = new Number3D(-52.0, 0.5, 0.0);
		gCameraLookTransPoint[1] = new Number3D(-34.0, 0.5, 0.0);
		gCameraLookTransPoint[2] = new Number3D(-22.0, 0.5, 0.0);
		gCameraLookTransPoint[3] = new Number3D(-10.0, 0.5, 0.0);
		gCameraLookTransPoint[4] = new Number3D(0.0, 0.5, 0.0);
		gCameraLookTransPoint[5] = new Number3D(10.0, 0.5, 0.0);
		gCameraLookTransPoint[6] = new Number3D(22.0, 0.5, 0.0);
		gCameraLookTransPoint[7] = new Number3D(34.0, 0.5, 0.0);
		gCameraLookTransPoint[8] = new Number3D(52.0, 0.5, 0.0);
		gCameraLookTransAnim = translateInPathAnim(gCameraLookTransPoint, false);

		gCameraLookTransPointH = new Number3D[9];
		gCameraLookTransPointH[0] = new Number3D(-24.0, 0.5, 0.0);
		gCameraLookTransPointH[1] = new Number3D(-16.0, 0.5, 0.0);
		gCameraLookTransPointH[2] = new Number3D(-11.0, 0.5, 0.0);
		gCameraLookTransPointH[3] = new Number3D(-5.5, 0.5, 0.0);
		gCameraLookTransPointH[4] = new Number3D(0.0, 0.5, 0.0);
		gCameraLookTransPointH[5] = new Number3D(5.5, 0.5, 0.0);
		gCameraLookTransPointH[6] = new Number3D(11.0, 0.5, 0.0);
		gCameraLookTransPointH[7] = new Number3D(16.0, 0.5, 0.0);
		gCameraLookTransPointH[8] = new Number3D(24.0, 0.5, 0.0);
		gCameraLookTransAnimH = translateInPathAnim(gCameraLookTransPointH,
				false);

	}

	// Set additional animation parameters
	private void setAnims() {

	}

	// Move path-animated objects (dolphins use their own animations)
	private void moveAnims() {
		// Each object advances like the auto-pan camera but wraps instead of bouncing: when the
		// current parameter reaches 0.98 it restarts at 0 with next 0.01. At 30 frames a second a
		// full pass takes about 485 frames (16 s) for the parrot, 1386 (46 s) for the yacht and
		// 6467 (about 3.6 minutes) for the boat.
		float lParrotNextPoint = calculateNextPoint(gParrotCurPoint,
				gParrotNextPoint, gParrotSpeed);
		gParrotCurPoint = gParrotNextPoint;
		gParrotNextPoint = lParrotNextPoint;
		// Positions come from the next parameter, one step ahead of the current one that the wrap
		// test reads.
		gParrot.setPosition(gParrotTransAnim.calculatePoint(gParrotNextPoint));
		if (gParrotCurPoint >= 0.98) {
			gParrotCurPoint = 0.0f;
			gParrotNextPoint = 0.01f;
		}

		float lYachtNextPoint = calculateNextPoint(gYachtCurPoint,
				gYachtNextPoint, gYachtSpeed);
		gYachtCurPoint = gYachtNextPoint;
		gYachtNextPoint = lYachtNextPoint;
		gYacht.setPosition(gYachtTransAnim.calculatePoint(gYachtNextPoint));
		if (gYachtCurPoint >= 0.98) {
			gYachtCurPoint = 0.0f;
			gYachtNextPoint = 0.01f;
		}

		float lBoatNextPoint = calculateNextPoint(gBoatCurPoint,
				gBoatNextPoint, gBoatSpeed);
		gBoatCurPoint = gBoatNextPoint;
		gBoatNextPoint = lBoatNextPoint;
		gBoat.setPosition(gBoatTransAnim.calculatePoint(gBoatNextPoint));
		if (gBoatCurPoint >= 0.98) {
			gBoatCurPoint = 0.0f;
			gBoatNextPoint = 0.01f;
		}
	}

	// Calculate next animation point
	private float calculateNextPoint(float pCurPoint, float pNextPoint,
			float pSpeed) {
		// Moves pNextPoint one pSpeed step further from pCurPoint: up when current is below next,
		// otherwise down, including when they are equal. Example: 0.5, 0.51, 0.002 gives 0.512;
		// 0.51, 0.5, 0.002 gives 0.498. Callers then shift next into current.
		float lNextPoint;
		if (pCurPoint < pNextPoint) {
			lNextPoint = pNextPoint + pSpeed;
		} else {
			lNextPoint = pNextPoint - pSpeed;
		}
		return (lNextPoint);

	}

	// Show high res water (with alpha)
	private void setWater2() {
		// The twelve ocean frame textures are loaded on the first call only, guarded by
		// gTexWater1, and kept for later calls.
		if (gTexWater1 == null) {
			gTexWater1 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma164),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma1), TextureType.DIFFUSE);
			gTexWater2 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma264),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma2), TextureType.DIFFUSE);
			gTexWater3 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma364),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma3), TextureType.DIFFUSE);
			gTexWater4 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma464),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma4), TextureType.DIFFUSE);
			gTexWater5 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma564),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma5), TextureType.DIFFUSE);
			gTexWater6 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma664),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma6), TextureType.DIFFUSE);
			gTexWater7 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma764),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma7), TextureType.DIFFUSE);
			gTexWater8 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma864),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma8), TextureType.DIFFUSE);
			gTexWater9 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma964),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma9), TextureType.DIFFUSE);
			gTexWater10 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma1064),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma10), TextureType.DIFFUSE);
			gTexWater11 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma1164),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma11), TextureType.DIFFUSE);
			gTexWater12 = mTextureManager.addEtc1Texture(
					mContext.getResources().openRawResource(
							R.drawable.water4ma1264),
					BitmapFactory.decodeResource(mContext.getResources(),
							R.drawable.water4ma12), TextureType.DIFFUSE);
		}
		// Mesh construction has its own guard, so later calls only make the frames visible again.
		// Each frame is a copy of the first mesh with its own material holding one texture.
		if (gOcean == null) { // Build the ocean objects only once
			gMatWater1 = new DiffuseMaterial();
			gMatWater2 = new DiffuseMaterial();
			gMatWater3 = new DiffuseMaterial();
			gMatWater4 = new DiffuseMaterial();
			gMatWater5 = new DiffuseMaterial();
			gMatWater6 = new DiffuseMaterial();
			gMatWater7 = new DiffuseMaterial();
			gMatWater8 = new DiffuseMaterial();
			gMatWater9 = new DiffuseMaterial();
			gMatWater10 = new DiffuseMaterial();
			gMatWater11 = new DiffuseMaterial();
			gMatWater12 = new DiffuseMaterial();
			gMatWater1.addTexture(gTexWater1);
			gMatWater2.addTexture(gTexWater2);
			gMatWater3.addTexture(gTexWater3);
			gMatWater4.addTexture(gTexWater4);
			gMatWater5.addTexture(gTexWater5);
			gMatWater6.addTexture(gTexWater6);
			gMatWater7.addTexture(gTexWater7);
			gMatWater8.addTexture(gTexWater8);
			gMatWater9.addTexture(gTexWater9);
			gMatWater10.addTexture(gTexWater10);
			gMatWater11.addTexture(gTexWater11);
			gMatWater12.addTexture(gTexWater12);
			Stack<BaseObject3D> lToInsert = new Stack<BaseObject3D>();
			gOcean = new BaseObject3D[12];
			gOcean[0] = loadObj(R.raw.oceancirc2a1b1d, gOceanPosition,
					gMatWater1, gPLight10, 0.0f);
			gOcean[0].addLight(gDLight8);
			gOcean[0].setScaleZ(0.9f);
			gOcean[0].setScaleX(0.6f);
			lToInsert.add(gOcean[0]);
			// Frames 1 to 11 are clones of frame 0 and get the same lights, position and scale
			// explicitly.
			for (int i = 1; i < 12; i++) {
				gOcean[i] = gOcean[0].clone(false);
				gOcean[i].addLight(gPLight10);
				gOcean[i].addLight(gDLight8);
				gOcean[i].setPosition(gOceanPosition);
				gOcean[i].setScaleZ(0.9f);
				gOcean[i].setScaleX(0.6f);
				lToInsert.add(gOcean[i]);
			}
			gOcean[0].setMaterial(gMatWater1);
			gOcean[1].setMaterial(gMatWater2);
			gOcean[2].setMaterial(gMatWater3);
			gOcean[3].setMaterial(gMatWater4);
			gOcean[4].setMaterial(gMatWater5);
			gOcean[5].setMaterial(gMatWater6);
			gOcean[6].setMaterial(gMatWater7);
			gOcean[7].setMaterial(gMatWater8);
			gOcean[8].setMaterial(gMatWater9);
			gOcean[9].setMaterial(gMatWater10);
			gOcean[10].setMaterial(gMatWater11);
			gOcean[11].setMaterial(gMatWater12);
			// Inserted just after the first child of the renderer; see changeChildren.
			changeChildren(lToInsert, 1, null);
		}
		// All twelve frames are shown here; changeWaterTexture hides one per switch, so after its
		// first full cycle only one frame remains visible.
		gOcean[0].setVisible(true);
		gOcean[1].setVisible(true);
		gOcean[2].setVisible(true);
		gOcean[3].setVisible(true);
		gOcean[4].setVisible(true);
		gOcean[5].setVisible(true);
		gOcean[6].setVisible(true);
		gOcean[7].setVisible(true);
		gOcean[8].setVisible(true);
		gOcean[9].setVisible(true);
		gOcean[10].setVisible(true);
		gOcean[11].setVisible(true);
	}

	// Hide gOcean array of BaseObject3D
	private void destroyWater2() {
		// Only hides the frames; textures and meshes stay for a later setWater2.
		if (gOcean != null) {
			gOcean[0].setVisible(false);
			gOcean[1].setVisible(false);
			gOcean[2].setVisible(false);
			gOcean[3].setVisible(false);
			gOcean[4].setVisible(false);
			gOcean[5].setVisible(false);
			gOcean[6].setVisible(false);
			gOcean[7].setVisible(false);
			gOcean[8].setVisible(false);
			gOcean[9].setVisible(false);
			gOcean[10].setVisible(false);
			gOcean[11].setVisible(false);
		}
	}

	// Show low res reflective water
	private void setWater1() {
		// The first call creates gTexWater and gTexDeep; later calls update them in place. The
		// images depend on gToDNew: it is still 1 during initObjects, so the water6 images load
		// first, and the morning setAmbient call swaps in the oceanmorning images.
		if (gTexWater == null) {
			gTexWater = mTextureManager.addEtc1Texture(mContext.getResources()
					.openRawResource(
							(gToDNew == 2) ? R.drawable.oceanmorning128
									: R.drawable.water6128), BitmapFactory
					.decodeResource(mContext.getResources(),
							(gToDNew == 2) ? R.drawable.oceanmorning
									: R.drawable.water6), TextureType.DIFFUSE);
			gTexDeep = mTextureManager.addEtc1Texture(mContext.getResources()
					.openRawResource(
							(gToDNew == 2) ? R.drawable.oceanmorningdeep32
									: R.drawable.water6deep32), BitmapFactory
					.decodeResource(mContext.getResources(),
							(gToDNew == 2) ? R.drawable.oceanmorningdeep
									: R.drawable.water6deep), TextureType.DIFFUSE);
		} else {
			mTextureManager.updateTextureComp(gTexWater,
					(gToDNew == 2) ? R.drawable.oceanmorning128
							: R.drawable.water6128,
					(gToDNew == 2) ? R.drawable.oceanmorning
							: R.drawable.water6, mContext);
			mTextureManager.updateTextureComp(gTexDeep,
					(gToDNew == 2) ? R.drawable.oceanmorningdeep32
							: R.drawable.water6deep32,
					(gToDNew == 2) ? R.drawable.oceanmorningdeep
							: R.drawable.water6deep, mContext);
		}
		// Sea meshes are built on the first call only. gSea2 and gSea4 get gMatDeep at z −1.0 with
		// a Z scale of 0.5; gSea3 is cloned with true and gets no material here. gSea3 and gSea4
		// are turned 180 about Z and drawn double-sided.
		if (gSea1 == null) { // Build the sea objects only once
			gMatWater = new WaterMaterial();
			gMatDeep = new WaterMaterial();
			gMatWater.addTexture(gTexWater);
			gMatDeep.addTexture(gTexDeep);
			Stack<BaseObject3D> lToInsert = new Stack<BaseObject3D>();
			gSea1 = loadSerObj(R.raw.ocean6c1c1a, gSeaPosition1, gMatWater,
					gPLight10, 0.0f, false);
			gSea1.addLight(gDLight8);
			gSea1.setScaleZ(0.6f);
			lToInsert.add(gSea1);
			gSea2 = gSea1.clone(false);
			gSea2.addLight(gPLight10);
			gSea2.addLight(gDLight8);
			gSea2.setMaterial(gMatDeep);
			gSea2.setPosition(gSeaPosition2);
			gSea2.setScaleZ(0.5f);
			lToInsert.add(gSea2);
			gSea3 = gSea1.clone(true);
			gSea3.addLight(gPLight10);
			gSea3.addLight(gDLight8);
			gSea3.setPosition(gSeaPosition3);
			gSea3.setScaleZ(0.6f);
			gSea3.setRotZ(180.0f);
			gSea3.setDoubleSided(true);
			lToInsert.add(gSea3);
			gSea4 = gSea1.clone(false);
			gSea4.addLight(gPLight10);
			gSea4.addLight(gDLight8);
			gSea4.setMaterial(gMatDeep);
			gSea4.setPosition(gSeaPosition4);
			gSea4.setScaleZ(0.5f);
			gSea4.setRotZ(180.0f);
			gSea4.setDoubleSided(true);
			lToInsert.add(gSea4);
			// At the initObjects call the list holds the four sky domes and the sand, so the seas
			// go in after the first dome, ahead of the other domes and the sand.
			changeChildren(lToInsert, 1, null);
		}
		gSea1.setVisible(true);
		gSea2.setVisible(true);
		gSea3.setVisible(true);
		gSea4.setVisible(true);
	}

	// Hide reflective water but keep values
	private void destroyWater1() {
		// Counterpart of destroyWater2 for the sea meshes; nothing is freed.
		if (gSea1 != null) {
			gSea1.setVisible(false);
			gSea2.setVisible(false);
			gSea3.setVisible(false);
			gSea4.setVisible(false);
		}
	}

	// Put animated wave foam in water
	public void setFoam() {
		// The foam is lit by gPLight11 and alpha-blended, since the loader is called with blending
		// on.
		gFoam = loadSerObj(R.raw.foam2, gFoamPosition, gMatFoam, gPLight11,
				0.0f, true);
		gFoam.setScaleZ(0.17f);
		gFoam.setScaleX(0.6f);
		// A Y scale of 0 flattens the foam mesh onto the water plane.
		gFoam.setScaleY(0f);
		gFoam.setRotY(180F);
		addChild(gFoam);
		// The animation keeps X and Y and swings Z between 0.17 − 0.02 = 0.15 and 0.17 + 0.03 =
		// 0.20, read from the scales set just above.
		gFoamAnimation = new ScaleAnimation3D(new Number3D(gFoam.getScale().x,
				gFoam.getScale().y, gFoam.getScale().z - .02), new Number3D(
				gFoam.getScale().x, gFoam.getScale().y, gFoam.getScale().z
						+ 0.03));
		gFoamAnimation.setInterpolator(new LinearInterpolator());
		gFoamAnimation.setDuration(2000);
		// Repeats forever and reverses direction each cycle, 2000 ms each way.
		gFoamAnimation.setRepeatCount(Animation.INFINITE);
		gFoamAnimation.setRepeatMode(Animation.REVERSE);
		// Created here but started in onSurfaceCreated.
		gFoamAnimation.setTransformable3D(gFoam);
	}

	public void destroyFoam() {
		// Reverses setFoam: detaches the mesh from the renderer, destroys it and cancels its
		// animation.
		super.removeChild(gFoam);
		gFoam.destroy();
		gFoamAnimation.cancel();
	}

	// Put the sand in front of the pier (on the outside)
	public void setSand() {
		// The Wet and Sand children get gMatSand2 and gMatSand1 through the parallel arrays; the
		// container carries gPLight8 and gDLight1.
		gSand = loadSerCont(R.raw.sand2aw1, gSandPosition, gSandChildren,
				gSandMaterials, gPLight8, 0.0f);
		gSand.addLight(gDLight1);
		gSand.setScaleX(0.5f);
		gSand.setScaleZ(0.42f);
		addChild(gSand);
	}

	public void changeWaterTexture() {
		// Shows frame gWaterSwitch and hides the one before it, treating 11 as the one before 0;
		// after frame 11 the index wraps to 0. Sequence: show 0 and hide 11, show 1 and hide 0, up
		// to show 11 and hide 10. gOcean must have been built by setWater2 first.
		gOcean[gWaterSwitch].setVisible(true);
		if (gWaterSwitch == 11) {
			gOcean[10].setVisible(false);
			gWaterSwitch = 0;
			gWaterDirection = 1;
		} else {
			if (gWaterSwitch != 0) {
				gOcean[gWaterSwitch - 1].setVisible(false);
			} else {
				gOcean[11].setVisible(false);
			}
			gWaterSwitch++;
		}
	}

	// Initialize objects
	private void initObjects() {
		// Background, sky and sea and deck
		gSkyDome1 = loadSerObj(R.raw.skydome3, gSkyDome1Position, gMatSky,
				gPLight13, 11.0f, false);
		// gSkyDome1 is added first, so it stays at index 0 when setWater1 inserts the seas at
		// index 1. The other domes are clones with their own positions, scales and rotations.
		gSkyDome1.setRotY(23f);
		gSkyDome1.setRotX(-1f);
		addChild(gSkyDome1);
		gSkyDome2 = cloneSerObj(gSkyDome1, gSkyDome2Position, gMatSky,
				gPLight13, 11.0f, false);
		addChild(gSkyDome2);
		gSkyDome3 = cloneSerObj(gSkyDome1, gSkyDome3Position, gMatSky,
				gPLight13, 11.0f, false);
		gSkyDome3.setRotY(170f);
		gSkyDome3.setDoubleSided(true);
		addChild(gSkyDome3);
		gSkyDome4 = cloneSerObj(gSkyDome1, gSkyDome4Position, gMatSky,
				gPLight13, 10.0f, false);
		gSkyDome4.setRotY(-180f);
		addChild(gSkyDome4);

		// setSand runs before setWater1, so the sand is already in the child list when the seas
		// are inserted ahead of it.
		setSand();
		setWater1();
		setFoam();

		// Pier
		createPier();
		System.gc();
		// Deck and stand are loaded after createPier has attached the pier furniture.
		gDeck = loadSerObj(R.raw.deck2, gDeckPosition, gMatDeck, gDLight3,
				0.0f, false);
		addChild(gDeck);
		gStand = loadSerCont(R.raw.stand1b1a, gStandPosition, gStandChildren,
				gStandMaterials, gPLight14, 0.0f);
		gStand.setScaleX(0.7f);
		gStand.setScaleY(0.5f);
		gStand.setScaleZ(0.5f);
		gStand.setRotY(56f);
		addChild(gStand);

		// Animation objects
		gMoon = loadSerObj(R.raw.tree, gMoonPosition, gMatMoon, gDLight7,
				0.0f, false);
		gMoon.setRotY(180f);
		gMoon.setScaleX(0.8f);
		gMoon.setScaleY(0.3f);
		addChild(gMoon);
		gTorch1 = loadSerCont(R.raw.torch1a1b3, gTorchPosition1,
				gTorchChildren, gTorchMaterials, gPLight2, 0.0f);
		// The second torch is a copy of the first with the same children materials and light; both
		// are then stretched and turned the same way.
		gTorch2 = cloneSerCont(gTorch1, gTorchPosition2, gTorchChildren,
				gTorchMaterials, gPLight2, 0.0f);
		gTorch1.setScaleY(1.2F);
		gTorch2.setScaleY(1.2F);
		gTorch1.setRotY(120f);
		gTorch2.setRotY(120f);
		addChild(gTorch1);
		addChild(gTorch2);
		// The parrot mesh plays its vertex animation at 15 frames a second; moveAnims then moves
		// it along its curve each frame.
		gParrot = loadAnimObj(R.raw.scarlet_macaw7, gParrotPosition, gMatParrot,
				gDLight2, 0.0f, 15);
		gParrot.setRotY(180f);
		gParrot.setDoubleSided(true);
		addChild(gParrot);
		gParrot.play(true);

		gYacht = loadSerObj(R.raw.yachtc, gYachtPosition, gMatYacht, gPLight3,
				1.6f, false);
		addChild(gYacht);
		gBoat = loadSerCont(R.raw.sailboato4a, gBoatPosition, gBoatChildren,
				gBoatMaterials, gPLight9, 1.8f);
		addChild(gBoat);
		gDolphin1 = loadSerObj(R.raw.dolphinc, gDolphinPosition1,
				gMatDolphin, gDLight2, 1.0f, false);
		gDolphin2 = cloneSerObj(gDolphin1, gDolphinPosition2,
				gMatDolphin, gDLight2, 1.0f, false);
		addChild(gDolphin1);
		addChild(gDolphin2);
		// Both dolphins use 2000 ms cycles that repeat forever without reversing, starting at 36
		// and 37; onSurfaceCreated starts them and the morning setAmbient resets their positions.
		gDolphinAnimation1 = dolphinAnim(gDolphin1, gDolphinPosition1, Axis.Z,
				1.0f, 1, 2000, true, false, 36.0f);
		gDolphinAnimation2 = dolphinAnim(gDolphin2, gDolphinPosition2, Axis.Z,
				1.0f, 1, 2000, true, false, 37.0f);

		// Furniture
		// Palms
		gPalm1 = loadSerCont(R.raw.lppalm1, gPalmPosition1, gPalmChildren,
				gPalmMaterials1, gPLight4, 1.9f);
		// Every palm's Leaves child is transparent and double-sided. Palms 1, 4 and 5 use the
		// gMatLeaves1 set, palms 2, 6 and 7 the gMatLeaves2 set, and all share gMatTrunk.
		gPalm1.getChildByName(gPalmChildren[0]).setTransparent(true);
		gPalm1.getChildByName(gPalmChildren[0]).setDoubleSided(true);
		gPalm2 = cloneSerCont(gPalm1, gPalmPosition2, gPalmChildren,
				gPalmMaterials2, gPLight4, 1.2f);
		gPalm2.getChildByName(gPalmChildren[0]).setTransparent(true);
		gPalm2.getChildByName(gPalmChildren[0]).setDoubleSided(true);
		gPalm4 = cloneSerCont(gPalm1, gPalmPosition4, gPalmChildren,
				gPalmMaterials1, gPLight4, 1.0f);
		gPalm4.getChildByName(gPalmChildren[0]).setTransparent(true);
		gPalm4.getChildByName(gPalmChildren[0]).setDoubleSided(true);
		gPalm5 = cloneSerCont(gPalm1, gPalmPosition5, gPalmChildren,
				gPalmMaterials1, gPLight4, 1.2f);
		gPalm5.getChildByName(gPalmChildren[0]).setTransparent(true);
		gPalm5.getChildByName(gPalmChildren[0]).setDoubleSided(true);
		gPalm6 = cloneSerCont(gPalm1, gPalmPosition6, gPalmChildren,
				gPalmMaterials2, gPLight4, 1.1f);
		gPalm6.getChildByName(gPalmChildren[0]).setTransparent(true);
		gPalm6.getChildByName(gPalmChildren[0]).setDoubleSided(true);
		gPalm7 = cloneSerCont(gPalm1, gPalmPosition7, gPalmChildren,
				gPalmMaterials2, gPLight4, 1.1f);
		gPalm7.getChildByName(gPalmChildren[0]).setTransparent(true);
		gPalm7.getChildByName(gPalmChildren[0]).setDoubleSided(true);

		gPalm2.setRotY(-15f);
		gPalm5.setRotY(-45f);
		gPalm6.setRotY(90f);
		addChild(gPalm1);
		addChild(gPalm2);
		addChild(gPalm6);
		addChild(gPalm7);
		addChild(gPalm4);
		addChild(gPalm5);
		// Gazebo
		gGazebo = loadSerCont(R.raw.gazebo6a3a1, gGazPosition, gGazChildren,
				gGazMaterials, gPLight2, 0.0f);
		gGazebo.addLight(gPLight7);
		addChild(gGazebo);
		// The two straw roof pieces are copied out of the gazebo with gMatRoof, the second with
		// alpha blending, and then removed from the container, so the copies added below are the
		// only roof drawn.
		gGazRoof1 = cloneSerObj(gGazebo.getChildByName("StrawR1"),
				gGazPosition, gMatRoof, gPLight2, 0.0f, false);
		gGazRoof2 = cloneSerObj(gGazebo.getChildByName("StrawR2"),
				gGazRoofPosition, gMatRoof, gPLight2, 1.1f, true);
		gGazRoof2.setDoubleSided(true);
		gGazRoof2.setScaleY(1.2f);
		gGazebo.removeChild(gGazebo.getChildByName("StrawR1"));
		gGazebo.removeChild(gGazebo.getChildByName("StrawR2"));
		addChild(gGazRoof1);
		addChild(gGazRoof2);
		// gBed1 comes from createPier, which has already run in this method; the gazebo mattress
		// is a copy of its Mattress child.
		gGazMattress = gBed1.getChildByName("Mattress").clone(true);
		gGazMattress.setPosition(gGazMattressPosition);
		gGazMattress.setScaleX(1.5F);
		gGazMattress.setScaleZ(1.5F);
		addChild(gGazMattress);
		// Bush
		gBush1 = loadSerObj(R.raw.bush0341, gBushPosition1, gMatBush,
				gPLight12, 0.6f, true);
		// Bushes 2 to 8 are clones of this one. Clones 2 to 4 sit on the left at scale 0.6, clones
		// 5 to 8 on the right at 0.8 turned 180; setScale followed by setScaleZ leaves Z at 0.7 or
		// 0.9.
		gBush1.setDoubleSided(true);
		gBush1.setRotY(-9f);
		gBush1.setScaleZ(0.7f);

		gBush2 = gBush1.clone(true);
		gBush2.setDoubleSided(true);
		gBush2.setScale(0.6f);
		gBush2.setRotY(30f);
		gBush2.setScaleZ(0.7f);
		gBush2.setPosition(gBushPosition2);
		gBush3 = gBush1.clone(true);
		gBush3.setDoubleSided(true);
		gBush3.setScale(0.6f);
		gBush3.setScaleZ(0.7f);
		gBush3.setPosition(gBushPosition3);
		gBush4 = gBush1.clone(true);
		gBush4.setDoubleSided(true);
		gBush4.setScale(0.6f);
		gBush4.setRotY(30f);
		gBush4.setScaleZ(0.7f);
		gBush4.setPosition(gBushPosition4);
		gBush5 = gBush1.clone(true);
		gBush5.setDoubleSided(true);
		gBush5.setScale(0.8f);
		gBush5.setRotY(180f);
		gBush5.setScaleZ(0.9f);
		gBush5.setPosition(gBushPosition5);
		gBush6 = gBush1.clone(true);
		gBush6.setDoubleSided(true);
		gBush6.setScale(0.8f);
		gBush6.setRotY(180f);
		gBush6.setScaleZ(0.9f);
		gBush6.setPosition(gBushPosition6);
		gBush7 = gBush1.clone(true);
		gBush7.setDoubleSided(true);
		gBush7.setScale(0.8f);
		gBush7.setRotY(180f);
		gBush7.setScaleZ(0.9f);
		gBush7.setPosition(gBushPosition7);
		gBush8 = gBush1.clone(true);
		gBush8.setDoubleSided(true);
		gBush8.setScale(0.8f);
		gBush8.setRotY(180f);
		gBush8.setScaleZ(0.9f);
		gBush8.setPosition(gBushPosition8);
		addChild(gBush4);
		addChild(gBush3);
		addChild(gBush2);
		addChild(gBush1);
		addChild(gBush8);
		addChild(gBush7);
		addChild(gBush6);
		addChild(gBush5);

		// Shadows
		createShadows();
		// Fire
		initFire();

		System.gc();
	}

	// Add static fire sprites
	private void initFire() {
		// One sprite plane is built and cloned six times. Flames 1 to 5 sit at the candle
		// positions scaled to 0.35 by 0.2; flames 6 and 7 sit at the torch tops at the plane's
		// full 0.5 by 0.5. All are turned −90 about Z.
		gFlames1 = getSprite(R.drawable.torch, 0.5f, 0.5f, 1, 1, gTexFlame);
		gFlames1.setPosition(gFlamePosition1);
		gFlames1.setRotZ(-90f);
		gFlames1.setScaleX(0.35f);
		gFlames1.setScaleY(0.2f);
		addChild(gFlames1);
		gFlames2 = gFlames1.clone(true);
		gFlames2.setPosition(gFlamePosition2);
		gFlames2.setRotZ(-90f);
		gFlames2.setScaleX(0.35f);
		gFlames2.setScaleY(0.2f);
		addChild(gFlames2);
		gFlames3 = gFlames1.clone(true);
		gFlames3.setPosition(gFlamePosition3);
		gFlames3.setRotZ(-90f);
		gFlames3.setScaleX(0.35f);
		gFlames3.setScaleY(0.2f);
		addChild(gFlames3);
		gFlames4 = gFlames1.clone(true);
		gFlames4.setPosition(gFlamePosition4);
		gFlames4.setRotZ(-90f);
		gFlames4.setScaleX(0.35f);
		gFlames4.setScaleY(0.2f);
		addChild(gFlames4);
		gFlames5 = gFlames1.clone(true);
		gFlames5.setPosition(gFlamePosition5);
		gFlames5.setRotZ(-90f);
		gFlames5.setScaleX(0.35f);
		gFlames5.setScaleY(0.2f);
		addChild(gFlames5);
		gFlames6 = gFlames1.clone(true);
		gFlames6.setPosition(gFlamePosition6);
		gFlames6.setRotZ(-90f);
		addChild(gFlames6);
		gFlames7 = gFlames1.clone(true);
		gFlames7.setPosition(gFlamePosition7);
		gFlames7.setRotZ(-90f);
		addChild(gFlames7);
	}

	// Create fire sprites
	public Plane getSprite(int textureId, float w, float h, int segW,
			int segH, TextureInfo texture) {

		// Each call creates a new SpriteMaterial and stores it in gMatFlames, the material whose
		// tile onDrawFrame steps in setup 4. The texture comes from the TextureInfo argument.
		gMatFlames = new SpriteMaterial(true);

		Plane sprite = new Plane(w, h, segW, segH);

		// Add the texture map
		sprite.setMaterial(gMatFlames);
		sprite.addTexture(texture);
		sprite.setTransparent(true);
		return sprite;
	}

	// Create the pier and its furniture
	private void createPier() {
		// Parasols and beds
		gUmbrella1 = loadSerCont(R.raw.parasol8, gUmbPosition1, gUmbChildren,
				gUmbMaterials, gPLight1, 0.0f);
		// Umbrella copies 2 to 5 take their children materials from gUmbMaterials, the same
		// instances as the first, so changes to the umbrella and wood textures reach all five at
		// once.
		gUmbrella2 = cloneSerCont(gUmbrella1, gUmbPosition2,
				gUmbChildren, gUmbMaterials, gPLight1, 0.0f);
		gUmbrella3 = cloneSerCont(gUmbrella1, gUmbPosition3,
				gUmbChildren, gUmbMaterials, gPLight1, 0.0f);
		gUmbrella4 = cloneSerCont(gUmbrella1, gUmbPosition4,
				gUmbChildren, gUmbMaterials, gPLight1, 0.0f);
		gUmbrella5 = cloneSerCont(gUmbrella1, gUmbPosition5,
				gUmbChildren, gUmbMaterials, gPLight1, 0.0f);
		gUmbrella1.setRotY(90f);
		gUmbrella2.setRotY(90f);
		gUmbrella3.setRotY(90f);
		gUmbrella4.setRotY(90f);
		gUmbrella5.setRotY(90f);

		addChild(gUmbrella1);
		addChild(gUmbrella2);
		addChild(gUmbrella3);
		addChild(gUmbrella4);
		addChild(gUmbrella5);

		// The second bed is a copy of the first with the same Mattress and Legs materials.
		gBed1 = loadSerCont(R.raw.bed4a, gBedPosition1, gBedChildren,
				gBedMaterials, gPLight1, 0.0f);
		gBed2 = cloneSerCont(gBed1, gBedPosition2, gBedChildren,
				gBedMaterials, gPLight1, 0.0f);
		addChild(gBed1);
		addChild(gBed2);

		gSofa = loadSerCont(R.raw.trisofa1a1a, gSofaPosition, gSofaChildren,
				gSofaMaterials, gPLight1, 1.2f);
		addChild(gSofa);

		// Six cushions share gMatCushion, so one cushion preference changes all of them; each copy
		// gets its own position, scale and rotation.
		gCushion1 = loadSerObj(R.raw.pillow2, gCushionPosition1, gMatCushion,
				gPLight1, 0.13f, false);
		gCushion2 = cloneSerObj(gCushion1, gCushionPosition2, gMatCushion,
				gPLight1, 0.13f, false);
		gCushion3 = cloneSerObj(gCushion1, gCushionPosition3, gMatCushion,
				gPLight1, 0.13f, false);
		gCushion4 = cloneSerObj(gCushion1, gCushionPosition4, gMatCushion,
				gPLight1, 0.13f, false);
		gCushion5 = cloneSerObj(gCushion1, gCushionPosition5, gMatCushion,
				gPLight1, 0.2f, false);
		gCushion6 = cloneSerObj(gCushion1, gCushionPosition6, gMatCushion,
				gPLight1, 0.2f, false);

		gCushion1.setRotY(320f);
		gCushion2.setRotY(45f);
		gCushion3.setRotX(90f);
		gCushion3.setRotY(45f);
		gCushion4.setRotX(90f);
		gCushion4.setRotY(45f);
		gCushion5.setRotX(90f);
		gCushion5.setRotZ(-75F);
		gCushion6.setRotX(90f);
		gCushion6.setRotY(90f);
		addChild(gCushion1);
		addChild(gCushion2);
		addChild(gCushion3);
		addChild(gCushion4);
		addChild(gCushion5);
		addChild(gCushion6);
		// Dressing
		gCandle1 = loadSerCont(R.raw.tealight3a, gCandlePosition1,
				gCandleChildren, gCandleMaterials, gPLight5, 0.0f);
		gCandle2 = cloneSerCont(gCandle1, gCandlePosition2,
				gCandleChildren, gCandleMaterials, gPLight5, 0.0f);
		gCandle3 = cloneSerCont(gCandle1, gCandlePosition3,
				gCandleChildren, gCandleMaterials, gPLight5, 0.0f);
		gCandle4 = cloneSerCont(gCandle1, gCandlePosition4,
				gCandleChildren, gCandleMaterials, gPLight5, 0.0f);
		gCandle5 = cloneSerCont(gCandle1, gCandlePosition5,
				gCandleChildren, gCandleMaterials, gPLight5, 0.0f);
		addChild(gCandle1);
		addChild(gCandle2);
		addChild(gCandle3);
		addChild(gCandle4);
		addChild(gCandle5);
		gCocktail = loadSerCont(R.raw.cocktail1e, gCocktailPosition,
				gCocktailChildren, gCocktailMaterials, gPLight6, 0.0f);
		gCocktail.setScale(0.22f);
		gCocktail.setRotY(300f);
		addChild(gCocktail);
	}

	// Delete pier and objects and textures
	private void removePierMorning() {
		// Takes the front umbrellas and both beds out of the scene, destroys the geometry of the
		// first two children of gUmbrella1 and gBed1, detaches those children from every umbrella
		// and bed handled here, and sets the fields to null.
		removeChild(gUmbrella1);
		removeChild(gUmbrella2);
		removeChild(gUmbrella3);
		removeChild(gUmbrella4);
		removeChild(gBed1);
		removeChild(gBed2);

		gUmbrella1.getChildAt(0).getGeometry().destroy();
		gUmbrella1.getChildAt(1).getGeometry().destroy();
		// Index 1 is removed before index 0, so index 0 still names the intended child when it is
		// removed.
		gUmbrella1.removeChild(gUmbrella1.getChildAt(1));
		gUmbrella1.removeChild(gUmbrella1.getChildAt(0));
		gUmbrella2.removeChild(gUmbrella2.getChildAt(1));
		gUmbrella2.removeChild(gUmbrella2.getChildAt(0));
		gUmbrella3.removeChild(gUmbrella3.getChildAt(1));
		gUmbrella3.removeChild(gUmbrella3.getChildAt(0));
		gUmbrella4.removeChild(gUmbrella4.getChildAt(1));
		gUmbrella4.removeChild(gUmbrella4.getChildAt(0));

		gBed1.getChildAt(0).getGeometry().destroy();
		gBed1.getChildAt(1).getGeometry().destroy();
		gBed1.removeChild(gBed1.getChildAt(1));
		gBed1.removeChild(gBed1.getChildAt(0));
		gBed2.removeChild(gBed2.getChildAt(1));
		gBed2.removeChild(gBed2.getChildAt(0));

		gUmbrella1 = null;
		gUmbrella2 = null;
		gUmbrella3 = null;
		gUmbrella4 = null;

		gBed1 = null;
		gBed2 = null;
	}

	// Create the shadows on the floor and nearby objects
	private void createShadows() {
		// Shadows reuse a few meshes: shadowc for umbrellas and bushes, a flattened deck2 for
		// beds, sofa and gazebo, and shadowr for the stand. All use gMatShadow1 with alpha
		// blending.
		gUmb1Shadow = loadSerObj(R.raw.shadowc, gUmb1ShadowPosition,
				gMatShadow1, gPLight5, 0.0f, true);
		gUmb1Shadow.setScaleZ(0.4f);
		gUmb1Shadow.setScaleX(0.4f);
		addChild(gUmb1Shadow);
		gUmb2Shadow = cloneSerObj(gUmb1Shadow, gUmb2ShadowPosition,
				gMatShadow1, gPLight5, 0.0f, true);
		gUmb2Shadow.setScaleZ(0.4f);
		gUmb2Shadow.setScaleX(0.4f);
		addChild(gUmb2Shadow);
		gUmb3Shadow = cloneSerObj(gUmb1Shadow, gUmb3ShadowPosition,
				gMatShadow1, gPLight5, 0.0f, true);
		gUmb3Shadow.setScaleZ(0.4f);
		gUmb3Shadow.setScaleX(0.4f);
		addChild(gUmb3Shadow);
		gUmb4Shadow = cloneSerObj(gUmb1Shadow, gUmb4ShadowPosition,
				gMatShadow1, gPLight5, 0.0f, true);
		gUmb4Shadow.setScaleZ(0.4f);
		gUmb4Shadow.setScaleX(0.4f);
		addChild(gUmb4Shadow);
		gUmb5Shadow = cloneSerObj(gUmb1Shadow, gUmb5ShadowPosition,
				gMatShadow1, gPLight5, 0.0f, true);
		gUmb5Shadow.setScaleZ(0.4f);
		gUmb5Shadow.setScaleX(0.4f);
		addChild(gUmb5Shadow);

		// deck2 squashed to 0.4 by 0.1 by 0.08 serves as a flat rectangular shadow; the sofa and
		// gazebo shadows are copies with wider X scales.
		gBed1Shadow = loadSerObj(R.raw.deck2, gBed1ShadowPosition,
				gMatShadow1, gPLight5, 0.0f, true);
		gBed1Shadow.setScaleZ(0.08f);
		gBed1Shadow.setScaleX(0.4f);
		gBed1Shadow.setScaleY(0.1f);
		addChild(gBed1Shadow);
		gBed2Shadow = cloneSerObj(gBed1Shadow, gBed2ShadowPosition,
				gMatShadow1, gPLight5, 0.0f, true);
		gBed2Shadow.setScaleZ(0.08f);
		gBed2Shadow.setScaleX(0.4f);
		gBed2Shadow.setScaleY(0.1f);
		addChild(gBed2Shadow);
		gSofaShadow = cloneSerObj(gBed1Shadow, gSofaShadowPosition,
				gMatShadow1, gPLight5, 0.0f, true);
		gSofaShadow.setScaleZ(0.1f);
		gSofaShadow.setScaleX(0.8f);
		gSofaShadow.setScaleY(0.1f);
		addChild(gSofaShadow);
		gGazShadow = cloneSerObj(gBed1Shadow, gGazShadowPosition,
				gMatShadow1, gPLight5, 0.0f, true);
		gGazShadow.setScaleZ(0.16f);
		gGazShadow.setScaleX(1.15f);
		gGazShadow.setScaleY(0.1f);
		addChild(gGazShadow);
		gStandShadow = loadSerObj(R.raw.shadowr, gStandShadowPosition,
				gMatShadow1, gPLight5, 0.0f, true);
		addChild(gStandShadow);
		// The palm shadows copy the second child of gPalm1, so the palms must already be loaded;
		// the copy is flattened to 0.1 in Y and rotated to lie on the ground.
		gPalm4Shadow = cloneSerObj(gPalm1.getChildAt(1),
				gPalmPosition4Shadow, gMatShadow1, gPLight4, 0.0f, true);
		gPalm4Shadow.setScaleY(0.1f);
		gPalm4Shadow.setRotX(90f);
		gPalm4Shadow.setRotZ(50f);
		gPalm4Shadow.setRotY(180f);
		addChild(gPalm4Shadow);
		gPalm5Shadow = cloneSerObj(gPalm1.getChildAt(1),
				gPalmPosition5Shadow, gMatShadow1, gPLight4, 0.0f, true);
		gPalm5Shadow.setScaleY(0.1f);
		gPalm5Shadow.setRotX(90f);
		gPalm5Shadow.setRotZ(50f);
		gPalm5Shadow.setRotY(180f);
		addChild(gPalm5Shadow);
		gBushShadow1 = cloneSerObj(gUmb1Shadow, gBushShadowPosition1,
				gMatShadow1, gPLight5, 0.0f, true);
		gBushShadow1.setScaleZ(0.5f);
		gBushShadow1.setScaleX(0.5f);
		addChild(gBushShadow1);
		gBushShadow2 = cloneSerObj(gUmb1Shadow, gBushShadowPosition2,
				gMatShadow1, gPLight5, 0.0f, true);
		gBushShadow2.setScaleZ(0.5f);
		gBushShadow2.setScaleX(0.6f);
		addChild(gBushShadow2);
		gBushShadow3 = cloneSerObj(gUmb1Shadow, gBushShadowPosition3,
				gMatShadow1, gPLight5, 0.0f, true);
		gBushShadow3.setScaleZ(0.5f);
		gBushShadow3.setScaleX(0.6f);
		addChild(gBushShadow3);
		gBushShadow4 = cloneSerObj(gUmb1Shadow, gBushShadowPosition4,
				gMatShadow1, gPLight5, 0.0f, true);
		gBushShadow4.setScaleZ(0.5f);
		gBushShadow4.setScaleX(0.6f);
		addChild(gBushShadow4);
	}

	// Texturize non-texture static elements
	private void setColor() {
		// Sets flat colours on objects built in initObjects, so it must run after it. The liqueur
		// and sail colours set here are replaced by the preference colours at the first
		// checkPreferences pass.
		gGazebo.getChildByName(gGazChildren[2]).setColor(gColorStone);
		gDolphin1.setColor(gColorDolphin);
		gDolphin2.setColor(gColorDolphin);
		gCandle1.getChildByName(gCandleChildren[1]).setColor(gColorWax);
		gCandle2.getChildByName(gCandleChildren[1]).setColor(gColorWax);
		gCandle3.getChildByName(gCandleChildren[1]).setColor(gColorWax);
		gCandle4.getChildByName(gCandleChildren[1]).setColor(gColorWax);
		gCandle1.getChildByName(gCandleChildren[0]).setColor(gColorCover);
		gCandle2.getChildByName(gCandleChildren[0]).setColor(gColorCover);
		gCandle3.getChildByName(gCandleChildren[0]).setColor(gColorCover);
		gCandle4.getChildByName(gCandleChildren[0]).setColor(gColorCover);
		gCocktail.getChildByName(gCocktailChildren[2]).setColor(gColorLiqueur);
		gTorch1.getChildByName(gTorchChildren[0]).setColor(gColorBlack);
		gTorch1.getChildByName(gTorchChildren[1]).setColor(gColorSilk);
		gBoat.getChildByName(gBoatChildren[0]).setColor(gColorSilk);
		gBoat.getChildByName(gBoatChildren[2]).setColor(gColorRed);
		gBoat.getChildByName(gBoatChildren[3]).setColor(gColorSilk);
		gBoat.getChildByName(gBoatChildren[4]).setColor(gColorBlack);
		gBed1Shadow.setColor(gColorBlack);
		gStand.getChildByName(gStandChildren[0]).setColor(gColorBlack);
		gStandShadow.setColor(gColorBlack);
		gPalm4Shadow.setColor(gColorBlack);
		gPalm5Shadow.setColor(gColorBlack);
	}

	// Import serialized objects
	private BaseObject3D loadSerObj(int pObj, Number3D pPosition,
			AMaterial pMaterial, ALight pLight, float pScale, boolean pAlpha) {
		// Reads one Java-serialised SerializedObject3D from a raw resource and builds the mesh
		// from it. Any exception is printed and the method returns what it has: the empty
		// placeholder if reading failed, or the loaded mesh without the remaining settings if a
		// later step threw. pScale 0 skips setScale.
		BaseObject3D lObject = new BaseObject3D();
		try {
			ObjectInputStream ois = new ObjectInputStream(mContext
					.getResources().openRawResource(pObj));
			lObject = new BaseObject3D((SerializedObject3D) ois.readObject());
			ois.close();
			lObject.addLight(pLight);
			lObject.setMaterial(pMaterial);
			lObject.setPosition(pPosition);
			if (pScale != 0.0f) {
				lObject.setScale(pScale);
			}
			if (pAlpha) {
				// SRC_ALPHA with ONE_MINUS_SRC_ALPHA blends each fragment over what is behind it
				// by its alpha: an alpha of 0.25 keeps 75 percent of the background.
				lObject.setBlendingEnabled(true);
				lObject.setBlendFunc(GLES20.GL_SRC_ALPHA,
						GLES20.GL_ONE_MINUS_SRC_ALPHA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		return lObject;
	}

	// Clone 3D objects
	private BaseObject3D cloneSerObj(BaseObject3D pObject, Number3D pPosition,
			AMaterial pMaterial, ALight pLight, float pScale, boolean pAlpha) {
		// Applies the same settings as loadSerObj to a clone of pObject instead of a file; on
		// failure the empty placeholder is returned.
		BaseObject3D lObject = new BaseObject3D();
		try {
			lObject = pObject.clone(false);
			lObject.addLight(pLight);
			lObject.setMaterial(pMaterial);
			lObject.setPosition(pPosition);
			if (pScale != 0.0f) {
				lObject.setScale(pScale);
			}
			if (pAlpha) {
				lObject.setBlendingEnabled(true);
				lObject.setBlendFunc(GLES20.GL_SRC_ALPHA,
						GLES20.GL_ONE_MINUS_SRC_ALPHA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		return lObject;
	}

	// Create container of 3D objects from a serialized file
	private BaseObject3D loadSerCont(int pObj, Number3D pPosition,
			String[] pChildren, AMaterial[] pMaterial, ALight pLight,
			float pScale) {
		// Reads a SerializedContainer3D and converts it into one BaseObject3D with named children.
		// pChildren and pMaterial are parallel: child pChildren[i] gets pMaterial[i], so pMaterial
		// must be at least as long. A failure is printed and the object is returned as far as it
		// got.
		BaseObject3D lObject = new BaseObject3D();
		SerializedContainer3D serContainer;
		try {
			ObjectInputStream ois = new ObjectInputStream(mContext
					.getResources().openRawResource(pObj));
			serContainer = (SerializedContainer3D) ois.readObject();
			ois.close();
			lObject = (new BaseContainer3D(serContainer)).toBaseObject3D();

			lObject.addLight(pLight);

			// Only the listed children get materials; any other child keeps what the file or
			// converter gave it.
			for (int i = 0; i < pChildren.length; i++) {
				lObject.getChildByName(pChildren[i]).setMaterial(pMaterial[i]);
			}
			lObject.setPosition(pPosition);
			if (pScale != 0.0f) {
				lObject.setScale(pScale);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		return lObject;
	}

	/**
	 * Same as the version above without setting child materials.
	 */
	private BaseObject3D loadSerCont(int pObj, Number3D pPosition,
			ALight pLight, float pScale) {
		BaseObject3D lObject = new BaseObject3D();
		SerializedContainer3D serContainer;
		try {
			ObjectInputStream ois = new ObjectInputStream(mContext
					.getResources().openRawResource(pObj));
			serContainer = (SerializedContainer3D) ois.readObject();
			ois.close();
			lObject = (new BaseContainer3D(serContainer)).toBaseObject3D();

			lObject.addLight(pLight);

			lObject.setPosition(pPosition);
			if (pScale != 0.0f) {
				lObject.setScale(pScale);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		return lObject;
	}

	// Clone 3D children
	private BaseObject3D cloneSerCont(BaseObject3D pObject, Number3D pPosition,
			String[] pChildren, AMaterial[] pMaterial, ALight pLight,
			float pScale) {
		// Copies pObject through a BaseContainer3D wrapper, then reapplies light, child materials,
		// position and scale the same way as loadSerCont.
		BaseObject3D lObject = new BaseObject3D();
		BaseContainer3D container = new BaseContainer3D(pObject);
		try {
			lObject = container.cloneToBaseObject3D();
			lObject.addLight(pLight);
			for (int i = 0; i < pChildren.length; i++) {
				lObject.getChildByName(pChildren[i]).setMaterial(pMaterial[i]);
			}
			lObject.setPosition(pPosition);
			if (pScale != 0.0f) {
				lObject.setScale(pScale);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		return lObject;
	}

	// Import animation objects
	private VertexAnimationObject3D loadAnimObj(int pObj, Number3D pPosition,
			AMaterial pMaterial, ALight pLight, float pScale, int pFps) {
		// Same serialised format as loadSerObj but gzip-compressed, read into a vertex-animated
		// mesh. pFps 0 keeps the mesh's default rate; failures are printed and the placeholder or
		// partly set mesh is returned.
		VertexAnimationObject3D lAnimObject = new VertexAnimationObject3D();

		try {
			// Read the gzipped serialized object
			GZIPInputStream gzi = new GZIPInputStream(mContext.getResources()
					.openRawResource(pObj));
			// The object stream reads through the gzip stream, which decompresses the raw resource
			// as it goes.
			ObjectInputStream ois = new ObjectInputStream(gzi);
			lAnimObject = new VertexAnimationObject3D(
					(SerializedObject3D) ois.readObject());
			ois.close();
			lAnimObject.setMaterial(pMaterial);
			lAnimObject.addLight(pLight);
			if (pScale != 0.0f) { // Apply scale if needed
				lAnimObject.setScale(pScale);
			}
			if (pFps != 0) {
				lAnimObject.setFps(pFps);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		return lAnimObject;
	}

	/**
	 * Parses an OBJ resource with ObjParser and applies light, material, position and optional
	 * scale. There is no try block, so any exception from the parser reaches the caller.
	 */
	private BaseObject3D loadObj(int pObj, Number3D pPosition,
			AMaterial pMaterial, ALight pLight, float pScale) {
		// Load the object with ObjParser
		ObjParser objParser = new ObjParser(mContext.getResources(),
				mTextureManager, pObj);
		// ... obviously we need to parse the obj before we can use it...
		objParser.parse();

		// Create Java BaseObject3D from parsed object
		BaseObject3D lObject = objParser.getParsedObject();
		lObject.addLight(pLight);
		lObject.setMaterial(pMaterial);
		lObject.setPosition(pPosition);
		if (pScale != 0.0f) { // Apply scale if needed
			lObject.setScale(pScale);
		}
		System.gc();
		return lObject;
	}

	/**
	 * OBJ version of loadSerCont: each named child gets its material and is logged. Nothing here
	 * catches exceptions.
	 */
	private BaseObject3D loadCont(int pObj, Number3D pPosition,
			String[] pChildren, AMaterial[] pMaterial, ALight pLight,
			float pScale) {
		// Load the container with ObjParser
		ObjParser objParser = new ObjParser(mContext.getResources(),
				mTextureManager, pObj);
		// ... obviously we need to parse the obj before we can use it...
		objParser.parse();

		// Create Java BaseObject3D from parsed object
		BaseObject3D lObject = objParser.getParsedObject();

		lObject.addLight(pLight);

		for (int i = 0; i < pChildren.length; i++) {
			Log.d("loadCont", "Children: " + pChildren[i] + " Material:"
					+ pMaterial[i]);
			lObject.getChildByName(pChildren[i]).setMaterial(pMaterial[i]);
		}
		lObject.setPosition(pPosition);
		if (pScale != 0.0f) {
			lObject.setScale(pScale);
		}
		System.gc();
		return lObject;
	}

	// Build a translation animation along a Catmull-Rom path
	private TranslateAnimation3D translateInPathAnim(ATransformable3D pAnimObject,
			Number3D[] pPoints, int pDuration, boolean pRepeat,
			boolean pReverse, boolean pOrient) {
		// Builds a timed TranslateAnimation3D on a new Catmull-Rom path through pPoints and binds
		// it to pAnimObject. pRepeat makes it loop forever and pReverse plays every other cycle
		// backward.
		CatmullRomPath3D lPath = new CatmullRomPath3D();
		for (int i = 0; i < pPoints.length; i++) {
			lPath.addPoint(pPoints[i]);
		}
		TranslateAnimation3D lAnim = new TranslateAnimation3D(lPath);
		// A duration of 0 keeps the default.
		if (pDuration != 0) {
			lAnim.setDuration(pDuration);
		}
		if (pRepeat) {
			lAnim.setRepeatCount(Animation.INFINITE);
		}
		if (pReverse) {
			lAnim.setRepeatMode(Animation.REVERSE);
		}
		if (pOrient) {
			lAnim.setOrientToPath(false);
		}
		lAnim.setTransformable3D(pAnimObject);
		return lAnim;
	}

	/**
	 * Returns the bare path for sampling with calculatePoint. With pReverse the points are
	 * appended again backward, so [a, b, c] becomes [a, b, c, c, b, a] with the end point twice in
	 * a row; every caller passes false.
	 */
	private CatmullRomPath3D translateInPathAnim(Number3D[] pPoints, boolean pReverse) {
		CatmullRomPath3D lPath = new CatmullRomPath3D();
		for (int i = 0; i < pPoints.length; i++) {
			lPath.addPoint(pPoints[i]);
			Log.d("translateInPathAnim", "pPoints: " + pPoints[i]);
		}
		if (pReverse) {
			for (int r = pPoints.length - 1; r > -1; r--) {
				lPath.addPoint(pPoints[r]);
				Log.d("translateInPathAnim", "pPoints: " + pPoints[r]);
			}
			return (lPath);
		} else {
			return (lPath);
		}
	}

	/**
	 * Decodes the new image, then swaps it into pMaterial; changeBoard follows the same order for
	 * the stand material.
	 */
	private TextureInfo changeTexture(AMaterial pMaterial, TextureInfo pText, int pImage) {
		Bitmap lBit = BitmapFactory.decodeResource(
				mContext.getResources(), pImage);
		// Always replaces the material's first texture. The bitmap behind pText is recycled after
		// it leaves the texture manager. The caller keeps the returned texture in pText's place.
		pMaterial
				.removeTexture(pMaterial.getTextureInfoList().get(0));
		mTextureManager.removeTexture(pText);
		pText.getTexture().recycle();
		TextureInfo lText = mTextureManager.addTexture(lBit,
				TextureType.DIFFUSE);
		pMaterial.addTexture(lText);
		return lText;
	}

	private DolphinAnimation dolphinAnim(ATransformable3D pAnimObject,
			Number3D pPosition, Axis pAxis, float pDistance,
			int pDirection, int pDuration, boolean pRepeat, boolean pReverse, float pInitPoint) {
		// Configures a DolphinAnimation much like the path builder: duration unless 0, infinite
		// repeat, optional reverse, linear timing, bound to pAnimObject. pInitPoint goes straight
		// to DolphinAnimation.
		DolphinAnimation lAnim = new DolphinAnimation(new Number3D(
				pPosition), pAxis, pDistance, pDirection, pInitPoint);
		if (pDuration != 0) {
			lAnim.setDuration(pDuration);
		}
		if (pRepeat) {
			lAnim.setRepeatCount(Animation.INFINITE);
		}
		if (pReverse) {
			lAnim.setRepeatMode(Animation.REVERSE);
		}
		lAnim.setTransformable3D(pAnimObject);
		lAnim.setInterpolator(new LinearInterpolator());

		return lAnim;
	}

	private ScaleAnimation3D scaleAnimation(ATransformable3D pAnimObject,
			Number3D pPoint, int pDuration, boolean pRepeat, boolean pReverse) {
		// Single-point form of ScaleAnimation3D with linear timing and the same duration, repeat
		// and reverse options; setFoam builds its animation with the two-point constructor
		// directly.
		ScaleAnimation3D lScaleAnimation3D = new ScaleAnimation3D(pPoint);
		lScaleAnimation3D.setInterpolator(new LinearInterpolator());
		if (pDuration != 0) {
			lScaleAnimation3D.setDuration(pDuration);
		}
		if (pRepeat) {
			lScaleAnimation3D.setRepeatCount(Animation.INFINITE);
		}
		if (pReverse) {
			lScaleAnimation3D.setRepeatMode(Animation.REVERSE);
		}
		lScaleAnimation3D.setTransformable3D(pAnimObject);

		return (lScaleAnimation3D);
	}
}

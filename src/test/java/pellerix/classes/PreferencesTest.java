/*
 * Checks how the renderer turns stored preferences into textures, colours and the chalkboard
 * image. Each test edits the default shared preferences, then starts or steps the engine. It
 * compares one texel of the chosen texture with the expected drawable's, or the board bitmap with
 * one drawn by the renderer's own private createTextImage. The last tests cover the countdown's
 * day arithmetic and check that the settings screen holds exactly the keys and defaults the
 * renderer reads.
 */
package pellerix.classes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import rajawali.materials.AMaterial;
import rajawali.materials.TextureInfo;

public class PreferencesTest extends WallpaperTestBase {

	/**
	 * The target field holds either a TextureInfo or a material, in which case the material's
	 * first texture is taken. Only the pixel at (0, 0) is compared, so a case can only tell apart
	 * drawables whose corner texels differ.
	 */
	private int texelOf(String target) {
		Object owner = get(target);
		TextureInfo texture = owner instanceof TextureInfo ? (TextureInfo) owner
				: ((AMaterial) owner).getTextureInfoList().get(0);
		return texture.getTexture().getPixel(0, 0);
	}

	private Bitmap board() {
		return ((AMaterial) get("gMatStand")).getTextureInfoList().get(0).getTexture();
	}

	/**
	 * Drawn by the renderer's own method, so the expected picture follows whatever it draws;
	 * sameAs then compares the bitmaps pixel by pixel.
	 */
	private Bitmap textImage(String line1, String line2, String line3, int color, int boardColor) {
		return (Bitmap) call("createTextImage", new Class<?>[] { String.class, String.class, String.class,
				int.class, int.class, int.class }, line1, line2, line3, color, boardColor, 14);
	}

	private static String date(int daysFromToday) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysFromToday);
		// Calendar months count from 0, hence the + 1. The result is unpadded, such as 2027.3.5,
		// unlike the stored default 2013.07.01.
		return day.get(Calendar.YEAR) + "." + (day.get(Calendar.MONTH) + 1) + "." + day.get(Calendar.DAY_OF_MONTH);
	}

	@Test
	public void settingsPickTheTexturesThatCheckPreferencesNames() {
		// Stored values equal to the initial indexes change nothing, so the first textures must match them.
		prefs.edit().putString("UmbColor", "5").putString("DeckType", "1").commit();
		startPortrait();
		nextFrame();
		assertEquals(texel(R.drawable.umbgrey), texelOf("gTexUmbrella"));
		assertEquals(texel(R.drawable.deck3b), texelOf("gTexDeck"));
		// Each row holds a preference key and the renderer field to inspect, then stored values
		// paired with the drawable each should select. Values past the list, such as 9, 99, or 0
		// for cushions, select a fallback; bed colour 9, for example, gives silk as 5 does.
		Object[][] cases = {
				{ "BedColor", "gMatSilk2", "1", R.drawable.pillowblue, "2", R.drawable.pillowgrey,
						"3", R.drawable.pillowpurple, "4", R.drawable.pillowred, "5", R.drawable.silk, "9", R.drawable.silk },
				{ "CushionColor", "gMatCushion", "2", R.drawable.pillowgrey, "3", R.drawable.pillowpurple,
						"4", R.drawable.pillowred, "5", R.drawable.silk, "6", R.drawable.pillowsquare,
						"7", R.drawable.pillowstraw, "0", R.drawable.silk, "1", R.drawable.pillowblue },
				{ "DeckType", "gTexDeck", "1", R.drawable.deck3b, "2", R.drawable.deck, "3", R.drawable.deckb,
						"4", R.drawable.deck3, "5", R.drawable.deckw, "9", R.drawable.deck },
				{ "FornitureType", "gTexWood", "1", R.drawable.wood2a, "2", R.drawable.teak1, "3", R.drawable.wood31a,
						"4", R.drawable.woodblue, "9", R.drawable.teak1 },
				{ "SandType", "gTexSand1", "2", R.drawable.sanddune, "1", R.drawable.sand01retouched2,
						"9", R.drawable.sand01retouched2 },
				{ "SandType", "gTexSand2", "2", R.drawable.sand01wet3w, "1", R.drawable.sand01wet3 },
				{ "UmbColor", "gTexUmbrella", "1", R.drawable.umbblue, "2", R.drawable.umbblueplain,
						"3", R.drawable.umbbluesp2, "4", R.drawable.umbbluetri, "5", R.drawable.umbgrey,
						"6", R.drawable.umbgreyplain, "7", R.drawable.umbgreyksp2, "8", R.drawable.umbgreytri,
						"9", R.drawable.umbpurple, "10", R.drawable.umbpurpleplain, "11", R.drawable.umbpurplesp2,
						"12", R.drawable.umbpurpletri, "13", R.drawable.umbred, "14", R.drawable.umbredplain,
						"15", R.drawable.umbredsp2, "16", R.drawable.umbredtri, "17", R.drawable.silk, "99", R.drawable.silk } };
		for (Object[] c : cases) {
			// Starting at 2 in steps of 2, c[i] is the stored value and c[i + 1] its drawable.
			// Each value is committed and given one frame before the texel check.
			for (int i = 2; i < c.length; i += 2) {
				prefs.edit().putString((String) c[0], (String) c[i]).commit();
				nextFrame();
				assertEquals(c[0] + " " + c[i], texel((Integer) c[i + 1]), texelOf((String) c[1]));
			}
		}
		// Colours are stored as six hex digits without alpha, and the object colours read back
		// carry an opaque 0xFF alpha.
		prefs.edit().putString("SailColor", "00FF00").putString("CocktailColor", "0000FF").commit();
		nextFrame();
		assertEquals(0xFF00FF00, object("gBoat").getChildByName("Sail").getColor());
		assertEquals(0xFF0000FF, object("gCocktail").getChildByName("Liqueur").getColor());
	}

	@Test
	public void chalkboardShowsTheUsersLinesOrTheFixedText() {
		startPortrait();
		nextFrame();
		// Kept so the test can check that an unchanged frame reuses this TextureInfo and that a
		// change replaces it and recycles its bitmap.
		TextureInfo defaultBoard = (TextureInfo) get("gTexBoard");
		assertTrue(textImage("Try the", "PRO", "Version", 0xFF000000, 1).sameAs(board()));
		nextFrame();
		assertSame("no change, no rebuild", defaultBoard, get("gTexBoard"));
		prefs.edit().putString("TextLine1", "Hello").putString("TextLine2", "sea").putString("TextLine3", "!")
				.putString("TextColor", "A40000").putString("BoardColor", "2").commit();
		nextFrame();
		assertNotSame(defaultBoard, get("gTexBoard"));
		assertTrue(defaultBoard.getTexture().isRecycled());
		Bitmap board = board();
		assertTrue(textImage("Hello", "sea", "!", 0xFFA40000, 2).sameAs(board));
		// The corner is background, which for board colour 2 matches the corner texel of the
		// boardw drawable.
		assertEquals(texel(R.drawable.boardw), board.getPixel(0, 0));
		// Counts pixels of the 64×64 corner that differ from the background; more than 20 means
		// text was drawn.
		int chalk = 0;
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				chalk += board.getPixel(x, y) != board.getPixel(0, 0) ? 1 : 0;
		assertTrue("text is drawn", chalk > 20);
		// With custom text and the countdown both off, stand content 2 shows the fixed lines
		// again, still in the chosen text and board colours.
		prefs.edit().putBoolean("CustomText", false).putBoolean("CountVacation", false).commit();
		nextFrame();
		assertEquals(2, renderer.gStandContent);
		assertTrue(textImage("Try the", "PRO", "Version", 0xFFA40000, 2).sameAs(board()));
	}

	@Test
	public void countdownShowsTheDaysLeft() {
		// The countdown is on by default, so with custom text off the stand shows content 1, here
		// 24 days ahead.
		prefs.edit().putBoolean("CustomText", false).putString("VacationDate", date(24)).commit();
		startPortrait();
		nextFrame();
		assertEquals(1, renderer.gStandContent);
		assertTrue(textImage("Vacation", "in 24", "days", 0xFF000000, 1).sameAs(board()));
		prefs.edit().putString("VacationDate", date(100)).commit();
		nextFrame();
		assertTrue(textImage("Vacation", "in 100", "days", 0xFF000000, 1).sameAs(board()));
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertEquals(today, renderer.gLastDayCalc);
		// Moving the last calculated day to another day, 1 or 2 but never today, makes showing the
		// wallpaper again act as a new day. The board is rebuilt and the stored day returns to
		// today.
		renderer.gLastDayCalc = today == 1 ? 2 : 1;
		TextureInfo before = (TextureInfo) get("gTexBoard");
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertNotSame("redrawn on another day", before, get("gTexBoard"));
		assertEquals(today, renderer.gLastDayCalc);
	}

	@Test
	public void defaultDateIsReadByTheTokenizer() {
		prefs.edit().putBoolean("CustomText", false).commit();
		startPortrait();
		nextFrame();
		assertEquals(1, renderer.gStandContent);
		// Only the stored default date 2013.07.01 is in play, and its year reaches the parsed
		// Calendar. The flag being clear after the frame shows the preference pass ran through.
		assertEquals(2013, ((Calendar) get("gVacationsDate")).get(Calendar.YEAR));
		assertTrue("applied without an exception", !renderer.gCheckPreferences);
	}

	@Test
	public void countdownCountsWholeDaysByTheDateAlone() {
		startPortrait();
		// Each case holds today's year, 0-based month, day and hour, then the vacation's, then the
		// expected middle line. Dec 31 23:59 to Jan 1 00:01 gives in 1, Feb 28 to Mar 1 in the
		// leap year 2028 gives in 2, and an earlier hour on the same day gives in 0. So only the
		// dates count.
		Object[][] cases = { { 2026, 11, 31, 23, 2027, 0, 1, 0, "in 1" }, { 2028, 1, 28, 0, 2028, 2, 1, 23, "in 2" },
				{ 2027, 2, 27, 12, 2027, 2, 28, 12, "in 1" }, { 2027, 5, 1, 22, 2027, 5, 1, 6, "in 0" } };
		for (Object[] c : cases) {
			Calendar today = Calendar.getInstance();
			today.set((Integer) c[0], (Integer) c[1], (Integer) c[2], (Integer) c[3], 59);
			Calendar vacation = Calendar.getInstance();
			vacation.set((Integer) c[4], (Integer) c[5], (Integer) c[6], (Integer) c[7], 1);
			call("calculateDTV", new Class<?>[] { Calendar.class, Calendar.class }, vacation, today);
			// Uses the renderer's current text and board colours, so only the middle line is under
			// test.
			assertTrue(c[8] + "", textImage("Vacation", (String) c[8], "days", renderer.gTextColor, renderer.gBoardColor).sameAs(board()));
			assertEquals(today.get(Calendar.DAY_OF_MONTH), renderer.gLastDayCalc);
		}
	}

	@Test
	public void settingsScreenOffersEveryPreferenceAndAChangeReachesTheWallpaper() {
		startPortrait();
		nextFrame();
		Settings settings = Robolectric.setupActivity(Settings.class);
		PreferenceScreen screen = settings.getPreferenceScreen();
		Map<String, String> defaults = new HashMap<String, String>();
		String[] renderersDefaults = { "AutoPanning", "false", "SpeedPanning", "0.0015", "ManualPanning", "false",
				"ScreensNumber", "5", "ContScroll", "false", "SelectTod", "false", "FixedTod", "2", "BedColor", "5",
				"CushionColor", "1", "DeckType", "2", "FornitureType", "2", "SandType", "1", "UmbColor", "17",
				"SailColor", "A40000", "CocktailColor", "A40000", "TextColor", "000000", "TextLine1", "Try the",
				"TextLine2", "PRO", "TextLine3", "Version", "BoardColor", "1", "CustomText", "true",
				"CountVacation", "true", "VacationDate", "2013.07.01" };
		for (int i = 0; i < renderersDefaults.length; i += 2)
			defaults.put(renderersDefaults[i], renderersDefaults[i + 1]);
		// Equal counts plus a matching default for every key shown mean the screen has no extra or
		// missing preference.
		assertEquals(defaults.size(), screen.getPreferenceCount());
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			// String.valueOf gives "true" or "false" for booleans and "null" for a key never
			// stored, which matches no default.
			String value = String.valueOf(prefs.getAll().get(preference.getKey()));
			assertEquals(preference.getKey(), defaults.get(preference.getKey()), value);
			if (preference instanceof ListPreference)
				assertTrue(preference.getKey(), ((ListPreference) preference).findIndexOfValue(value) >= 0);
		}
		// FixedTod offers only "2"; ScreensNumber offers 3, 5 and 7.
		assertArrayEquals(new CharSequence[] { "2" }, ((ListPreference) screen.findPreference("FixedTod")).getEntryValues());
		assertArrayEquals(new CharSequence[] { "3", "5", "7" },
				((ListPreference) screen.findPreference("ScreensNumber")).getEntryValues());
		((ListPreference) screen.findPreference("BedColor")).setValue("3");
		// setValue stores the value through the preference, so the next frame reads bed colour 3.
		nextFrame();
		assertEquals(3, get("gBedColor"));
		assertEquals(texel(R.drawable.pillowpurple), texelOf("gMatSilk2"));
	}
}

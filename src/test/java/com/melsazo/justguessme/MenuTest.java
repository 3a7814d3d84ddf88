/*
 * Checks the buttons on the menu, the win page and the free-coins screen under Robolectric. click
 * presses a view and returns the latest activity intent that the screen started.
 * opensStoreElseBrowser first expects each view to open its market: link. It then calls
 * noStoreApp, which leaves only an http: handler, and expects the toast and the web address
 * instead. The email test reuses noStoreApp because it also leaves nothing to handle mailto:
 * links.
 */
package com.melsazo.justguessme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * The two arrays pair by index: each market: link with its web fallback, first for rate and
	 * then for other.
	 */
	static final String[] RATE_AND_OTHER = {"market://details?id=com.melsazo.justguessme", "market://search?q=melsazo"};
	static final String[] RATE_AND_OTHER_WEB = {"http://play.google.com/store/apps/details?id=com.melsazo.justguessme",
			"http://play.google.com/store/search?q=melsazo"};

	MainMenu menu;

	@Before
	public void openMenu() {
		menu = Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Leaves the device with a browser for http: addresses and no app for market: links. */
	static void noStoreApp() {
		Application app = RuntimeEnvironment.getApplication();
		// With activity checking on, startActivity throws ActivityNotFoundException when nothing
		// matches, which sends the screens to their fallback paths.
		shadowOf(app).checkActivities(true);
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		packages.addActivityIfNotPresent(browser);
		// An implicit start resolves only activities whose filter has CATEGORY_DEFAULT, so the
		// category is needed for http: intents to resolve here.
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		packages.addIntentFilterForActivity(browser, filter);
	}

	/** Each view opens its market: link, and with no store app the toast and its http: page. */
	static void opensStoreElseBrowser(Activity screen, int[] ids, String[] market, String[] web) {
		// Activity checking is still off in this first pass, so every intent is recorded without
		// needing a handler.
		for (int i = 0; i < ids.length; i++)
			assertEquals(market[i], click(screen, ids[i]).getDataString());
		noStoreApp();
		for (int i = 0; i < ids.length; i++) {
			assertEquals(web[i], click(screen, ids[i]).getDataString());
			// One toast per fallback click, and none from the first pass, so the count is i + 1.
			assertEquals(i + 1, ShadowToast.shownToastCount());
			assertEquals("Google play not found", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void startAsksFirstAndNoGoesBack() {
		// These are the menu buttons hidden while the confirm area shows.
		int[] hidden = {R.id.start, R.id.load, R.id.free_coins};
		click(menu, R.id.start);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.confirm_area).getVisibility());
		for (int id : hidden)
			assertEquals(View.GONE, menu.findViewById(id).getVisibility());
		click(menu, R.id.nobtn);
		assertEquals(View.GONE, menu.findViewById(R.id.confirm_area).getVisibility());
		for (int id : hidden)
			assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
	}

	@Test
	public void yesSavesANewGameAndStartsIt() {
		// Seeds a saved game at riddle 3 with 40 coins; yes must overwrite it with 0 and 200.
		MainMenu.index = 3;
		MainMenu.coins = 40;
		MainMenu.saveToDB(new DBHelper(menu, null, null, 1));
		GameTest.play(R.id.start, R.id.yesbtn);
		GameTest.assertSaved(0, 200);
	}

	@Test
	public void shareOffersTheTextInAChooser() {
		Intent chooser = click(menu, R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Just Guess Me\nCan you guess these riddles? Try it free on Google Play: "
				+ "http://play.google.com/store/apps/details?id=com.melsazo.justguessme", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateAndOtherOpenTheStore() {
		opensStoreElseBrowser(menu, new int[] {R.id.rate, R.id.other}, RATE_AND_OTHER, RATE_AND_OTHER_WEB);
	}

	@Test
	public void winPageRatesAndOpensOtherGames() {
		WinPage win = Robolectric.buildActivity(WinPage.class).setup().get();
		opensStoreElseBrowser(win, new int[] {R.id.winrate, R.id.winother}, RATE_AND_OTHER, RATE_AND_OTHER_WEB);
	}

	@Test
	public void freeCoinsRowsOpenTheirGames() {
		Intent shop = click(menu, R.id.free_coins);
		assertEquals(FreeCoinsActivity.class.getName(), shop.getComponent().getClassName());
		FreeCoinsActivity coins = Robolectric.buildActivity(FreeCoinsActivity.class, shop).setup().get();
		// Package names in the same order as the three view ids below.
		String[] ids = {"com.melsazo.wordgame", "com.melsazo.psychicquiz", "com.partizansoftwaredevelopment.chetyrefoto"};
		String[] market = new String[3], web = new String[3];
		for (int i = 0; i < 3; i++) {
			market[i] = "market://details?id=" + ids[i];
			web[i] = "http://play.google.com/store/apps/details?id=" + ids[i];
		}
		opensStoreElseBrowser(coins, new int[] {R.id.wordgame, R.id.psychic, R.id.photowords}, market, web);
	}

	@Test
	public void emailOpensTheComposerOverTheMenu() {
		Intent em = click(menu, R.id.email);
		assertTrue(menu.isFinishing());
		Em screen = Robolectric.buildActivity(Em.class, em).setup().get();
		// The most recent first: the composer was started after, so over, the menu.
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@example.com", mail.getDataString());
		assertEquals("Just Guess Me", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The menu intent was started first, so it comes out second.
		assertEquals(MainMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// After noStoreApp nothing handles mailto:, so starting the composer throws. Em shows its
		// toast but still restarts the menu and finishes.
		noStoreApp();
		screen = Robolectric.buildActivity(Em.class, em).setup().get();
		assertEquals("Email app not found", ShadowToast.getTextOfLatestToast());
		assertEquals(MainMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}

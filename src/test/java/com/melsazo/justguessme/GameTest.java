/*
 * Plays the game under Robolectric the way a player does. play clicks menu buttons, takes the
 * intent the menu started and builds MainActivity from it, and answer types into the field and
 * clicks check. assertSaved reads the data table through a fresh DBHelper to check what was saved.
 * Several tests first set MainMenu's static index and coins and save them, which seeds the table
 * before the game loads it. The tests cover a full run to the win page, loading a saved game,
 * rejected answers, hints, the reminder alarm and its notification, and NoteService ignoring empty
 * input.
 */
package com.melsazo.justguessme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Reads the same resource arrays as MainActivity, so the tests follow whatever riddles are
	 * configured.
	 */
	Application app = RuntimeEnvironment.getApplication();
	String[] questions = app.getResources().getStringArray(R.array.questions);
	String[] answers = app.getResources().getStringArray(R.array.answers);

	/**
	 * Requires exactly one row, so each save must replace the row instead of adding one; both
	 * values are compared as a pair so a failure shows both.
	 */
	static void assertSaved(int index, int coins) {
		Cursor saved = new DBHelper(RuntimeEnvironment.getApplication(), null, null, 1).getReadableDatabase()
				.query(DBHelper.TABLE_DATA, new String[] {DBHelper.COLUMN_INDEX, DBHelper.COLUMN_COINS}, null, null, null, null, null);
		assertEquals(1, saved.getCount());
		saved.moveToFirst();
		assertArrayEquals(new int[] {index, coins}, new int[] {saved.getInt(0), saved.getInt(1)});
		saved.close();
	}

	/** Opens the game screen as the menu's new game (start, yes) or Continue (load) does. */
	static ActivityController<MainActivity> play(int... menuButtons) {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		for (int id : menuButtons)
			menu.findViewById(id).performClick();
		// Gives the menu's latest start; the menu must also be finishing so that Back cannot
		// return to it.
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
		assertTrue(menu.isFinishing());
		return Robolectric.buildActivity(MainActivity.class, game).setup();
	}

	static String text(MainActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	static void answer(MainActivity game, String typed) {
		((TextView) game.findViewById(R.id.answer)).setText(typed);
		game.findViewById(R.id.check).performClick();
	}

	ScheduledAlarm nextAlarm() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	@Test
	public void newGamePlayedToTheEnd() {
		// Start and then yes begin a new game at riddle 0 with 200 coins, as
		// yesSavesANewGameAndStartsIt checks.
		ActivityController<MainActivity> controller = play(R.id.start, R.id.yesbtn);
		MainActivity game = controller.get();
		for (int i = 0; i < answers.length; i++) {
			assertEquals(questions[i], text(game, R.id.question));
			// Padding and lower case check the trim and the case-blind comparison.
			answer(game, " " + answers[i].toLowerCase() + " ");
			assertEquals("", text(game, R.id.answer));
			// No hints are bought, so the coins stay at 200 while the saved index moves to i + 1.
			assertSaved(i + 1, 200);
		}
		assertTrue(game.isFinishing());
		assertEquals(WinPage.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// Stopping the game triggers onStop, but the index now equals the riddle count, so no
		// alarm is set.
		controller.pause().stop();
		assertNull(nextAlarm());
	}

	@Test
	public void continueOpensAtTheSavedRiddle() {
		MainMenu.index = 2;
		MainMenu.coins = 80;
		MainMenu.saveToDB(new DBHelper(app, null, null, 1));
		// Resetting the statics after the save shows that the values on screen come from the
		// table, not from the fields.
		MainMenu.index = 0;
		MainMenu.coins = 200;
		MainActivity game = play(R.id.load).get();
		assertEquals(questions[2], text(game, R.id.question));
		assertEquals("Coins: 80", text(game, R.id.coins));

		// A saved index equal to the riddle count makes onCreate's first showQuestion go straight
		// to WinPage.
		MainMenu.index = answers.length;
		MainMenu.saveToDB(new DBHelper(app, null, null, 1));
		game = play(R.id.load).get();
		assertTrue(game.isFinishing());
		assertEquals(WinPage.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyOrWrongAnswerChangesNothing() {
		MainActivity game = play(R.id.start, R.id.yesbtn).get();
		// Whitespace trims to the empty string, which gives the first toast.
		answer(game, "  ");
		assertEquals("Type your answer first", ShadowToast.getTextOfLatestToast());
		answer(game, "Guitar");
		assertEquals("Wrong answer, try again", ShadowToast.getTextOfLatestToast());
		assertEquals(questions[0], text(game, R.id.question));
		assertEquals("Guitar", text(game, R.id.answer));
		// Neither rejected answer saved anything: the row still holds the new game's values.
		assertSaved(0, 200);
	}

	@Test
	public void hintsSpendCoinsForLetters() {
		MainActivity game = play(R.id.start, R.id.yesbtn).get();
		game.findViewById(R.id.hint).performClick();
		assertEquals(answers[0].substring(0, 1), text(game, R.id.letters));
		assertEquals("Coins: 180", text(game, R.id.coins));
		assertSaved(0, 180);
		// Every letter shown: one more hint spends nothing.
		for (int i = 0; i < answers[0].length(); i++)
			game.findViewById(R.id.hint).performClick();
		assertEquals(answers[0], text(game, R.id.letters));
		int coins = 200 - 20 * answers[0].length();
		assertSaved(0, coins);
		// Solving clears the letters and saves index 1.
		answer(game, answers[0]);
		assertEquals("", text(game, R.id.letters));

		// 19 is one coin below HINT_PRICE, and the index stays at 1 from the solve.
		MainMenu.coins = 19;
		MainMenu.saveToDB(new DBHelper(app, null, null, 1));
		game = play(R.id.load).get();
		game.findViewById(R.id.hint).performClick();
		assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(game, R.id.letters));
		// A refused hint saves nothing, so the row still holds 1 and 19.
		assertSaved(1, 19);
	}

	@Test
	public void leavingAnUnsolvedRiddleSendsTheLetterADayLater() throws Exception {
		ActivityController<MainActivity> controller = play(R.id.load);
		// onStop reads the clock between these two reads, so the trigger time must fall one day
		// after some moment in that window.
		long before = System.currentTimeMillis();
		controller.pause().stop();
		ScheduledAlarm alarm = nextAlarm();
		assertTrue(alarm.triggerAtTime >= before + AlarmManager.INTERVAL_DAY);
		assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
		// Firing the pending intent sends the broadcast, and idling the main looper runs Receiver,
		// which is expected to start NoteService.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		// Robolectric only records started services, so the service is built and started here by
		// hand with that intent.
		Robolectric.buildService(NoteService.class, service).create().startCommand(0, 1);
		Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(195);
		assertEquals("Just Guess Me", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Stuck on a riddle? Here is a letter to help you: \"" + answers[0].charAt(0) + "\"  ;)",
				note.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification is expected to open the menu.
		assertEquals(MainMenu.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void emptyDataOrNoIntentPostsNothing() {
		Robolectric.buildService(NoteService.class, new Intent(app, NoteService.class).putExtra("data", ""))
				.create().startCommand(0, 1);
		// A sticky service restarted by the system gets a null intent.
		Robolectric.buildService(NoteService.class).create().get().onStartCommand(null, 0, 2);
		// A count of zero shows that neither the empty letter nor the null intent posted anything.
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}

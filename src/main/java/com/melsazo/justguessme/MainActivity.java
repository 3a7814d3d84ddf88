/*
 * Runs the riddle game from MainMenu's static index and coins, which every handler here reads and
 * changes. onCreate first overwrites those statics from the first row of the data table, if there
 * is one, and showQuestion then redraws the screen from them. A correct answer advances the index,
 * and a hint takes HINT_PRICE coins for one more letter of the answer. Each change is saved
 * through MainMenu.saveToDB before the redraw. Past the last riddle showQuestion moves on to
 * WinPage, and onStop schedules a reminder alarm that carries the current answer's first letter.
 */
package com.melsazo.justguessme;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Game screen. Shows riddle MainMenu.index, checks the typed answer and sells the answer's
 * letters one by one for coins. Progress is saved through MainMenu.saveToDB.
 */
public class MainActivity extends Activity implements OnClickListener {

	/**
	 * Coins taken for each revealed letter: 200 coins buy ten letters and 19 buy none.
	 */
	static final int HINT_PRICE = 20;

	TextView question, coinsText, letters;
	EditText answer;
	Button check, hint;
	DBHelper dbHelper;
	String[] questions, answers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before any content is set, so these calls come ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_layout);
		
		// This helper is closed after the read below but kept in the field, because every later
		// save passes the same instance to MainMenu.saveToDB.
		dbHelper = new DBHelper (MainActivity.this, null, null, 1);
		Cursor saved = dbHelper.getReadableDatabase().query(DBHelper.TABLE_DATA,
				new String[] {DBHelper.COLUMN_INDEX, DBHelper.COLUMN_COINS}, null, null, null, null, null);
		// With no saved row, index and coins keep whatever the static fields already held.
		if (saved.moveToFirst())
		{
			MainMenu.index = saved.getInt(0);
			MainMenu.coins = saved.getInt(1);
		}
		saved.close();
		dbHelper.close();
		
		// The arrays are parallel: answers[i] solves questions[i], and MainMenu.index selects from
		// both.
		questions = getResources().getStringArray(R.array.questions);
		answers = getResources().getStringArray(R.array.answers);
		
		question = (TextView) findViewById(R.id.question);
		coinsText = (TextView) findViewById(R.id.coins);
		letters = (TextView) findViewById(R.id.letters);
		answer = (EditText) findViewById(R.id.answer);
		
		check = (Button) findViewById(R.id.check);
		check.setOnClickListener(this);
		hint = (Button) findViewById(R.id.hint);
		hint.setOnClickListener(this);
		
		showQuestion();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId())
		{
		case R.id.check:
			// The answer is trimmed and then compared ignoring case, so " AB " matches an answer
			// of "ab".
			String typed = answer.getText().toString().trim();
			if (typed.equals(""))
			{
				Toast.makeText(getApplicationContext(), "Type your answer first", Toast.LENGTH_SHORT).show();
			}
			else if (!typed.equalsIgnoreCase(answers[MainMenu.index]))
			{
				Toast.makeText(getApplicationContext(), "Wrong answer, try again", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The index moves on before the save, so the saved row already points at the next
				// riddle; the bought letters are cleared so they do not carry over to it.
				MainMenu.index++;
				answer.setText("");
				letters.setText("");
				MainMenu.saveToDB(dbHelper);
				showQuestion();
			}
			break;
		case R.id.hint:
			// Bought letters are kept only as text in this view; its length is the number of hints
			// sold for the current riddle.
			String shown = letters.getText().toString();
			String right = answers[MainMenu.index];
			// Once every letter shows, another hint would sell nothing.
			if (shown.length() >= right.length())
				break;
			if (MainMenu.coins < HINT_PRICE)
			{
				Toast.makeText(getApplicationContext(), "Not enough coins", Toast.LENGTH_SHORT).show();
				break;
			}
			MainMenu.coins -= HINT_PRICE;
			// Example: answer "abc" with "a" shown becomes "ab", and the coins drop from 200 to
			// 180.
			letters.setText(right.substring(0, shown.length() + 1));
			MainMenu.saveToDB(dbHelper);
			// Redraws so the lower coin count appears.
			showQuestion();
			break;
		}
	}

	/**
	 * Shows the current riddle and the coins, or the win page once every riddle is guessed.
	 */
	void showQuestion()
	{
		// An index equal to the number of riddles means all are solved; finish removes the game
		// screen from the back stack.
		if (MainMenu.index >= questions.length)
		{
			startActivity(new Intent(this, WinPage.class));
			finish();
			return;
		}
		question.setText(questions[MainMenu.index]);
		coinsText.setText(getResources().getString(R.string.coins, MainMenu.coins));
	}

	/**
	 * While a riddle is unsolved, a day later Receiver offers its first letter in a notification.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// This guard keeps answers[index] in range after the last riddle, and substring(0, 1)
		// needs every answer to be at least one character long.
		if (MainMenu.index < answers.length)
		{
			Intent reminder = new Intent(this, Receiver.class);
			reminder.putExtra("data", answers[MainMenu.index].substring(0, 1));
			// The fixed request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
			// refreshes its letter, so each stop replaces the earlier alarm rather than adding
			// another.
			PendingIntent pending = PendingIntent.getBroadcast(this, 0, reminder, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pending);
		}
	}
}

/*
 * Drives the start menu: one click handler switches on the view id to start or continue the game,
 * open the free-coins screen, share text, open store pages or launch the Em activity. Progress
 * lives in the static index and coins fields, and saveToDB writes them to the single database row.
 * A new game takes two clicks: start reveals a yes/no area, and only yes resets progress to
 * question 0 with 200 coins, saves it and launches MainActivity.
 */
package com.melsazo.justguessme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class MainMenu extends Activity implements OnClickListener {

	Button start, load , yesbtn, nobtn,other, share, rate, email, freeCoins;
	LinearLayout confirmMsg;
	DBHelper dbHelper;
	Intent openFreeCoinsActivity;
	
	/**
	 * These fields are static, so their values outlive this activity instance and are shared by
	 * all code in the package; saveToDB writes whatever they hold at call time.
	 */
	static int index=0; //index of current question
	static int coins=200; //starting sum of coins
	static boolean loadOn=false;
	Animation animBtn;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_layout);
		
		
		// DBHelper ignores the null name and the version passed here and always opens its own
		// fixed database.
		dbHelper = new DBHelper (MainMenu.this, null, null, 1);
		
		animBtn = AnimationUtils.loadAnimation(this, R.anim.btnanim);
		
		start = (Button) findViewById(R.id.start);
		start.setOnClickListener(this);
		
		load = (Button) findViewById(R.id.load);
		load.setOnClickListener(this);
		
		confirmMsg = (LinearLayout) findViewById(R.id.confirm_area); //main area for confirmation message in case of new game run
		// Hidden at first. Tapping start shows it, and tapping no hides it again and brings the
		// three main buttons back.
		confirmMsg.setVisibility(View.INVISIBLE);
		
		yesbtn = (Button) findViewById(R.id.yesbtn);
		yesbtn.setOnClickListener(this);
		
		nobtn = (Button) findViewById(R.id.nobtn);
		nobtn.setOnClickListener(this);
		
		freeCoins = (Button) findViewById(R.id.free_coins);
		freeCoins.setOnClickListener(this);

		openFreeCoinsActivity = new Intent(this, FreeCoinsActivity.class);
		
		other = (Button) findViewById(R.id.other);
		share = (Button) findViewById(R.id.share);
		rate = (Button) findViewById(R.id.rate);
		email = (Button) findViewById(R.id.email);
		
		other.setOnClickListener(this);
		share.setOnClickListener(this);
		rate.setOnClickListener(this);
		email.setOnClickListener(this);
		
		load.startAnimation(animBtn);
		freeCoins.startAnimation(animBtn);
	}

	@Override
	public void onClick(View v) {
		
		
		 switch (v.getId())
		 {
		 case R.id.start:
			 
			 // Swaps the three main buttons for the confirmation area; nothing is reset until yes
			 // is tapped.
			 confirmMsg.setVisibility(View.VISIBLE);
			 start.setVisibility(View.GONE);
			 load.setVisibility(View.GONE);
			 freeCoins.setVisibility(View.GONE);
			 break;
		 case R.id.share:
			 Intent shareIntent = new Intent(Intent.ACTION_SEND);
			 shareIntent.setType("text/plain");
			 shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			 // The body is the app name, a newline, then the share and free_on_gp strings joined
			 // with no separator.
			 shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+"\n"+getResources().getString(R.string.share)+getResources().getString(R.string.free_on_gp));
			 startActivity(Intent.createChooser(shareIntent, "Share via"));
			 break;
		 case R.id.rate:

	          try
	          {
	            Intent gotoOthers = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melsazo.justguessme"));
	            startActivity(gotoOthers);
	          }
	          catch (ActivityNotFoundException localActivityNotFoundException)
	          {
	            Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
	      
	            // Reached only when no app handles the market: URI; this retry with the web
	            // listing is not itself inside a try.
	            MainMenu.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.melsazo.justguessme")));

	          }
			 
			 break;
		 case R.id.email:
			 // finish() only marks the activity to close once the handler returns, so the
			 // startActivity below still runs.
			 finish();
			 Intent emailActivity = new Intent(this, Em.class);
			 startActivity(emailActivity);
	         
			 break;
		 case R.id.other:
			 try
	          {
	            Intent gotoOthers = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=melsazo"));
	            startActivity(gotoOthers);
	          }
	          catch (ActivityNotFoundException localActivityNotFoundException)
	          {
	            Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
	            MainMenu.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=melsazo")));

	          }
			 
			 break;
		 case R.id.load:
			
			// Continues with whatever index and coins already hold; unlike yes, nothing is reset
			// or saved here.
			Intent loadIntent = new Intent(this, MainActivity.class);
			startActivity(loadIntent);
			finish();

				break;
		 case R.id.yesbtn:
			 // Reset before saveToDB so the saved row matches the static fields when MainActivity
			 // starts; for example, question 12 with 50 coins becomes question 0 with 200.
			 index=0;
			 coins=200;
			 saveToDB(dbHelper);
			 Intent startIntent = new Intent(this, MainActivity.class);
			 startActivity(startIntent);
			 finish();
			 break;
		 case R.id.nobtn:
			 confirmMsg.setVisibility(View.GONE);
			 start.setVisibility(View.VISIBLE);
			 load.setVisibility(View.VISIBLE);
			 freeCoins.setVisibility(View.VISIBLE);
			 break;
		 case R.id.free_coins:
			 startActivity(openFreeCoinsActivity);
			 
			 break;
			 
			 
		 }
	}
	
	/**
	 * The null where clause makes update rewrite index and coins in every row, which with
	 * DBHelper's single inserted row is the save itself. The helper is closed afterwards, so each
	 * call opens a writable database again.
	 */
	static void saveToDB(DBHelper dbHelper)
	{
		 ContentValues cv = new ContentValues();
		 cv.put(dbHelper.COLUMN_INDEX, index); //current question index
		 cv.put(dbHelper.COLUMN_COINS, coins); //current coins
		 SQLiteDatabase db = dbHelper.getWritableDatabase();
		 db.update(dbHelper.TABLE_DATA, cv, null, null);
		 dbHelper.close();
	}
}

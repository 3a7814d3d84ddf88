/*
 * Shows a layout with two buttons: one opens this app's own store listing and the other runs a
 * store search. Each handler tries a market: URI first. If no app handles it, the handler shows a
 * toast and opens the matching web address instead.
 */
package com.melsazo.justguessme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

public class WinPage extends Activity {
	
	Button winrate, winother;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This comes after super.onCreate but before setContentView, which is the order
		// requestWindowFeature needs; called after content is set, it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.win_page);
		
		
		winrate = (Button) findViewById(R.id.winrate);
		winrate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
		          {
		            Intent gotoOthers = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melsazo.justguessme"));
		            startActivity(gotoOthers);
		          }
		          catch (ActivityNotFoundException localActivityNotFoundException)
		          {
		            Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
		            // This fallback call is outside any try, so an ActivityNotFoundException from
		            // it, raised when no app handles the web address, is not caught here.
		            WinPage.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.melsazo.justguessme")));
		          }
				
				
			}
		});
		
		
		winother = (Button) findViewById(R.id.winother);
		winother.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try
		          {
		            // A search query rather than a details page, so the store shows a result list
		            // instead of a single listing.
		            Intent gotoOthers = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=melsazo"));
		            startActivity(gotoOthers);
		          }
		          catch (ActivityNotFoundException localActivityNotFoundException)
		          {
		            Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
		            WinPage.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=melsazo")));
		          }
				
			}
		});
		
		
	}

}

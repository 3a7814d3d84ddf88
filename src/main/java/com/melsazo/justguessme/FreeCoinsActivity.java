/*
 * Shows a screen of three tappable areas, and each one opens a store listing for a different app.
 * Every handler first tries a market: URI, which resolves only when an app handles that scheme.
 * When none does, the handler shows a short toast and retries with the matching web address so a
 * browser can open it. The handlers share no state beyond the activity itself.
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
import android.widget.LinearLayout;
import android.widget.Toast;

public class FreeCoinsActivity extends Activity 
{
	LinearLayout wordgame , psychic , photowords;
	MainActivity ma ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flags are set before setContentView, because
		// requestWindowFeature throws once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_layout);
		
		wordgame = (LinearLayout) findViewById(R.id.wordgame);
		wordgame.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
		          {
		            // ACTION_VIEW with a market: scheme goes to whatever app claims that scheme;
		            // if none does, startActivity throws ActivityNotFoundException, which the
		            // catch below handles.
		            Intent gotoOthers = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melsazo.wordgame"));
		            startActivity(gotoOthers);
		          }
		          catch (ActivityNotFoundException localActivityNotFoundException)
		          {
		            Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
		            // This fallback call sits in the catch block outside any try, so if no app
		            // handles the web address either, its ActivityNotFoundException is not caught
		            // here.
		            FreeCoinsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.melsazo.wordgame")));
		          }
				
				
			}
		});
		
		
		psychic = (LinearLayout) findViewById(R.id.psychic);
		psychic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
		          {
		            Intent gotoOthers = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melsazo.psychicquiz"));
		            startActivity(gotoOthers);
		          }
		          catch (ActivityNotFoundException localActivityNotFoundException)
		          {
		            Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
		            FreeCoinsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.melsazo.psychicquiz")));
		          }
				
				
			}
		});
		

		// Uses the same try-then-fallback pattern as the two areas above; only the target listing
		// differs.
		photowords = (LinearLayout) findViewById(R.id.photowords);
		photowords.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
		          {
		            Intent gotoOthers = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.partizansoftwaredevelopment.chetyrefoto"));
		            startActivity(gotoOthers);
		          }
		          catch (ActivityNotFoundException localActivityNotFoundException)
		          {
		            Toast.makeText(getApplicationContext(), "Google play not found", Toast.LENGTH_SHORT).show();
		            FreeCoinsActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.partizansoftwaredevelopment.chetyrefoto")));
		          }
				
				
			}
		});
		
	}

}

package com.melsazo.justguessme;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Email screen. It shows nothing: it starts the menu again, opens the mail composer on top of it
 * and finishes, so Back from the mail app lands on the menu.
 */
public class Em extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainMenu.class));
		try
          {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getResources().getString(R.string.email_address)));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            startActivity(emailIntent);
          }
          catch (ActivityNotFoundException localActivityNotFoundException)
          {
            Toast.makeText(getApplicationContext(), "Email app not found", Toast.LENGTH_SHORT).show();
          }
		finish();
	}

}

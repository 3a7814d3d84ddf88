/*
 * Wraps a broadcast's "data" extra in quotes between a resource string and a suffix, and passes
 * the result to NoteService as its "data" extra.
 */
package com.melsazo.justguessme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Receiver extends BroadcastReceiver{
   final String LOG_TAG = "DEBUG";
   String message = "";   
   @Override
   public void onReceive(Context ctx, Intent intent) {
	   
      Log.d(LOG_TAG, "onReceive");
      // getExtras() is dereferenced directly, so the broadcast must carry extras.
      message = ctx.getResources().getString(R.string.notification_letter)+" \""+intent.getExtras().get("data")+"\"  ;)";
      
      Intent serviceIntent = new Intent(ctx, NoteService.class);
      serviceIntent.putExtra("data", message);
      ctx.startService(serviceIntent);
   }
}

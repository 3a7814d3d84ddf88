/*
 * Posts one notification built from text passed in through its start intent. onStartCommand loads
 * the large icon and the title, reads the "data" extra, and calls sendNotif only when that message
 * is non-empty. sendNotif posts a notification that opens MainMenu when tapped and then stops the
 * service.
 */
package com.melsazo.justguessme;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

public class NoteService extends Service
{
	String message="", title="";
	NotificationManager nm;
	Bitmap bm;
	
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)  //setting up the data received after receiver invoking
	{
		Log.v("DEBUG"," NoteSerivce onStartCommand");
		if(intent!=null && intent.getExtras()!=null)
	   {
		    bm = BitmapFactory.decodeResource(getResources(), R.drawable.iclauncher);
		    
		    title = getResources().getString(R.string.app_name);
		    message = (String)intent.getExtras().get("data");
		    
		    // The else below pairs with this check, so "Null Extras" is logged when the message is
		    // null or empty, not when the extras are missing.
		    if(message != null && !message.equals(""))
		    {
		    
		    	sendNotif();
		    }
	   	else
	   	{
	   		Log.d("extras", "Null Extras");
	   	}
	   }
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}
	
	void sendNotif()
	{
	   Context c=getApplicationContext();
	   Notification.Builder builder=new Notification.Builder(c);
	   Intent notificationIntent = new Intent(c, MainMenu.class);
	   // FLAG_CANCEL_CURRENT cancels any earlier pending intent for this target with request code
	   // 0 and creates a new one.
	   PendingIntent contentIntent = PendingIntent.getActivity(c, 0, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
	   
	   builder
	   .setAutoCancel(true)
	   .setContentIntent(contentIntent)
	   .setLargeIcon(bm)
	   .setSmallIcon(R.drawable.star)
	   .setContentTitle(title)
	   .setContentText(message);
	   		
	   
	   
	   	Notification n=builder.build();
	   
	  	n.defaults=Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
	   
	   	// The id is fixed, so a new notification replaces one still showing instead of stacking
	   	// beside it.
	   	NotificationManagerCompat.from(this).notify(195,n);
	 
	 	Log.v("DEBUG", "notification send: "+ message);
	 	stopSelf();
	}

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      Log.v("DEBUG","service destroyed");
   }
	
	
}

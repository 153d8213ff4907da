/*
 * Shows the home screen and routes its buttons to the category list. onCreate starts the StartApp
 * SDK, chooses the portrait or landscape layout once from the current orientation, and reports a
 * screen view. navigateToFirst takes a tapped Button and opens kalma with the button's text as
 * "word" and its content description as "pages". The back key is caught to show a dialog with
 * quit, rate and cancel choices.
 */
package com.melveza.khawaboonkitabeer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {

	private static final String TAG = "Kalma";
	int val;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	    StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);			

		// The layout is chosen only here, from the orientation the activity was created in.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.activity_main);
		}else{
			setContentView(R.layout.activity_main_landscape);
		}
	
		//Get the tracker from the app global object	
		Tracker easyTracker = EasyTracker.getInstance(this);
		// "&cd" sets the screen name that the following app-view hit is reported under.
		easyTracker.set("&cd", "Index of stories");
		easyTracker.send(MapBuilder.createAppView().build());
        
	}

	
	/**
	 * v must be a Button with a content description; kalma parses that description as an int
	 * category. For example, a button whose description is "12" opens the list for category 12.
	 */
	public void navigateToFirst(View v) {
		
		
		Button b = (Button)v;
		
		String buttonText = b.getText().toString();
		String pages = v.getContentDescription().toString();
		Log.e(TAG,"val:"+buttonText);
		
		Intent i = new Intent(this, kalma.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("word", buttonText);
		i.putExtra("pages", pages);
		startActivity(i);
	}
	
	/**
	 * Returning true for back consumes the key, so the activity only closes through the dialog's
	 * yes button. Other keys return false.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Handle the back button
        if(keyCode==KeyEvent.KEYCODE_BACK){
        	//Ask the user if they want to quit 
            new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(R.string.app_name)
            .setMessage(R.string.really_quit)
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
        
            @Override
            public void onClick(DialogInterface dialog, int which) {
            
            //Stop the activity
            	finish();    
            	}
            }).setNeutralButton("Rate Us!", new DialogInterface.OnClickListener() {
      	      public void onClick(DialogInterface dialog, int id) {
       	    	  	  // Builds a market: link to this app's own package name. If nothing on the
       	    	  	  // device handles that scheme, the catch below logs it and nothing opens.
       	    	  	  Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
      	    	   	  Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
      	    	   	try {
      	    	   	       startActivity(myAppLinkToMarket);
      	    	   	} catch (ActivityNotFoundException e) {
      	    	   	    Log.e(TAG," Sorry, Not able to open!");
      	    	   	}
      	
      	         }
      	     })
            .setNegativeButton(R.string.no, null)
            .show();
        
            return true;
        }
        else {
            return false;
        }

    }
}

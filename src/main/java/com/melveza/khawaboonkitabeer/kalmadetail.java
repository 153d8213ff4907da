/*
 * Shows one full-size image for a row tapped in the category list. It reads the "detailim" and
 * "category" extras set by CustomListingAdp, picks the layout for the current orientation, and
 * loads base/category/detail through AQuery with memory and file caching. That path has no
 * /titles/ segment, so it differs from the thumbnail URL the list uses. The detail value is also
 * reported as the screen name for this view.
 */
package com.melveza.khawaboonkitabeer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.startapp.android.publish.StartAppSDK;

public class kalmadetail extends Activity{

	private static final String TAG = "Quran Kahani";
	private String detailId;
	private String categoryId;
	AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		//start app banner
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);			
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.storydetail);
		}else{
			setContentView(R.layout.storydetail_landscape);
		}
		
		//Object creation for AQuery 
		aq = new AQuery(getApplicationContext());
		
		//Get intent parameter value to open the specific feed
		Intent intent = getIntent();
		// Both extras are required; a missing one makes getStringExtra return null and toString
		// throw.
		detailId = intent.getStringExtra( "detailim" ).toString();
		categoryId = intent.getStringExtra( "category" ).toString();
		
		TextView headTxt = (TextView)findViewById(R.id.headerTxt);
		headTxt.setText(getString(R.string.details));
		
		
		Log.e(TAG, "image http://books.example/books/khawabkitabeer/"+categoryId+"/"+detailId);
		
		ImageView imageDetail = (ImageView)findViewById(R.id.imageDetail);
		aq.id(imageDetail).image("http://books.example/books/khawabkitabeer/"+categoryId+"/"+detailId,true,true,0,0);
		
		Tracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd", "Page No : ("+detailId+")");
		easyTracker.send(MapBuilder.createAppView().build());
	}
}

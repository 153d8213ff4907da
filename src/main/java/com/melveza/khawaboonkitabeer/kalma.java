package com.melveza.khawaboonkitabeer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the records of one category in a grid and fills the local table from the server when it
 * has none. onCreate reads the "pages" and "word" extras, sets the header, and calls
 * getListingfromDB with pages parsed as an int. When the table has rows for that category, they
 * become maps for CustomListingAdp. When it has none, getListing fetches a JSON array, inserts the
 * rows not already stored, and calls getListingfromDB again. So the first visit to a category uses
 * the network and later visits read SQLite.
 */
public class kalma extends Activity {
	private static final String TAG = "Quran Kahani";
	private DatabaseHandler dbHelper;
	private ArrayList<HashMap<String, String>> recordList;
	ImageButton imgBtn = null;
	int titleImg;
	private String pagesId;
	GridView listView;
	AQuery aq;
	ProgressDialog dialog;
	String audioFile;
	ImageView buttonShell;

@Override
	protected void onCreate(Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		
		//start app banner
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);			
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.storyland);
		}else{
			setContentView(R.layout.storyland_landscape);
		}
		
		dbHelper = new DatabaseHandler( getApplicationContext() );
		recordList = new ArrayList< HashMap< String, String > >();
		
		//Object creation for AQuery 
		aq = new AQuery(getApplicationContext());
		
		//Get intent parameter value to open the specific feed
		Intent intent = getIntent();
		// Both extras are required: a missing one makes getStringExtra return null and toString
		// throw. pages must also parse as an int further down.
		pagesId = intent.getStringExtra( "pages" ).toString();
		
		
		
		String word = intent.getStringExtra("word").toString();
		
		//Get the handle of ListView
		listView = (GridView) findViewById(R.id.gridL);
		
		TextView headTxt = (TextView)findViewById(R.id.headerTxt);
		// matches applies the regex to the whole string, so only exactly "39" gets the fixed
		// header; every other value shows the word followed by the words string.
		if(pagesId.matches("39")){
			headTxt.setText("سورتیں");
		}else{
			headTxt.setText(word+" "+getString(R.string.words));	
		}
		
		
		Tracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd", "Page No : ("+pagesId+")");
		easyTracker.send(MapBuilder.createAppView().build());
		
		//Get listing from DB according pagesId
		getListingfromDB(Integer.parseInt(pagesId));
		
	}
	
	public void getListingfromDB(int Cat){
		Log.e(TAG, "Feednews from dbHelper "+Cat+" - "+dbHelper);
		try{	    	
			
			
			String q = "select * from records where category="+Cat;
			Log.e(TAG, "sql:"+q);
			
			// A null cursor means the query failed, and then neither the list nor the network is
			// tried.
			Cursor cursor = dbHelper.query( q );
						
			if(cursor==null){
				Log.e(TAG,"Cursor is null"); 
			}else{
				
				Log.e(TAG, "Cursor : "+cursor.getCount());
				if(cursor.getCount()>0){
					
					cursor.moveToFirst();
					
					while(cursor.isAfterLast() == false){
						
						Log.e(TAG, "Record is :"+cursor.getString(cursor.getColumnIndex("_id")));
				    	
						HashMap< String, String > recordsTXT = new HashMap< String, String >();
				    	recordsTXT.put( "_id", cursor.getString( cursor.getColumnIndex( "_id" ) ) );
				    	recordsTXT.put( "category", cursor.getString( cursor.getColumnIndex( "category" ) ) );
				    	// The stored url column becomes the "image" key, which the adapter puts
				    	// after /titles/ in the thumbnail URL.
				    	recordsTXT.put( "image", cursor.getString( cursor.getColumnIndex( "url" ) ) );
				    	recordsTXT.put( "detail", cursor.getString( cursor.getColumnIndex( "detail" ) ) );
		    	         
				    	recordList.add( recordsTXT );
				           
				        cursor.moveToNext(); 
					}
					
					Log.e("List",""+recordList);
					// A new adapter is made on each load. recordList is never cleared, so a
					// second load in the same activity appends to it.
					CustomListingAdp adapter = new CustomListingAdp(aq.getContext(), recordList);
					
					listView.setAdapter(adapter);
					
					}else{ // If cursor is empty
						Log.e(TAG, "We don't have more in our local DB, Find new from service");
						// An empty local result starts a network fetch. getListing calls back here
						// only if it inserted something, so an empty or all-duplicate response
						// ends the cycle instead of looping.
						getListing(Cat);	
					} // End Else If cursor is empty
				
					cursor.close();
			}
			
		}
	    catch(Exception e){
	    	// Any failure while reading rows is logged and leaves the grid as it was.
	    	Log.e("SQL", "sq error here "+e+" sd "+e.getCause() );
	    }
		
	}
	
	/**
	 * Makes a new DatabaseHandler and AQuery on each call, replacing the ones built in onCreate.
	 */
	public void getListing(int Cat){
		
		//DB Helper
		dbHelper = new DatabaseHandler( getApplicationContext() );
		
		Log.e(TAG, "Get Listing from Service 2");
		// The category is sent as the h query parameter; the response is expected to be a JSON
		// array.
		String url = "http://books.example/books/khawabkitabeer/?h="+Cat;
		Log.e(TAG, "Get feed from " + url);

		//Object creation for AQuery 
		aq = new AQuery(getApplicationContext());
		 
		//Get data set return call to parse the JSON into the local DB
		   aq.ajax(url, JSONArray.class, new AjaxCallback<JSONArray>() {	
			   
			    @Override
			    public void callback(String url, JSONArray json, AjaxStatus status) {
			    	Boolean inserted = false;
			        
			    	// On a null array nothing is inserted, inserted stays false, and no
			    	// reload happens.
			    	if (json != null) { 	
			    		
			    		//Insert into local DB
			    		//Ignore duplicates checked by category and url
			        		Log.e(TAG, "Total : "+json.length());
			        		
			        			for(int i=0;i<json.length();i++){ 
				        			Log.e("Listing",""+i);
				        			try{
				        				// Each element needs the string keys "im" (stored as url)
				        				// and "dm" (stored as detail). A missing key throws
				        				// JSONException, which skips only that element.
				        				JSONObject json_data = json.getJSONObject(i);
				        				
				        				Log.e("Listing",""+json_data.getString("im"));
				        				
				        				ContentValues map = new ContentValues();
				        				
				        				
				        				map.put("category", Cat);
				        				map.put("detail", json_data.getString("dm"));
				        				map.put("url", json_data.getString("im"));
				        				
				        				//Query
				        				try{
				        					// Looks for an existing row with this category and
				        					// url. sqlEscapeString wraps the url in quotes and
				        					// doubles any quotes inside it so it can sit in the
				        					// SQL text.
				        					Cursor cursor = dbHelper.query( "select _id from records where category='"+Cat+"' and url="+DatabaseUtils.sqlEscapeString(json_data.getString("im")) );
						        			
						        			// If the lookup failed and returned null, getCount
						        			// throws and the catch below skips this element.
						        			if(cursor.getCount()==0){
						        				dbHelper.insert("records", map);
						        				inserted = true;
						        			}else{
						        				Log.e("sqlite","Already exist");
						        			}
						        			cursor.close();
				        				}catch(Exception e){
						        			Log.e(TAG,""+e.getMessage());
						        		}
				        				
				        			}catch (JSONException e) {
				        				e.printStackTrace();
				        				Log.e("Listing", "Error:"+e.getMessage());
				        			}
		        				}
				    }
					    
				   // Example: a response of 3 elements where two share a url inserts 2 rows, sets
				   // inserted, and the reload shows those 2 rows.
				   if(inserted){
					   
					   getListingfromDB(Cat);
				   }
			    }
		  });
				
	}
}

/*
 * Turns a list of string maps into grid rows and opens a detail screen when a row is tapped.
 * getView fills each bazaar_row view with the map's "detail" and "category" text. It loads the
 * title image for the row's "category" and "image" values through AQuery and scales it to the
 * width of the view. A tap on a row reads those two texts back from the row's own views and passes
 * them to kalmadetail. The class also keeps a selected position and has helpers that check the
 * network and write a bitmap to storage as a JPEG.
 */
package com.melveza.khawaboonkitabeer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class CustomListingAdp extends BaseAdapter{

	private static final String TAG = "ADP";
	/**
	 * Holds the caller's list by reference, not a copy; getCount and getView read it directly on
	 * every call.
	 */
	private ArrayList<HashMap<String, String>> data;
	private AQuery aq;
	private DatabaseHandler dbHelper;
	Context cnt;
	/**
	 * -1 means no selection until setSelectedPosition is called; getView never reads this value.
	 */
	int mSelectedItem=-1;
	String songs = "abcdefghijklmnop";
	int favourite=0;
	int recordId = 0;
	
	public CustomListingAdp(Context _cnt, ArrayList<HashMap<String, String>> values) {
		cnt = _cnt; 
		data = values;	
		aq = new AQuery(cnt);
		Log.e(TAG, ""+values);
		dbHelper = new DatabaseHandler(cnt);
	}
	 
	@Override
	public int getCount() {
		Log.e(TAG, ""+data.size());
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}
	
	public int selectedPosition()
	{
		return mSelectedItem;
	}
	
	public void setSelectedPosition(int _pos)
	{
		mSelectedItem = _pos;
		Log.e(TAG, "Make selected:"+_pos);
	}
	
	public boolean isNetworkAvailable() {
	    
		ConnectivityManager connectivityManager 
	          = (ConnectivityManager) cnt.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // With no active network, getActiveNetworkInfo gives null, and the method returns false
	    // instead of throwing.
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	
	@SuppressLint("SdCardPath")
	public void createImageFromBitmap(Bitmap bmp) {
	    
		try {
		    
				File wallpaperDirectory = new File("/sdcard/khawabkitabeer/");
				wallpaperDirectory.mkdirs();
				// The file name is the current time in milliseconds, so a call at millisecond 5000
				// writes 5000.jpg; two calls in the same millisecond write to the same name.
				FileOutputStream fileOutputStream = new FileOutputStream(String.format("/sdcard/khawabkitabeer/%d.jpg", System.currentTimeMillis()));
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// Compresses the whole image into memory at quality 100 first, then writes the
				// bytes in one call; the finally block closes the file even if the write throws.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
		        byte[] byteArray = byteArrayOutputStream.toByteArray();
		        try {
		        	fileOutputStream.write(byteArray);
		        } finally {
		        	fileOutputStream.close();
		        }
		    } catch (FileNotFoundException e) {
		        // Errors are only printed, so the caller never learns whether the file was
		        // written.
		        e.printStackTrace();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		
	}
    
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		
		View vi=convertView;
		// Recycled views are reused as they are; a row is inflated only when the list has none to
		// offer.
		if(convertView==null){
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			vi = inflater.inflate(R.layout.bazaar_row, parent, false);		
				
		}
		
		HashMap<String, String> source = data.get(position);
		String imageName = source.get("image");
		String category = source.get("category");
		
		// The detail and category are kept in the row's text views because the click listener
		// reads them back from the view. This keeps a recycled row pointing at its current data,
		// not at the position it first showed.
		TextView detailId = (TextView)vi.findViewById(R.id.jokeId);
		detailId.setText(source.get("detail"));
		
		TextView catId = (TextView)vi.findViewById(R.id.categoryId);
		catId.setText(category);
		
		ImageView carImage = (ImageView)vi.findViewById(R.id.car_image);
		
		Log.e(TAG, "image is :"+"http://books.example/books/khawabkitabeer/"+category+"/titles/"+imageName);
		// The URL is base/category/titles/image, and both of AQuery's memory and file caches are
		// on. A target width and fallback image of 0 leave the result unresized, and the callback
		// below does the sizing.
		aq.id(carImage).image("http://books.example/books/khawabkitabeer/"+category+"/titles/"+imageName,true,true,0,0,new BitmapAjaxCallback() {
		    @Override
		    public void callback(String url,ImageView iv,Bitmap bm, AjaxStatus status){			    	
		    	
		    	// Nothing to show when the image could not be loaded
		    	if(bm==null){
		    		return;
		    	}
		    	
		    	int width=bm.getWidth();
				int height=bm.getHeight();
				int Vwidth = iv.getWidth();
				
				// Scale the image to the width of the view
				if( width>0 && Vwidth>0 )
				{
					// Example: a 200x100 bitmap in a view 400 wide gives a ratio of 2.0 and a
					// 400x200 bitmap. If the view has not been laid out yet (width 0), the else
					// branch shows the bitmap unscaled.
					float ratio = (float)Vwidth/(float)width;
					Bitmap newbitMap = Bitmap.createScaledBitmap(bm, (int)(width*ratio), (int)(height*ratio), true);
					
					iv.setImageBitmap(newbitMap);
				}
				else
				{
					iv.setImageBitmap(bm);
				}
		    } 
		    
		    
		    
		});
		
		// A new listener is set on each getView call and replaces the one left from the row's
		// earlier position.
		vi.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ShowToast")
			@Override
			public void onClick(View view) {
				
				TextView detailId = (TextView)view.findViewById(R.id.jokeId);
				TextView catId = (TextView)view.findViewById(R.id.categoryId);
				
				try{
					// NEW_TASK is needed because cnt may not be an Activity; kalma passes AQuery's
					// context, which it built from getApplicationContext().
					Intent i = new Intent( cnt, kalmadetail.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					i.putExtra("detailim",detailId.getText().toString());
					i.putExtra("category",catId.getText().toString());
					cnt.startActivity(i);
				}catch(Exception e){
					// Any failure to start the screen is logged and dropped, and the tap does
					// nothing.
					Log.d("intent error", e.toString());
				}
			}
		});
		
		return vi;
	}

}

/*
 * Opens the "khawabkitabeer" SQLite database and owns its single table, records, which stores
 * listing rows keyed by category. The create and upgrade callbacks build the schema, and the other
 * methods are thin wrappers that each open the writable database for one insert, update, delete or
 * raw query. Callers build their own SQL text and must check the query result for null and close
 * it.
 */
package com.melveza.khawaboonkitabeer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHandler extends SQLiteOpenHelper {

	
    // Logcat tag
    private static final String TAG = "Database Handler";
    
    // Database Version
    private static final int DATABASE_VERSION = 1;
    
    // Database Name
    private static final String DATABASE_NAME = "khawabkitabeer";
   
    
    public DatabaseHandler( Context context )
    { 
    	super( context, DATABASE_NAME , null, DATABASE_VERSION );	    
    }
    
    @Override
    public void onCreate( SQLiteDatabase db ) {
    	// _id is assigned by AUTOINCREMENT; created_on is filled with the current date when the
    	// row is inserted.
    	String recordstableSQl = "CREATE TABLE IF NOT EXISTS \"records\" (" + 
    								"\"_id\" INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL ," +
    								"\"serverId\" INTEGER , " +
    								"\"category\" INTEGER , " +
    								"\"detail\" VARCHAR DEFAULT 255, " +
    								"\"url\" VARCHAR DEFAULT 255, " +
    								"\"favourite\" INTEGER DEFAULT 0, " +
    								"\"created_on\" DATETIME DEFAULT (current_date))";
    	
        // creating required tables
        db.execSQL(recordstableSQl);
        Log.e(TAG, "Create Notes table");
    }
    
    /**
     * A version change throws away every stored row: the table is dropped and rebuilt empty, so
     * listings must be fetched again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS records");
        // create new tables
        onCreate(db);
        
    }
    
    public void insert(String tablename, ContentValues values)
	{	
		// The row id or -1 that insert returns is discarded, so a failed insert only shows in the
		// log.
		getWritableDatabase().insert(tablename, null, values);
		Log.e(TAG,"insert-"+tablename+" - "+values);
	}

	public long update(String tablename, ContentValues values, String criteria)
	{	
		Log.e( TAG, "Update record of :"+tablename );
		Log.e( TAG, "Records :"+values.toString() );
		// criteria is used as the raw WHERE text with no bound arguments; the result is the number
		// of rows changed.
		long state = getWritableDatabase().update(tablename, values, criteria, null);
		return state;
	}
	
	public boolean deleteRow(String table, String key, String rowId){
		SQLiteDatabase db = this.getWritableDatabase();
		// The WHERE clause is the text key=rowId, so rowId must already be valid SQL, such as a
		// number.
		db.delete(table, key+"="+rowId, null);
		return false;
	}
    
	public Cursor query( String query ){	
		Log.e(TAG, "DB Helper-Executing Query: "+query );
				
		Cursor cursor = null;
        try {
        	cursor = this.getWritableDatabase().rawQuery(query,null);	
        }catch(Exception e)
        {
        	// On an SQL error only the query text is logged and the method returns null.
        	Log.e(TAG, "DB Helper-Found SQL Error: "+query );
        }
        if(cursor != null){
        	// A non-null cursor is handed back already on its first row, or past the end if it is
        	// empty.
        	cursor.moveToFirst();
        }
        return cursor; 
	}


}

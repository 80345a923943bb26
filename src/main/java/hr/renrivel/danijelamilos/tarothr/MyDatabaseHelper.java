package hr.renrivel.danijelamilos.tarothr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Works on a prebuilt database file copied from assets, so onCreate and onUpgrade create nothing.
 * openDataBase must run before insert, update, delete or query, or myDataBase is null.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
	
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "tarot.db";
	/**
	 * The package's private databases folder, taken from the context, so it matches where
	 * getWritableDatabase puts DB_NAME.
	 */
	private final String DB_PATH;
	private SQLiteDatabase myDataBase; 
	private final Context myContext;
	
	public MyDatabaseHelper(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
		myContext = ctx;
		DB_PATH = ctx.getDatabasePath(DB_NAME).getParent() + "/";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
    public void createDataBase() throws IOException{
    	boolean dbExist = checkDataBase();
    	if (!dbExist) {
    		Log.v("DB Exists", "db exists - check for create - getReadableDatabase ");
    		// Creates the databases folder and an empty file, then closes it so the asset copy can
    		// overwrite it.
    		this.getWritableDatabase().close();
    		try {
    			Log.v("Copy DB", "copy db");
    			copyDataBase();
    		} catch (IOException e) {
        		// A copy failure is rethrown as an Error, not an IOException.
        		throw new Error("Error copying database");
        	}
    	}
		
    }

    public long insertHistoryItem (int cardCount, int card1, int card2, int card3, String desc) {
    	ContentValues initialValues = new ContentValues();
    	initialValues.put("draw_type", cardCount);
    	initialValues.put("desc", desc); 
    	initialValues.put("card1", card1);
    	initialValues.put("card2", card2);
    	initialValues.put("card3", card3);
    	// Returns the new row id, or -1 if the insert fails.
    	return myDataBase.insert("history", null, initialValues);
    }
    
    public boolean updateDraw(long rowId, String desc) {
        ContentValues args = new ContentValues();
        args.put("desc", desc); 
        // The rowId is a long, so the where clause holds only digits. The result is true only when
        // a row matched.
        return myDataBase.update("history", args, "_id=" + rowId, null) > 0;
    }

    public boolean deleteDraw(long rowId) {
        return myDataBase.delete("history", "_id=" + rowId, null) > 0;
    }

    
	private boolean checkDataBase(){
    	SQLiteDatabase checkDB = null;
    	try{
    		String myPath = DB_PATH + DB_NAME;
    		// Opening is the existence test. Any failure to open counts as no database.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    	} catch (SQLiteException e){
    		// Database does not exist yet
    	}
    	if (checkDB != null) {
    		checkDB.close();
    	}
    	return checkDB != null ? true : false;
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase() throws IOException{
    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(DB_NAME);
    	//Path to the just created empty db
    	String outFileName = DB_PATH + DB_NAME;
    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	// Each pass writes only the bytes read, so a final partial chunk, for example 300 of 1024,
    	// is not padded.
    	while ((length = myInput.read(buffer))!=-1){
    		myOutput.write(buffer, 0, length);
    	}
    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
    }
 

	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
        
    public Cursor getQueryCursor(String sSQL) {
    	return myDataBase.rawQuery(sSQL, null);
    }

    // Runs a query with bound arguments for its '?' placeholders
    public Cursor getQueryCursor(String sSQL, String[] selectionArgs) {
    	return myDataBase.rawQuery(sSQL, selectionArgs);
    }

    public void openDataBase() throws SQLException {
    	String myPath = DB_PATH + DB_NAME;
    	Log.v("openDataBase", "About to open Database.");
		// Opened read-write. NO_LOCALIZED_COLLATORS means the copied file needs no
		// android_metadata locale table.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    	Log.v("openDataBase", "Database opened.");
    	Log.v("openDataBase", "Db path: " + myPath);
    }
	
	@Override
	public synchronized void close() {
    	    // Closes the file opened by openDataBase as well as any database the base helper
    	    // opened.
    	    if(myDataBase != null)
    		    myDataBase.close();
    	    super.close();
	}
	
	
}

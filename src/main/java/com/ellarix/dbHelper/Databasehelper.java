/*
 * Ships a prebuilt SQLite database inside the app's assets and runs every read and write the app
 * makes against it. createDatabase copies the asset file into the app's database path once, when
 * no file is there yet. It has to run before any query, because onCreate builds no tables. Each
 * query method then opens a connection into the shared myDataBase field, turns a cursor into
 * objects or strings, and closes that connection again before a normal return. The Cereal table
 * drives the disease list and search, the region and city tables drive location lookups, and the
 * Bulletins table stores messages whose isArchive flag can be read and changed.
 */
package com.ellarix.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ellarix.utils.Cereal;
import com.ellarix.utils.Constants;
import com.ellarix.utils.Message_Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Databasehelper extends SQLiteOpenHelper{
 
	/**
	 * Shared by every query method: each one assigns it on entry and closes it before returning,
	 * so one call must finish before another starts on the same helper.
	 */
	private  SQLiteDatabase myDataBase; 
 
    private final Context myContext;
  
    public Databasehelper(Context context) {
 
        // Version is fixed at 1 and onUpgrade is empty, so changing the bundled asset does not
        // replace a file already copied onto the device.
        super(context, Constants.DATABASE_NAME, null, 1);
        this.myContext = context;
    }	
 
    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDatabase() throws IOException{
 
    	// Only the file's presence is tested, so a copy made on an earlier run is kept even if the
    	// asset in a newer build differs.
    	boolean dbExist = checkDataBase();
 
    	if(dbExist){
    		//do nothing - database already exist
    	}else{
 
    		//By calling this method and empty database will be created into the default system path
        	   //of your application so we are gonna be able to overwrite that database with our database.
        	this.getReadableDatabase();
        	
        	try {
    			// getReadableDatabase above creates the database directory and an empty file at
    			// the target path; close releases the helper's connection to it before the asset
    			// bytes overwrite that file.
    			close();
    			copyDataBase();
 
    		} catch (IOException e) {
        		// The IOException becomes an Error, which callers' catch (Exception) blocks do not
        		// catch.
        		throw new Error("Error copying database");
        	}
    	}
 
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
 
    	boolean checkDB = false;
 
    	try{
    		String myPath = myContext.getDatabasePath(Constants.DATABASE_NAME).getPath();
    		File dbfile = new File(myPath);
    		// True whenever any file exists at the path, whether or not it holds the expected
    		// tables.
    		checkDB = dbfile.exists();
    	}catch(SQLiteException e){
 
    		//database does't exist yet.
    		System.out.println("Database doesn't exist");
    	}
 
    	return checkDB;
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     * */
    private void copyDataBase() throws IOException{
 
    	String outFileName = myContext.getDatabasePath(Constants.DATABASE_NAME).getPath();
    	OutputStream myOutput = new FileOutputStream(outFileName);
    	
    	// The asset is looked up under the same name as the database, and FileOutputStream
    	// truncates whatever file is already at the output path.
    	InputStream myInput = myContext.getAssets().open(Constants.DATABASE_NAME);
    	//Transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	// read returns -1 at end of stream, which ends the loop, and each pass writes only the
    	// bytes actually read; a 2500-byte asset is written as 1024, 1024 and 452 bytes.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
 
    	//Close the streams
    	myInput.close();
    	myOutput.flush();
    	myOutput.close();
   		
    }
 
    public void openDatabase() throws SQLException{
	      
    	//Open the database

        String myPath = myContext.getDatabasePath(Constants.DATABASE_NAME).getPath();

    	// Opens the copied file directly rather than through the helper, so onCreate and onUpgrade
    	// never run here; OPEN_READWRITE is what lets UpdateFlag write through this connection.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    }
 
    public void closeDataBase() throws SQLException{
    	 
    	// Closes whatever connection myDataBase holds last, whether it came from openDatabase or
    	// from getReadableDatabase in another method.
    	myDataBase.close();
 
    }
 
    /**
     * Left empty because every table comes from the copied asset file.
     */
    @Override
	public void onCreate(SQLiteDatabase db) {
 
	}
 
        @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
	}
 
        
        public List<Cereal> getAllCereal()
    	{
    		// Rows are read by position, so the Cereal table's columns must run Common_Name,
    		// Pathogen, the five crop columns, Hosts, Symptoms, Life_Cycle, Importance, Diagram,
    		// Diagram_Image and Img1 to Img6. The list is sorted by Pathogen and is empty when the
    		// table has no rows.
    		List<Cereal> arrlist = new ArrayList<Cereal>();
    		openDatabase();
    		
    		try
    		{	
    			String sql = "select * from Cereal order by Pathogen";
    				Cursor cursor = myDataBase.rawQuery(sql, null);	
    			
    				if ((cursor != null) && (cursor.getCount() > 0)) 
    				{                           
    					int n=cursor.getCount();
    					for(int i=0; i<n; i++)
    					{
    						// Positions 0 to count minus one visit each row exactly once.
    						cursor.moveToPosition(i);
    						Cereal cereal = new Cereal();
    						cereal.Common_Name = cursor.getString(0);
    						cereal.Pathogen = cursor.getString(1);
    						cereal.Wheat = cursor.getString(2);
    						cereal.Barley = cursor.getString(3);
    						cereal.Oats = cursor.getString(4);
    						cereal.Rye = cursor.getString(5);
    						cereal.Triticale = cursor.getString(6);
    						cereal.Hosts = cursor.getString(7);
    						cereal.Symptoms = cursor.getString(8);
    						cereal.Life_Cycle = cursor.getString(9);
    						cereal.Importance= cursor.getString(10);
    						cereal.Diagram = cursor.getString(11);
    						cereal.Diagram_Image = cursor.getString(12);
    						cereal.Img1 = cursor.getString(13);
    						cereal.Img2 = cursor.getString(14);
    						cereal.Img3 = cursor.getString(15);
    						cereal.Img4 = cursor.getString(16);
    						cereal.Img5 = cursor.getString(17);
    						cereal.Img6 = cursor.getString(18);
    						arrlist.add(cereal);			
    					}
    				}
    				cursor.close();
    		}
    		catch(Exception e) 
    		{
    			// A failure during the query or the loop is only printed, and the caller gets
    			// whatever rows were added before it.
    			e.printStackTrace();
    		}	
    		closeDataBase();
    		// Asks SQLite to free the cache memory it can give back now that the connection is
    		// closed.
    		SQLiteDatabase.releaseMemory();
    		return arrlist;		
    		
    	}
        
        /**
         * Each branch tags its matches with a score, from 10 for Common_Name down to 1 for
         * Importance. UNION removes only identical rows, so a row matching two columns appears
         * twice with different scores. GROUP BY Common_Name then keeps one row per name, the one
         * with the highest score, since max(relevance) takes the other columns from that row.
         */
        public List<Cereal> getSearchDisease(String SearchValue)
    	{
    		List<Cereal> arrlist = new ArrayList<Cereal>();
    		openDatabase();
    		
    			String sql = "Select *, max(relevance) From (SELECT *, 10 AS relevance FROM Cereal where Common_Name like ?"+
    					" Union Select *, 8 AS relevance from Cereal where Pathogen  like ?"+
    					" Union Select *, 5 AS relevance from Cereal where Life_Cycle like ?"+
    					" Union Select *, 3 AS relevance from Cereal where Hosts like ?"+
    					" Union Select *, 2 AS relevance from Cereal where Symptoms like ?"+
    					" Union Select *, 1 AS relevance from Cereal where  Importance like ?)results GROUP BY Common_Name ORDER BY relevance desc";
    			// The same pattern is bound to each LIKE placeholder
    			String pattern = "%"+SearchValue+"%";
    			// A search for rust gives %rust%, which matches any value containing rust.
    			// SQLite's LIKE ignores ASCII case, and any % or _ typed by the user also acts as
    			// a wildcard.
    			String[] args = new String[] {pattern, pattern, pattern, pattern, pattern, pattern};
    			try{
    			// The outer "*, max(relevance)" adds extra columns after the table's own. Indexes 0 to
    			// 18 still land on Cereal columns, and the extra ones are ignored.
    			Cursor cursor = myDataBase.rawQuery(sql, args);	
    			
    				if ((cursor != null) && (cursor.getCount() > 0)) 
    				{                           
    					int n=cursor.getCount();
    					for(int i=0; i<n; i++)
    					{
    						cursor.moveToPosition(i);
    						Cereal cereal = new Cereal();
    						// Same column mapping as getAllCereal; each Common_Name appears once,
    						// in its highest-scoring row, and the highest-scoring names come
    						// first.
    						cereal.Common_Name = cursor.getString(0);
    						cereal.Pathogen = cursor.getString(1);
    						cereal.Wheat = cursor.getString(2);
    						cereal.Barley = cursor.getString(3);
    						cereal.Oats = cursor.getString(4);
    						cereal.Rye = cursor.getString(5);
    						cereal.Triticale = cursor.getString(6);
    						cereal.Hosts = cursor.getString(7);
    						cereal.Symptoms = cursor.getString(8);
    						cereal.Life_Cycle = cursor.getString(9);
    						cereal.Importance= cursor.getString(10);
    						cereal.Diagram = cursor.getString(11);
    						cereal.Diagram_Image = cursor.getString(12);
    						cereal.Img1 = cursor.getString(13);
    						cereal.Img2 = cursor.getString(14);
    						cereal.Img3 = cursor.getString(15);
    						cereal.Img4 = cursor.getString(16);
    						cereal.Img5 = cursor.getString(17);
    						cereal.Img6 = cursor.getString(18);
    						arrlist.add(cereal);
    					}
    				}
    			cursor.close();
    			}
    			catch(Exception e) 
    			{
    				e.printStackTrace();
    			}
    		closeDataBase();
    		SQLiteDatabase.releaseMemory();
    		return arrlist;		
    		
    	}
        
        
        
        // Get regions to display from database
    	public ArrayList<String> getCountry()
    		{
    			ArrayList<String> label = new ArrayList<String>();
    			String selectQuery = "select regionalname from region";
    			// Goes through the helper's getReadableDatabase rather than openDatabase. With no
    			// ORDER BY, the names come back in the table's stored row order.
    			myDataBase = this.getReadableDatabase();
    			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
    						
    			if (cursor != null) 
    			{
    				cursor.moveToFirst(); 			
    				do
    				{
    					String name = cursor.getString(0); 			        
    					label.add(name);
    				}while (cursor.moveToNext());
    			}
    			cursor.close();
    			myDataBase.close();
    	
    			return label;
    		}

    		// Get City to Display From Database
    		public ArrayList<String> getCity(int position)
    		{
    			ArrayList<String> label = new ArrayList<String>();
    			
    			// The int is joined into the SQL text as digits, so position 3 gives "where
    			// regionalid = 3". It is compared to regionalid as is, with no offset, so the
    			// caller must pass the region's id value itself.
    			String selectQuery = "select cityname from city where regionalid = "+position;
    		
    			myDataBase = this.getReadableDatabase();
    			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
    						
    			if ((cursor != null) & (cursor.getCount() > 0)) 
    			{
    				cursor.moveToFirst(); 			
    					do
    					{
    						String name = cursor.getString(0); 
    					    label.add(name);
    					}while (cursor.moveToNext());
    			}
    
    			cursor.close();
    			myDataBase.close();
    			return label;
    		}
    		
    		public ArrayList<String> getCityLat_Long()
    		{
    			ArrayList<String> label = new ArrayList<String>();
    			
    			String selectQuery = "select cityname, latitude, longitude from city";
    		
    			myDataBase = this.getReadableDatabase();
    			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
    						
    			if (cursor != null) 
    			{
    				cursor.moveToFirst(); 			
    					do
    					{
    						String name = cursor.getString(0);
    						String latitude = cursor.getString(1);
    						String longitude = cursor.getString(2);
    					    // Each entry joins three columns with " :: ", so Pune, 18.52 and 73.85
    					    // become "Pune :: 18.52 :: 73.85". The parts can be split apart again
    					    // only while no name contains that separator, and a NULL column
    					    // appears as the text null.
    					    label.add((name+" :: "+latitude+" :: "+longitude));
    					}while (cursor.moveToNext());
    			}
    
    			cursor.close();
    			myDataBase.close();
    			return label;
    		}
    		   

    		// Insert a bulletin into the Bulletins table if its id is not stored yet
    		public void InsertBullet(String id , String date, String bullet, String body ,String url , String unread , String title1 , String body1 , String image1 , String title2 , String body2 , String image2 , String title3 , String image3 , String body3)
    		{
    			// The bullet argument is stored in the title column and unread in isArchive. The
    			// remaining arguments go to columns of the same name.
    			ContentValues cv = new ContentValues();
    			try
    			{
    				cv.put("image3", image3);
    				cv.put("body3", body3);
    				cv.put("title3", title3);
    				cv.put("image2", image2);
    				cv.put("body2", body2);
    				cv.put("title2", title2);
    				cv.put("image1", image1);
    				cv.put("body1", body1);
    				cv.put("title1", title1);
    				cv.put("url", url);
    				cv.put("id", id);
    				cv.put("title", bullet);
    				cv.put("body", body);
    				cv.put("isArchive", unread);
    				cv.put("date", date);
    			
    				// getReadableDatabase normally returns the same writable connection as
    				// getWritableDatabase, which the insert below depends on.
    				myDataBase = this.getReadableDatabase();
    			 
    			// A row already stored under this id is left as it is: the new values are dropped,
    			// not merged. The check and the insert are separate statements, so they only keep
    			// ids unique while calls do not interleave.
    			Cursor cursor = myDataBase.rawQuery("select * from Bulletins where id=?", new String[] {String.valueOf(id)});
    			
    				int coun = cursor.getCount();
    				cursor.close();
    			if(coun == 0)
    			{
    				Log.i("insert Location Time: ",String.valueOf(id));
    				 myDataBase.insert(Constants.TABLE_BULLETIN, null, cv);
    			}
                	
    			}catch(Exception e)
    			{
    				Log.i("Exe : ", e.getMessage());
    				e.printStackTrace();
    			}
    			
    			// Closes the connection that getReadableDatabase opened above, because it was
    			// stored in myDataBase.
    			closeDataBase();
    		}
    		
    		
    		public void UpdateFlag(String flag , String id)
    		{
    			// Uses the direct read-write open rather than the helper's connection.
    			openDatabase();
    			ContentValues cv = new ContentValues();
    			try
    			{
    				cv.put("isArchive", flag);
                	
                	// Sets isArchive on every row whose id equals the argument; an id with no row
                	// changes nothing and raises no error.
                	myDataBase.update(Constants.TABLE_BULLETIN, cv, "id = ?", new String[] {id});
    			
    			}catch(Exception e)
    			{
    				e.printStackTrace();
    			}
    		
    			closeDataBase();
    		}
    		
    		public ArrayList<Message_Util> getMsgData()
    		{
    			ArrayList<Message_Util> label = new ArrayList<Message_Util>();
    			
    			String selectQuery = "select * from Bulletins";
    		
    			myDataBase = this.getReadableDatabase();
    			Cursor cursor = myDataBase.rawQuery(selectQuery, null);
    			
    			Log.v("Cursor Size in GetMsgData", ""+cursor.getCount());
    			
    			if (cursor != null &&  cursor.getCount() > 0) 
    			{
    				cursor.moveToFirst(); 
    				do
    				{
    					Message_Util obj= new Message_Util();
                        String image3;
                        String body3;
                        String title3;
                        String image2;
                        String body2;
                        String title2;
                        String image1;
                        String body1;
                        String title1;
                        String url;

    					// These positions assume the Bulletins columns run image3, body3, title3,
    					// image2, body2, title2, image1, body1, title1, url, id, title, body,
    					// isArchive, date. DisplayMsgData looks up the same columns by name
    					// instead, so only this method depends on that order.
    					String id = cursor.getString(10); 			
    					
    					String title = cursor.getString(11);
    					String date= cursor.getString(14);
    					String flag = cursor.getString(13);
    					image3 = cursor.getString(0);
                        body3 = cursor.getString(1);
                        title3 = cursor.getString(2);
                        image2 = cursor.getString(3);
                        body2 = cursor.getString(4);
                        title2 = cursor.getString(5);
                        image1 = cursor.getString(6);
                        body1 = cursor.getString(7);
                        title1 = cursor.getString(8);
                        url = cursor.getString(9);
                        
    					String body = cursor.getString(12);
                        Log.v("in GetMsgData",""+id+title+date+flag);
    					
    					obj.id = id;
     					obj.title = title;
    					// flag carries the isArchive column, the value InsertBullet takes as
    					// unread and UpdateFlag rewrites.
    					obj.flag = flag;
    					obj.date = date;
    					obj.img1 = image1;
    					obj.body = body;
    					obj.img2 = image2;
    					obj.img3 = image3;
    					obj.title2 = title2;
    					obj.title3 = title3;
    					obj.title1 = title1;
    					obj.body1 = body1;
    					obj.body2 = body2;
    					obj.body3 = body3;
    					obj.url = url;
    					obj.date = date;
    					label.add(obj);
    				}while (cursor.moveToNext());
    			}
    
    			cursor.close();
    			myDataBase.close();
    			return label;
    		}
    		
    		/**
    		 * Returns 15 strings in a fixed order: url, title, body, date, title1, body1, image1,
    		 * title2, body2, image2, title3, body3, image3, flag, then id_value. In this list
    		 * body3 comes before image3. The list is empty when no bulletin has this id.
    		 */
    		public ArrayList<String> DisplayMsgData(String id_value)
    		{
    			ArrayList<String> label = new ArrayList<String>();
    			
    			String selectQuery = "select * from Bulletins where id = ?";
    		
    			myDataBase = this.getReadableDatabase();
    			// The id is trimmed before binding, so leading or trailing spaces in id_value do
    			// not affect the match. Only the first matching row is read.
    			Cursor cursor = myDataBase.rawQuery(selectQuery, new String[] {id_value.trim()});
    			
    			if ((cursor != null) & (cursor.getCount() > 0)) 
    			{
    				cursor.moveToFirst(); 
    				
                   
    					String url = cursor.getString(cursor.getColumnIndex("url")); 			
    					
    					String title = cursor.getString(cursor.getColumnIndex("title")); 
    					
    					String body = cursor.getString(cursor.getColumnIndex("body"));
    					
    					String date = cursor.getString(cursor.getColumnIndex("date"));
    					
    					String id = cursor.getString(cursor.getColumnIndex("id"));
    					
    					String flag = cursor.getString(cursor.getColumnIndex("isArchive"));
    					
    					String title1 = cursor.getString(cursor.getColumnIndex("title1"));
                        
    					String body1 = cursor.getString(cursor.getColumnIndex("body1"));
    					
    					String image1 = cursor.getString(cursor.getColumnIndex("image1"));
    					
    					
    					String title2 = cursor.getString(cursor.getColumnIndex("title2"));
    					
    					String body2 = cursor.getString(cursor.getColumnIndex("body2"));
    					
    					String image2 = cursor.getString(cursor.getColumnIndex("image2"));
    					
    					
    					String title3 = cursor.getString(cursor.getColumnIndex("title3"));
    					
    					
    					String image3 = cursor.getString(cursor.getColumnIndex("image3"));
    					
    					
    					String body3 = cursor.getString(cursor.getColumnIndex("body3"));
    					
    					
                        
                        
                        label.add(url);
    					label.add(title);
    					label.add(body);
    					label.add(date);
    					label.add(title1);
    					label.add(body1);
    					label.add(image1);
    					label.add(title2);
    					label.add(body2);
    					label.add(image2);
    					label.add(title3);
    					label.add(body3);
    					label.add(image3);
    					label.add(flag);
    					// The caller's id_value is appended untrimmed, even though the lookup used
    					// the trimmed value. The stored id read above never enters the list.
    					label.add(id_value);
    	}
    			cursor.close();
    			// Closes the getReadableDatabase connection through the shared field, the same as
    			// the other methods do.
    			closeDataBase();
    			return label;
    		}

    		
    		// geting Station Number 
    		public String getStation(String city)
    		{
    			String label ="";
    			String selectQuery = "select Stationnumber from city where cityname = ?";
    			Log.v("query",""+selectQuery);
    			myDataBase = this.getReadableDatabase();
    			// The city name is trimmed and bound as a parameter, so it must match cityname
    			// exactly apart from SQLite's default case rules for =.
    			Cursor cursor = myDataBase.rawQuery(selectQuery, new String[] {city.trim()});
    			Log.v("Cursor Size", ""+cursor.getCount()+" "+city);
    			if ((cursor != null) & (cursor.getCount() > 0)) 
    			{
    				cursor.moveToFirst(); 			
    			
    					String name = cursor.getString(cursor.getColumnIndex("Stationnumber")); 			        
    					// With several cities of the same name, only the first row's Stationnumber
    					// is returned. The result stays "" when no city matches and is null when
    					// the column itself is NULL.
    					label = name;
    				
    			}
    			cursor.close();
    			myDataBase.close();
    	
    			return label;
    		}
    		
    		//flag get function
    		public String getFlag(String id)
    		{
    			String label ="";
    			String selectQuery = "select isArchive from Bulletins where id = ?";
    			Log.v("query",""+selectQuery);
    			myDataBase = this.getReadableDatabase();
    			Cursor cursor = myDataBase.rawQuery(selectQuery, new String[] {id.trim()});
    			Log.v("Cursor Size", ""+cursor.getCount()+" "+id);
    			if ((cursor != null) & (cursor.getCount() > 0)) 
    			{
    				cursor.moveToFirst(); 			
    			
    					// Returns the stored isArchive text for the first row with this id. The
    					// result stays "" when no bulletin has the id, so callers can tell a
    					// missing bulletin from a stored flag value.
    					String name = cursor.getString(cursor.getColumnIndex("isArchive")); 			        
    					label = name;
    				
    			}
    			cursor.close();
    			myDataBase.close();
    	
    			return label;
    		}
 

}

/*
 * Keeps a local SQLite database of device remote-control data and a _USER table of numbered slots
 * that map device buttons to indexes. The constructor picks locale-specific seed data, and the
 * inner helper uses it to create the tables or rebuild them on version change. Generic select,
 * insert, update and delete wrappers run on one shared writable handle, mDB. The index methods
 * claim, look up and free _USER slots: a row whose group_id is NULL counts as free. The model and
 * code lookups reopen the handle for their query and close it afterwards.
 */
package com.altatix.remocon;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.altatix.bt_ext_vr.R;
import com.altatix.remocon.common.DatabaseData;
import com.altatix.remocon.common.DatabaseData_en;
import com.altatix.remocon.common.DatabaseData_kr;
import com.altatix.remocon.common.DatabaseData_zh;
import com.altatix.remocon.common.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class DBAdapter {
	private final Context mContext;

	private DatabaseHelper mDBHelper;
	private SQLiteDatabase mDB;

	public DBAdapter(Context ctx) { 
		mContext = ctx;
		DatabaseData databaseData = null;
		Locale locale = Locale.getDefault();
		
		// Locale.equals matches language and country together, so only ko_KR, en_US and zh_CN pick
		// a table set; a bare "ko" or zh_TW falls back to the English data.
		if (locale.equals(Locale.KOREA)) {
			databaseData = new DatabaseData_kr();
		} else if (locale.equals(Locale.US)) {
			databaseData = new DatabaseData_en();
		} else if (locale.equals(Locale.CHINA)) {
			databaseData = new DatabaseData_zh();
		} else {
			databaseData = new DatabaseData_en();
		}
		mDBHelper = new DatabaseHelper(ctx, databaseData);
		// Opening the writable database here is what makes the helper run onCreate on first
		// install or onUpgrade after a version bump.
		mDB = mDBHelper.getWritableDatabase();
	}

	// DBAdapter 를 열어서 mDBHelper.getWritableDatabase () 를 이용해 읽고 쓸수 있는
	// SQLiteDatabase 객체를 얻는다
	public DBAdapter open() throws SQLException{
		mDB = mDBHelper.getWritableDatabase ();
		return this;
	}

	// DBAdapter 를 닫는다.
	public void close () { 
		// Closes both the handle and the helper, so the methods that use mDB directly need open()
		// to be called again first.
		if(mDB!= null)mDB.close ();
		if(mDBHelper != null)mDBHelper.close (); 
	}
	
	// SELECT Table
	public ArrayList<ArrayList<String>> selectRecordsFromDBList (String query, String[] selectionArgs) {
		// Each row becomes a list of its column values read as strings, in column order; a query
		// with no rows gives an empty outer list.
		ArrayList<ArrayList<String>> retList = new ArrayList<ArrayList<String>>();
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = mDB.rawQuery(query, selectionArgs);
		if (cursor.moveToFirst()) {
			do {
				list = new ArrayList<String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					list.add(cursor.getString(i));
				}
				retList.add(list);
			} while (cursor.moveToNext());
		}
		if ((cursor != null) && !cursor.isClosed()) {
			cursor.close();
		}
		return retList;
	}
	
	// INSERT Table
	public long insertRecordsInDB(String tableName, String nullColumnHack, ContentValues initialValues) {
		return mDB.insert(tableName, nullColumnHack, initialValues);
	}
	
	// UPDATE Table
	public int updateRecordInDB(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
		return mDB.update(tableName, values, whereClause, whereArgs);
	}
	
	// DELETE Table
	public int deleteRecordInDB(String tableName, String whereClause, String[] whereArgs) {
		return mDB.delete(tableName, whereClause, whereArgs);
	}
	
	/** Get the _USER index assigned to the given device button, or 0 if none */
	public int getIndex(byte device_type, int button, boolean isAddButton) {
		String query = "";
			
		// Matches only group 1 slots for this device, button and add-button flag, where the flag
		// is stored as 1 or 0.
		query = "SELECT idx FROM _USER WHERE group_id=1 AND device=" + device_type + " AND button=" + button + " AND is_add=" + (isAddButton ? 1 : 0) + ";";
		
		ArrayList<ArrayList<String>> stringList = selectRecordsFromDBList(query, null);
		int n = stringList.size();
		String idx = "0";
		
		// Takes the first row with a non-empty idx; with no rows idx stays "0", so for example a
		// button that has no slot yet gives 0.
		for (int i = 0; i < n; i++) {
			if (stringList.get(i).get(0).length() > 0) {
				idx = stringList.get(i).get(0);
				break;
			}
		}
		
		return Integer.parseInt(idx);
	}
	
	/** Get the first unused index from _USER Table, or 0 if none is left */
	public int getRemainIdx() {
		String query = "";
		
		// A NULL group_id marks a free slot, which removeIndex creates by nulling a row.
		query = "SELECT idx FROM _USER WHERE group_id is NULL;";
		
		ArrayList<ArrayList<String>> stringList = selectRecordsFromDBList(query, null);
		int n = stringList.size();
		String idx = "0";
		
		for (int i = 0; i < n; i++) {
			if (stringList.get(i).get(0).length() > 0) {
				idx = stringList.get(i).get(0);
				break;
			}
		}
		
		int re = Integer.parseInt(idx); 
		// A result of 0 means no free slot is left, and the warning dialog is shown here rather
		// than by the caller.
		if (re == 0) showDialogNoEmpty();
		return re;
	}
	
	/** Assign an index of _USER Table to the given device button */
	public int updateIndex(byte device_type, int button, boolean isAddButton) {
		int idx = getIndex(device_type, button, isAddButton);
		int re = 0;
		
		// An existing slot is reused, so calling this twice for the same button never uses up a
		// second slot.
		if (idx > 0) {
			// 기존의 데이터가 있는 경우
			re = idx;
		} else {
			// 기존의 데이터가 없는 경우
			idx = getRemainIdx();
			if (idx <= 0) {
				// getRemainIdx has shown the no-empty-slot dialog
			} else {
				ContentValues values = new ContentValues();
				values.put("group_id", 1);
				values.put("device", (int) device_type);
				values.put("button", button);
				values.put("is_add", isAddButton ? 1 : 0);
				// Claims the free row by filling in its owner columns. For example, TV (2) button
				// 7 with free idx 12 writes group_id 1, device 2, button 7, is_add 0 into row 12
				// and returns 12.
				mDB.update("_USER", values, "idx=?", new String[] { idx + "" } );
				re = idx;
			}
		}
		return re;
	}	
	
	/** Release all _USER indexes of the selected device */
	public void removeIndex(byte device_type) {
		ContentValues values = new ContentValues();
		values.putNull("group_id");
		values.putNull("device");
		values.putNull("button");
		values.putNull("is_add");
		// Clears every group 1 slot of this device in one update, covering both normal and added
		// buttons, so getRemainIdx can hand those slots out again.
		long n = mDB.update("_USER", values, "group_id=1 AND device=" + device_type, null);
		Log.e("removeIndex", "n= " + n);
	}
	
	/** Get Device Model Name*/
	public String[] getModelNameList(byte device_type) {
		String query = "";
		
		// 1: STB, 2: TV, 4: DVD, 7: AIRCON, 5: LIGHT
		if (device_type == 1) {
			query = "SELECT model FROM STB;";
		} else if (device_type == 2) {
			query = "SELECT model FROM TV;";
		} else if (device_type == 4) {
			query = "SELECT model FROM DVD;";
		} else if (device_type == 7) {
			query = "SELECT model FROM AIRCON;";
		} else if (device_type == 5) {
			query = "SELECT model FROM LIGHT;";
		} 
		
		open();
		ArrayList<ArrayList<String>> stringList = selectRecordsFromDBList(query, null);
		close();
		
		// Stays null when the table has no rows, so callers get null rather than an empty array.
		String[] re = null;
		int n = stringList.size();
		
		for (int i = 0; i < n; i++) {
			re = append(re == null ? new String[0] : re, stringList.get(i).get(0));
		}
		
		return re;
	}
	
	/** Get Device Code */
	public String[] getCodeList(byte device_type, int model_no) {
		String query = "";
		
		// 1: STB, 2: TV, 4: DVD, 7: AIRCON, 5: LIGHT
		if (device_type == 1) {
			query = "SELECT code FROM STB;";
		} else if (device_type == 2) {
			query = "SELECT code FROM TV;";
		} else if (device_type == 4) {
			query = "SELECT code FROM DVD;";
		} else if (device_type == 7) {
			query = "SELECT code FROM AIRCON;";
		} else if (device_type == 5) {
			query = "SELECT code FROM LIGHT;";
		}
		
		open();
		ArrayList<ArrayList<String>> stringList = selectRecordsFromDBList(query, null);
		close();		
		
		// model_no is a zero-based row position in the result, so 0 means the first row. A
		// position past the last row throws IndexOutOfBoundsException.
		return Utils.convertStringToArray(stringList.get(model_no).get(0)); 
	}
	
	/**
	 * Returns a new array one element longer with element at the end, because Arrays.copyOf copies
	 * into a fresh array.
	 */
	private <T> T[] append(T[] arr, T element) {
	    final int N = arr.length;
	    arr = Arrays.copyOf(arr, N + 1);
	    arr[N] = element;
	    return arr;
	}
	
	private void showDialogNoEmpty() {
		// mContext is used to build the dialog, so it has to be a context that can show a window.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(mContext);
		alt_bld.setTitle(mContext.getString(R.string.Warning))
		.setMessage(mContext.getString(R.string.No_more_empty_slot))
		.setCancelable(true)
		.setPositiveButton(mContext.getString(R.string.ok),
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = alt_bld.create();
		alert.show();
	}

// DB HelperClass
	private class DatabaseHelper extends SQLiteOpenHelper { 
		DatabaseData mDatabaseData = null;

		DatabaseHelper(Context context, DatabaseData dd) { 
			super(context, dd.getDBName(), null, dd.getVersion()); 
			mDatabaseData = dd;
		}

		@Override 
		public void onCreate(SQLiteDatabase _db) {
			try {
				Log.e("SQL", "Create db : " + mDatabaseData.getDBName());
				_db.execSQL("DROP TABLE IF EXISTS AIRCON");
				_db.execSQL("DROP TABLE IF EXISTS AUDIO");
				_db.execSQL("DROP TABLE IF EXISTS DVD");
				_db.execSQL("DROP TABLE IF EXISTS STB");
				_db.execSQL("DROP TABLE IF EXISTS TV");
				_db.execSQL("DROP TABLE IF EXISTS _USER");
				
				// Table definitions run first and the seed rows from getUserData second, since the
				// inserts need their tables to exist.
				String []createTableSQL = mDatabaseData.getTableData();
				for (String s : createTableSQL) _db.execSQL(s);
				String []createInitTableSQL = mDatabaseData.getUserData();
				for (String s : createInitTableSQL) _db.execSQL(s);
			} catch (Exception e) {
				Log.e("SQL", e.getMessage());
			}			
		}

		@Override 
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
			if (_newVersion > _oldVersion ) {
				try {
					Log.e("SQL", "Upgrade db : " + mDatabaseData.getDBName());
					// _USER is not dropped on upgrade, so button-to-slot assignments survive while
					// the device tables are rebuilt from the new data.
					_db.execSQL("DROP TABLE IF EXISTS AIRCON");
					_db.execSQL("DROP TABLE IF EXISTS AUDIO");
					_db.execSQL("DROP TABLE IF EXISTS DVD");
					_db.execSQL("DROP TABLE IF EXISTS STB");
					_db.execSQL("DROP TABLE IF EXISTS TV");
					
					String []createTableSQL = mDatabaseData.getTableData();
					for (String s : createTableSQL) _db.execSQL(s);
				} catch (Exception e) {
					Log.e("SQL", e.getMessage());
					return;
				}
				// The version is set here only when every statement above succeeded, because the
				// catch block returns early.
				_db.setVersion(_newVersion);
			}
		} 
	}
}

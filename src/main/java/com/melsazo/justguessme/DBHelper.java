/*
 * Keeps the game's save state in a SQLite database with one table of six integer columns. On first
 * open, onCreate builds the table and initDefaultData inserts a single starting row, which
 * MainMenu.saveToDB later overwrites in place with an update rather than adding rows.
 */
package com.melsazo.justguessme;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "savings.db";
	private static final int DB_VERSION = 1;
	public static final String TABLE_DATA = "data";
	public static final String COLUMN_INDEX = "index_clmn";
	public static final String COLUMN_COINS = "coins_clmn";
	public static final String COLUMN_USER_RATE = "user_rate_clmn";
	public static final String COLUMN_WORDGAME_INSTALLED = "wordgame_installed_clmn";
	public static final String COLUMN_PSYCHIC_INSTALLED = "psychic_installed_clmn";
	public static final String COLUMN_PHOTOWORDS_INSTALLED = "photowords_installed_clmn";	
	
	
	/**
	 * The name and version arguments are ignored, and the fixed file name with version 1 is passed
	 * up instead, so every instance opens the same database.
	 */
	public DBHelper(Context context, String name, CursorFactory factory,
			int version) {
		super(context, DB_NAME, factory, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		
		String query = "CREATE TABLE " + TABLE_DATA + "(" + COLUMN_INDEX + " INTEGER, "
				+ COLUMN_COINS + " INTEGER, " + COLUMN_USER_RATE + " INTEGER, " 
				+ COLUMN_WORDGAME_INSTALLED + " INTEGER, " + COLUMN_PSYCHIC_INSTALLED + " INTEGER, "
				+ COLUMN_PHOTOWORDS_INSTALLED + " INTEGER );";
		

		
		db.execSQL(query);
		// Runs on the same handle during creation, so the default row exists before any caller
		// first reads or updates the table.
		initDefaultData(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void initDefaultData(SQLiteDatabase db) { //method for initialization on first start only
		ContentValues values = new ContentValues();
		values.put(COLUMN_INDEX, 0);
		// 200 matches the coin total MainMenu restores when a new game is confirmed.
		values.put(COLUMN_COINS, 200);
		values.put(COLUMN_USER_RATE, 0);			
		values.put(COLUMN_WORDGAME_INSTALLED, 0);
		values.put(COLUMN_PSYCHIC_INSTALLED, 0);
		values.put(COLUMN_PHOTOWORDS_INSTALLED, 0);
		db.insert(TABLE_DATA, null, values);
		
	}

}

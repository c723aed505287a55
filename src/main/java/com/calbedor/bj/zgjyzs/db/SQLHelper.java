/*
 * Defines the app database "database.db" at version 1 with one channel table. The public constants
 * give the table and column names that ChannelDao uses in its queries.
 */
package com.calbedor.bj.zgjyzs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用数据库：频道表
 */
public class SQLHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "database.db";
	public static final int VERSION = 1;
	public static final String TABLE_CHANNEL = "channel";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";
	public static final String URL = "channel_url";
	/**
	 * The constants URL, CID and TYPE map to the column names channel_url, channel_cid and
	 * channel_type, so raw SQL must use those strings rather than the constant names.
	 */
	public static final String CID = "channel_cid";
	public static final String TYPE = "channel_type";
	private final Context context;

	public SQLHelper(Context context) {
		super(context.getApplicationContext(), DB_NAME, null, VERSION);
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ ID + " INTEGER, " + NAME + " TEXT, " + ORDERID + " INTEGER, " + SELECTED + " INTEGER, "
				+ URL + " TEXT, " + CID + " TEXT, " + TYPE + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Because the create statement says IF NOT EXISTS, this leaves an existing channel table
		// and its rows untouched.
		onCreate(db);
	}
}

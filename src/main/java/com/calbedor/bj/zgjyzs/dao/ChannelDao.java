/*
 * Writes channel rows into the channel table, reads them back ordered by orderId with each row as
 * a map from column name to text, and can empty the table. Every call goes through the one
 * SQLHelper built from the given context.
 */
package com.calbedor.bj.zgjyzs.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedor.bj.zgjyzs.bean.XinWenChannelItem;
import com.calbedor.bj.zgjyzs.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道表的读写
 */
public class ChannelDao {
	private final SQLHelper helper;

	public ChannelDao(Context context) {
		helper = new SQLHelper(context);
	}

	public boolean addCache(XinWenChannelItem item) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.ID, item.getId());
		values.put(SQLHelper.NAME, item.getName());
		values.put(SQLHelper.ORDERID, item.getOrderId());
		values.put(SQLHelper.SELECTED, item.getSelected());
		values.put(SQLHelper.URL, item.getUrl());
		values.put(SQLHelper.CID, item.getCid());
		values.put(SQLHelper.TYPE, item.getType());
		// Returns true unless SQLite's insert reports -1. The id column has no unique constraint,
		// so adding the same item twice stores two rows.
		return helper.getWritableDatabase().insert(SQLHelper.TABLE_CHANNEL, null, values) != -1;
	}

	/**
	 * 按 selection（参数 args）查出的频道，按 orderId 排序；每行一个 Map，键为列名
	 */
	public List<Map<String, String>> listCache(String selection, String[] args) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(SQLHelper.TABLE_CHANNEL, new String[] { SQLHelper.ID, SQLHelper.NAME,
				SQLHelper.ORDERID, SQLHelper.SELECTED, SQLHelper.URL, SQLHelper.CID, SQLHelper.TYPE },
				selection, args, null, null, SQLHelper.ORDERID + " ASC");
		try {
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				// Every value is read with getString, so integer columns such as orderId and
				// selected come back as decimal text, e.g. 3 as "3". An empty result gives an
				// empty list.
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(map);
			}
		} finally {
			// Closing in finally frees the cursor even if building a map throws.
			cursor.close();
		}
		return list;
	}

	public void clearFeedTable() {
		// A null where clause deletes every row of the channel table.
		helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, null, null);
	}
}

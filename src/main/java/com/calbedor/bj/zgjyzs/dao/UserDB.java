/*
 * Keeps user accounts in a local SQLite file, one row per phone number, with the password stored
 * only as a salted PBKDF2 digest. Each static call opens its own helper on the application
 * context, does one read or write, and closes it, so no connection is kept between calls.
 */
package com.calbedor.bj.zgjyzs.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.calbedor.bj.zgjyzs.bean.User;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 本地用户表（登录成功后写入）：账号、昵称、头像、密码的加盐摘要（不存明文）
 */
public class UserDB extends SQLiteOpenHelper {
	private static final String DB_NAME = "user.db";

	private UserDB(Context context) {
		super(context.getApplicationContext(), DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user (phonenum TEXT PRIMARY KEY, nickname TEXT, headimage TEXT, password TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 登录成功后保存（同一账号覆盖） */
	public static void save(Context context, String table, User user) {
		ContentValues values = new ContentValues();
		values.put("phonenum", user.getPhonenum());
		values.put("nickname", user.getNickname());
		values.put("headimage", user.getHeadimage());
		values.put("password", hash(user.getPassword()));
		UserDB helper = new UserDB(context);
		// Because phonenum is the primary key, CONFLICT_REPLACE swaps out an existing row with the
		// same number, so all four columns take the new values.
		helper.getWritableDatabase().insertWithOnConflict(table, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		helper.close();
	}

	public static List<User> findAll(Context context, String table) {
		List<User> users = new ArrayList<User>();
		UserDB helper = new UserDB(context);
		Cursor c = helper.getReadableDatabase().query(table, null, null, null, null, null, null);
		while (c.moveToNext()) {
			// The password handed to each User is the stored salt:digest string, never the plain
			// password.
			users.add(new User(c.getString(c.getColumnIndex("phonenum")),
					c.getString(c.getColumnIndex("nickname")),
					c.getString(c.getColumnIndex("headimage")),
					c.getString(c.getColumnIndex("password"))));
		}
		c.close();
		helper.close();
		return users;
	}

	public static void updatePsd(Context context, String table, String nickname, String password) {
		ContentValues values = new ContentValues();
		// hash runs once here, so every row matching the nickname receives the same salt and
		// digest.
		values.put("password", hash(password));
		UserDB helper = new UserDB(context);
		helper.getWritableDatabase().update(table, values, "nickname=?", new String[] { nickname });
		helper.close();
	}

	/** PBKDF2 摘要："盐:摘要"（Base64），每次用新的随机盐 */
	private static String hash(String password) {
		// A fresh 16-byte salt per call makes the same password hash to a different string each
		// time. Checking a password means splitting at the colon, decoding the salt and rerunning
		// PBKDF2 with 10000 rounds.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		try {
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			// The 16 salt bytes encode to 24 Base64 characters and the 256-bit key to 44, so the
			// stored value is always 69 characters long.
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}

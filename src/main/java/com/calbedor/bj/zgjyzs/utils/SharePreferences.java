/*
 * Persists single typed values in Android SharedPreferences, keeping each kind of user data in its
 * own named preferences file. The generic get and set pick the typed accessor from the simple
 * class name of the value passed in, which may be String, Integer, Boolean, Float or Long. Most
 * named methods only fix a file name and key and delegate to that pair. The phone, head image,
 * exit flag, font progress, time limit, hot recommend, channel id, openid and unionid methods
 * repeat the same dispatch inline against a fixed or composed file name. The class keeps no state
 * of its own: a value is found only by a getter that uses the same file name and key as the setter
 * that wrote it, and each non-null write is committed before its setter returns.
 */
package com.calbedor.bj.zgjyzs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds only static constants and static methods; each method takes a Context to reach the
 * preferences, so any component holding one can call it without creating an instance.
 */
public class SharePreferences {
    /**
     * Key of the token inside the FILE_NAME_USER_TOKEN file, used by getToken and setToken.
     */
    public static final String TOKEN = "token";
    /**
     * Default file for the three-argument get and set and for both getUserId overloads, so every
     * key written through those methods shares this one file.
     */
    public static final String FILE_NAME_USER_INFO = "user_info";//用户信息
    /**
     * File that holds only the token, apart from the user info file.
     */
    public static final String FILE_NAME_USER_TOKEN = "user_token";//用户Token
    /**
     * File that holds only the activation code, under the key CODE.
     */
    public static final String FILE_USER_ACTIVATE_CODE = "user_code";//激活码
    public static final String FILE_NAME_LOGIN_TIME = "login_name";
    /**
     * File read and written by getLoginFlag and setLoginFlag under the literal key "flag".
     */
    public static final String FILE_NAME_LOGIN_FLAG = "login_flag";//登录标识
    /**
     * File that holds only the password, under the key PASSWORD; the value is used exactly as
     * written, so readers and writers must match it.
     */
    public static final String FILE_NAME_USER_PASSWORD = "user_passwoed";
    public static final String FONT_SIZE = "font_size";//保存字体大小
    /**
     * File name used by getUserHeadUrl and setUserHeadUrl, with the key supplied by the caller.
     */
    public static final String FILE_NAME_USER_HEAD = "user_head";//用户头像
    public static final String FILE_NAME_USER_NAME = "user_name";//用户名
    /**
     * Used as a file name, not as a key, by getPhone and setPhone; the caller picks the key inside
     * it.
     */
    public static final String USER_PHONE = "user_phone";//用户手机号
    public static final String USER_MAIL = "user_mail";//用户邮箱
    /**
     * Prefix of per-column file names: the hot recommend methods append the column id to it, so
     * each column gets a separate file.
     */
    public static final String HOT_COMMEND = "hot_commend";
    /**
     * File name for getIsLoginApp and setIsLoginApp, with the key supplied by the caller.
     */
    public static final String IS_EXIT_APP = "is_exit_app";//是否退出app
    /**
     * File name written by setProgress; the value is read back with get(context, FONT_PROGRESS,
     * key, default).
     */
    public static final String FONT_PROGRESS = "font_progress";//保存字体进度
    /**
     * Key of the activation code inside FILE_USER_ACTIVATE_CODE.
     */
    public static final String CODE ="code";

    /**
     * Key inside FILE_NAME_USER_INFO used by the two-argument getUserId and setUserId; the
     * three-argument set writes to the same slot when given "userId".
     */
    public static final String USER_ID ="userId";//用户ID

    /**
     * Key of the password inside FILE_NAME_USER_PASSWORD.
     */
    public static final String PASSWORD = "password";
    //标记城市频道
    public static final String CITY_CHANNAL = "city_limit";
    //    标记位置
    public static final String BTN_LOCATION_STATE = "btn_location_state";
    //保存当前渠道Id
    public static final String CHANNELID = "channelId";
    //保存openid
    public static final String OPENID = "openid";
    //保存unionid
    public static final String UNIONID = "unionid";

    /*个人资料属性*/
    public static final String FILE_NAME_USER__THE_NAME = "user_the_name";//姓名
    /**
     * Each of these names a separate file that holds one profile field, paired with the THE* key
     * of the same field below; swapping a file constant for a key constant makes a getter return
     * its default.
     */
    public static final String FILE_NAME_USER__THE_BIRTHDAY = "user_the_birthday";//出生年月
    public static final String FILE_NAME_USER__THE_PROVINCE = "user_the_province";//省
    public static final String FILE_NAME_USER__THE_CITY = "user_the_city";//市
    public static final String FILE_NAME_USER__THE_COUNTY = "user_the_county";//县
    public static final String FILE_NAME_USER__THE_ADDRESS = "user_the_address";//详细地址
    public static final String FILE_NAME_USER__THE_UNIT = "user_the_unit";//职业单位
    public static final String FILE_NAME_USER__THE_DUTY = "user_the_duty";//职务

    /**
     * Keys inside the profile files, so a field lives in FILE_NAME_USER__THE_X under THEX, for
     * example the name in user_the_name under the_name.
     */
    public static final String THENAME = "the_name";//姓名
    public static final String THEBIRTHDAY = "the_birthday";//出生年月
    public static final String THEPROVINCE = "the_province";//省
    public static final String THECITY = "the_city";//市
    public static final String THECOUNTY = "the_county";//县
    public static final String THEADDRESS = "the_address";//详细地址
    public static final String THEUNIT = "the_unit";//职业单位
    public static final String THEDUTY = "the_duty";//职务

    /**
     * Returns the value stored under key in file fileName, typed after defObject, or defObject
     * itself when the key is absent. For example get(ctx, "user_token", "token", "") calls
     * getString and returns "" when no token was saved. defObject must be non-null, because its
     * class is read first and a null default throws NullPointerException before any lookup.
     */
    public static Object get(Context context, String fileName, String key, Object defObject) {
        // The simple name carries no package, and an int or boolean argument autoboxes to Integer
        // or Boolean, so a literal such as 0 selects the int accessor.
        String type = defObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_APPEND);

        // Branches are tested in a fixed order, and at most one runs for a given default.
        if ("String".equals(type)) {
            try {
                return sp.getString(key, (String) defObject);
            } catch (Exception e) {
                // Reached when the stored value has another type, since the typed getters throw
                // ClassCastException on a mismatch; for example an Integer stored and then read
                // with a String default yields "" here and not the caller's default.
                e.printStackTrace();
                return "";
            }
        } else if ("Integer".equals(type)) {
            try {
                // The Integer default is unboxed for getInt, and the int result is boxed again
                // into the returned Object, so callers cast it back to Integer.
                return sp.getInt(key, (Integer) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if ("Boolean".equals(type)) {
            try {
                return sp.getBoolean(key, (Boolean) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                // A Boolean mismatch reports false, which cannot be told apart from a stored
                // false.
                return false;
            }
        } else if ("Float".equals(type)) {
            try {
                return sp.getFloat(key, (Float) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                // Each fallback keeps the type of its branch, so a caller's cast to Float still
                // succeeds after a failed read.
                return 0f;
            }
        } else if ("Long".equals(type)) {
            try {
                return sp.getLong(key, (Long) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback is a long zero, so a cast to Long still succeeds after a type
                // mismatch.
                return 0l;
            }
        }
        // Any other default type, such as a Double or a custom object, never touches the file and
        // is handed straight back.
        return defObject;
    }

    /**
     * Writes defObject under key in file fileName with the accessor chosen by its simple class
     * name, then commits. A null value is ignored, so this cannot remove a key. A value of any
     * other type opens an editor, puts nothing and commits an unchanged file.
     */
    public static void set(Context context, String fileName, String key, Object defObject) {
        if (defObject != null) {
            String type = defObject.getClass().getSimpleName();
            // Writing goes through the application context while get uses the passed context;
            // preferences files are per app and per name, so both reach the same data.
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(fileName,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            if ("String".equals(type)) {
                try {
                    // The cast cannot fail for java.lang.String; the catch matters only for some
                    // other class whose simple name is also String, which then stores "" in its
                    // place.
                    editor.putString(key, (String) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putString(key, "");
                }
            } else if ("Integer".equals(type)) {
                try {
                    editor.putInt(key, (Integer) defObject);
                } catch (Exception e) {
                    // As in the other branches, a failed cast still stores a zero value, so the
                    // key afterwards holds 0 rather than its previous value.
                    editor.putInt(key, 0);
                    e.printStackTrace();
                }
            } else if ("Boolean".equals(type)) {
                try {
                    editor.putBoolean(key, (Boolean) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean(key, false);
                }
            } else if ("Float".equals(type)) {
                try {
                    editor.putFloat(key, (Float) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putFloat(key, 0f);
                }
            } else if ("Long".equals(type)) {
                try {
                    editor.putLong(key, (Long) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putLong(key, 0l);
                }
            }
            // commit updates the in-memory copy and writes the file before returning, so a get
            // right after set sees the new value; the boolean it returns is not read here.
            editor.commit();
        }
    }


    /**
     * Shorthand for get on the user info file; it reads the same data as the keyed getUserId
     * overload.
     */
    public static Object get(Context context, String key, Object defObject) {
        return get(context, FILE_NAME_USER_INFO, key, defObject);
    }

    /**
     * Writes into the user info file; passing the key "userId" replaces the value managed by
     * setUserId.
     */
    public static void set(Context context, String key, Object defObject) {
        set(context, FILE_NAME_USER_INFO, key, defObject);
    }

    /**
     * The code sits alone in file user_code under key code; a String default returns it as a
     * String.
     */
    public static Object getCode(Context context, Object defaultObject){
        return get(context,FILE_USER_ACTIVATE_CODE,CODE,defaultObject);
    }

    /**
     * Stores under the same file and key that getCode reads, so the value type passed here decides
     * which default type reads it back.
     */
    public static void setCode(Context context ,Object defaultObject){
        set(context,FILE_USER_ACTIVATE_CODE,CODE,defaultObject);
    }

    /**
     * Reads key token from file user_token. The default's type selects the accessor, so a token
     * saved as a String and read with a non-String default yields that branch's zero fallback.
     */
    public static Object getToken(Context context, Object defaultObject){
        return get(context,FILE_NAME_USER_TOKEN,TOKEN,defaultObject);
    }

    /**
     * A null value leaves any earlier token in place, because set skips null.
     */
    public static void setToken(Context context ,Object defaultObject){
        set(context,FILE_NAME_USER_TOKEN,TOKEN,defaultObject);
    }

    /**
     * Reads key password from the file named by FILE_NAME_USER_PASSWORD, kept apart from the user
     * info file.
     */
    public static Object getPassWord(Context context , Object defObject){
        return get(context,FILE_NAME_USER_PASSWORD,PASSWORD,defObject);
    }

    /**
     * Overwrites the single password entry, or does nothing when given null.
     */
    public static void setPassWord(Context context,Object defObject){
        set(context,FILE_NAME_USER_PASSWORD,PASSWORD,defObject);
    }

    /**
     * Equivalent to get(context, USER_ID, defObject), since both use the user info file.
     */
    public static Object getUserId(Context context,Object defObject){
        return get(context,FILE_NAME_USER_INFO,USER_ID,defObject);
    }

    /**
     * Shares the user info file with every two-key set call, so the same key written elsewhere
     * replaces this value.
     */
    public static void setUserId(Context context,Object defObject){
        set(context,FILE_NAME_USER_INFO,USER_ID,defObject);
    }

    /**
     * Despite its name this reads any key from the user info file and behaves exactly like the
     * three-argument get.
     */
    public static Object getUserId(Context context,String key,Object defObject){
        return get(context,FILE_NAME_USER_INFO,key,defObject);
    }

    /**
     * Despite its name this writes any key into the user info file, exactly like the
     * three-argument set.
     */
    public static void setUserId(Context context,String key,Object defObject){
        set(context,FILE_NAME_USER_INFO,key,defObject);
    }

    /**
     * The key "flag" is a literal and not one of the constants above, so a reader and a writer
     * elsewhere must spell it the same way.
     */
    public static Object getLoginFlag(Context context,Object defObject){
        return get(context,FILE_NAME_LOGIN_FLAG,"flag",defObject);
    }

    /**
     * Writes the flag into the login flag file; a Boolean value must be read back with a Boolean
     * default to avoid the false fallback.
     */
    public static void setLoginFlag(Context context,Object defObject){
        set(context,FILE_NAME_LOGIN_FLAG,"flag",defObject);
    }

    /**
     * Same dispatch and fallbacks as get, fixed to the is_exit_app file, so it returns what
     * get(context, IS_EXIT_APP, key, defObject) would; a null default throws before any lookup.
     */
    public static Object getIsLoginApp(Context context, String key, Object defObject) {
        String type = defObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(IS_EXIT_APP,
                Context.MODE_APPEND);

        if ("String".equals(type)) {
            try {
                return sp.getString(key, (String) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if ("Integer".equals(type)) {
            try {
                return sp.getInt(key, (Integer) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if ("Boolean".equals(type)) {
            try {
                return sp.getBoolean(key, (Boolean) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if ("Float".equals(type)) {
            try {
                return sp.getFloat(key, (Float) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0f;
            }
        } else if ("Long".equals(type)) {
            try {
                return sp.getLong(key, (Long) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0l;
            }
        }
        return defObject;
    }

    /**
     * Equivalent to set(context, IS_EXIT_APP, key, defObject): a null value is skipped and an
     * unsupported type commits without a change.
     */
    public static void setIsLoginApp(Context context, String key, Object defObject) {
        if (defObject != null) {
            String type = defObject.getClass().getSimpleName();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(IS_EXIT_APP,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            if ("String".equals(type)) {
                try {
                    editor.putString(key, (String) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putString(key, "");
                }
            } else if ("Integer".equals(type)) {
                try {
                    editor.putInt(key, (Integer) defObject);
                } catch (Exception e) {
                    editor.putInt(key, 0);
                    e.printStackTrace();
                }
            } else if ("Boolean".equals(type)) {
                try {
                    editor.putBoolean(key, (Boolean) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean(key, false);
                }
            } else if ("Float".equals(type)) {
                try {
                    editor.putFloat(key, (Float) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putFloat(key, 0f);
                }
            } else if ("Long".equals(type)) {
                try {
                    editor.putLong(key, (Long) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putLong(key, 0l);
                }
            }
            // Committed synchronously, so a following getIsLoginApp with the same key sees the
            // value.
            editor.commit();
        }
    }


    /**
     * USER_PHONE serves as the file name here and the key comes from the caller, so this matches
     * get(context, USER_PHONE, key, defObject).
     */
    public static Object getPhone(Context context, String key, Object defObject) {
        String type = defObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(USER_PHONE,
                Context.MODE_APPEND);

        if ("String".equals(type)) {
            try {
                return sp.getString(key, (String) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if ("Integer".equals(type)) {
            try {
                return sp.getInt(key, (Integer) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if ("Boolean".equals(type)) {
            try {
                return sp.getBoolean(key, (Boolean) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if ("Float".equals(type)) {
            try {
                return sp.getFloat(key, (Float) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0f;
            }
        } else if ("Long".equals(type)) {
            try {
                return sp.getLong(key, (Long) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0l;
            }
        }
        return defObject;
    }

    /**
     * Matches set(context, USER_PHONE, key, defObject); getPhone must use the same key to see the
     * value.
     */
    public static void setPhone(Context context, String key, Object defObject) {
        if (defObject != null) {
            String type = defObject.getClass().getSimpleName();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(USER_PHONE,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            if ("String".equals(type)) {
                try {
                    editor.putString(key, (String) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putString(key, "");
                }
            } else if ("Integer".equals(type)) {
                try {
                    editor.putInt(key, (Integer) defObject);
                } catch (Exception e) {
                    editor.putInt(key, 0);
                    e.printStackTrace();
                }
            } else if ("Boolean".equals(type)) {
                try {
                    editor.putBoolean(key, (Boolean) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean(key, false);
                }
            } else if ("Float".equals(type)) {
                try {
                    editor.putFloat(key, (Float) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putFloat(key, 0f);
                }
            } else if ("Long".equals(type)) {
                try {
                    editor.putLong(key, (Long) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putLong(key, 0l);
                }
            }
            editor.commit();
        }
    }

    /**
     * Writes to the font_progress file. For example setProgress(ctx, "p", 30) stores the int 30;
     * get(ctx, FONT_PROGRESS, "p", 0) then returns 30, while a default of "0" returns "" because
     * getString meets an int.
     */
    public static void setProgress(Context context, String key, Object defObject) {
        if (defObject != null) {
            String type = defObject.getClass().getSimpleName();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FONT_PROGRESS,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            if ("String".equals(type)) {
                try {
                    editor.putString(key, (String) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putString(key, "");
                }
            } else if ("Integer".equals(type)) {
                try {
                    editor.putInt(key, (Integer) defObject);
                } catch (Exception e) {
                    editor.putInt(key, 0);
                    e.printStackTrace();
                }
            } else if ("Boolean".equals(type)) {
                try {
                    editor.putBoolean(key, (Boolean) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean(key, false);
                }
            } else if ("Float".equals(type)) {
                try {
                    editor.putFloat(key, (Float) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putFloat(key, 0f);
                }
            } else if ("Long".equals(type)) {
                try {
                    editor.putLong(key, (Long) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putLong(key, 0l);
                }
            }
            // Only the one key in the font_progress file changes; other keys in that file are
            // kept.
            editor.commit();
        }
    }

    /**
     * Reads from file user_head with the caller's key, like get(context, FILE_NAME_USER_HEAD, key,
     * defObject); the default decides the accessor, so a String default reads a stored string.
     */
    public static Object getUserHeadUrl(Context context, String key, Object defObject) {
        String type = defObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME_USER_HEAD,
                Context.MODE_APPEND);

        if ("String".equals(type)) {
            try {
                return sp.getString(key, (String) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if ("Integer".equals(type)) {
            try {
                return sp.getInt(key, (Integer) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if ("Boolean".equals(type)) {
            try {
                return sp.getBoolean(key, (Boolean) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if ("Float".equals(type)) {
            try {
                return sp.getFloat(key, (Float) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0f;
            }
        } else if ("Long".equals(type)) {
            try {
                return sp.getLong(key, (Long) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0l;
            }
        }
        return defObject;
    }

    /**
     * Matches set(context, FILE_NAME_USER_HEAD, key, defObject), so getUserHeadUrl with the same
     * key reads it back.
     */
    public static void setUserHeadUrl(Context context, String key, Object defObject) {
        if (defObject != null) {
            String type = defObject.getClass().getSimpleName();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE_NAME_USER_HEAD,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            if ("String".equals(type)) {
                try {
                    editor.putString(key, (String) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putString(key, "");
                }
            } else if ("Integer".equals(type)) {
                try {
                    editor.putInt(key, (Integer) defObject);
                } catch (Exception e) {
                    editor.putInt(key, 0);
                    e.printStackTrace();
                }
            } else if ("Boolean".equals(type)) {
                try {
                    editor.putBoolean(key, (Boolean) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean(key, false);
                }
            } else if ("Float".equals(type)) {
                try {
                    editor.putFloat(key, (Float) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putFloat(key, 0f);
                }
            } else if ("Long".equals(type)) {
                try {
                    editor.putLong(key, (Long) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putLong(key, 0l);
                }
            }
            editor.commit();
        }

    }

    /**
     * Limit is the file name, not a value, so this equals set(context, Limit, key, defObject). For
     * example setTimeLimit("x", ctx, "k", 5L) stores a long 5 under k in file x, which get(ctx,
     * "x", "k", 0L) returns.
     */
    public static void setTimeLimit(String Limit, Context context, String key, Object defObject) {
        if (defObject != null) {
            String type = defObject.getClass().getSimpleName();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(Limit,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            if ("String".equals(type)) {
                try {
                    editor.putString(key, (String) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putString(key, "");
                }
            } else if ("Integer".equals(type)) {
                try {
                    editor.putInt(key, (Integer) defObject);
                } catch (Exception e) {
                    editor.putInt(key, 0);
                    e.printStackTrace();
                }
            } else if ("Boolean".equals(type)) {
                try {
                    editor.putBoolean(key, (Boolean) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean(key, false);
                }
            } else if ("Float".equals(type)) {
                try {
                    editor.putFloat(key, (Float) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putFloat(key, 0f);
                }
            } else if ("Long".equals(type)) {
                try {
                    editor.putLong(key, (Long) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putLong(key, 0l);
                }
            }
            editor.commit();
        }
    }

    /**
     * Each column id gets its own file, named by appending the id to the prefix.
     */
    public static void setHotRecommend(String columnId,Context context, String key, Object defObject) {
        if (defObject != null) {
            String type = defObject.getClass().getSimpleName();
            // Plain string concatenation: columnId "7" gives file hot_commend7, and a null
            // columnId gives hot_commendnull rather than an exception.
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(HOT_COMMEND +columnId ,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            if ("String".equals(type)) {
                try {
                    editor.putString(key, (String) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putString(key, "");
                }
            } else if ("Integer".equals(type)) {
                try {
                    editor.putInt(key, (Integer) defObject);
                } catch (Exception e) {
                    editor.putInt(key, 0);
                    e.printStackTrace();
                }
            } else if ("Boolean".equals(type)) {
                try {
                    editor.putBoolean(key, (Boolean) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean(key, false);
                }
            } else if ("Float".equals(type)) {
                try {
                    editor.putFloat(key, (Float) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putFloat(key, 0f);
                }
            } else if ("Long".equals(type)) {
                try {
                    editor.putLong(key, (Long) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putLong(key, 0l);
                }
            }
            editor.commit();
        }
    }

    /**
     * Must be given the same columnId as the matching setHotRecommend call, or it opens a
     * different file and returns the default.
     */
    public static Object getHotRecommend(String columnId,Context context, String key, Object defObject) {
        String type = defObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(HOT_COMMEND + columnId,
                Context.MODE_APPEND);

        if ("String".equals(type)) {
            try {
                return sp.getString(key, (String) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if ("Integer".equals(type)) {
            try {
                return sp.getInt(key, (Integer) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if ("Boolean".equals(type)) {
            try {
                return sp.getBoolean(key, (Boolean) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if ("Float".equals(type)) {
            try {
                return sp.getFloat(key, (Float) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0f;
            }
        } else if ("Long".equals(type)) {
            try {
                return sp.getLong(key, (Long) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0l;
            }
        }
        return defObject;
    }

    /**
     * Writes to the file named channelId with the caller's key, like set(context, CHANNELID, key,
     * defObject).
     */
    public static void setChannelId(Context context ,String key,Object defObject){
        if (defObject != null) {
            String type = defObject.getClass().getSimpleName();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(CHANNELID ,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            if ("String".equals(type)) {
                try {
                    editor.putString(key, (String) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putString(key, "");
                }
            } else if ("Integer".equals(type)) {
                try {
                    editor.putInt(key, (Integer) defObject);
                } catch (Exception e) {
                    editor.putInt(key, 0);
                    e.printStackTrace();
                }
            } else if ("Boolean".equals(type)) {
                try {
                    editor.putBoolean(key, (Boolean) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean(key, false);
                }
            } else if ("Float".equals(type)) {
                try {
                    editor.putFloat(key, (Float) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putFloat(key, 0f);
                }
            } else if ("Long".equals(type)) {
                try {
                    editor.putLong(key, (Long) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putLong(key, 0l);
                }
            }
            editor.commit();
        }
    }

    /**
     * Reads from the channelId file with the caller's key; the key must match the one used by
     * setChannelId.
     */
    public static Object getChannelId(Context context,String key,Object defObject){
        String type = defObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(CHANNELID ,
                Context.MODE_APPEND);

        if ("String".equals(type)) {
            try {
                return sp.getString(key, (String) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if ("Integer".equals(type)) {
            try {
                return sp.getInt(key, (Integer) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if ("Boolean".equals(type)) {
            try {
                return sp.getBoolean(key, (Boolean) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if ("Float".equals(type)) {
            try {
                return sp.getFloat(key, (Float) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0f;
            }
        } else if ("Long".equals(type)) {
            try {
                return sp.getLong(key, (Long) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0l;
            }
        }
        return defObject;
    }

    /**
     * Writes to the file named openid with the caller's key, like set(context, OPENID, key,
     * defObject).
     */
    public static void setOpenid(Context context ,String key,Object defObject){
        if (defObject != null) {
            String type = defObject.getClass().getSimpleName();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(OPENID ,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            if ("String".equals(type)) {
                try {
                    editor.putString(key, (String) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putString(key, "");
                }
            } else if ("Integer".equals(type)) {
                try {
                    editor.putInt(key, (Integer) defObject);
                } catch (Exception e) {
                    editor.putInt(key, 0);
                    e.printStackTrace();
                }
            } else if ("Boolean".equals(type)) {
                try {
                    editor.putBoolean(key, (Boolean) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean(key, false);
                }
            } else if ("Float".equals(type)) {
                try {
                    editor.putFloat(key, (Float) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putFloat(key, 0f);
                }
            } else if ("Long".equals(type)) {
                try {
                    editor.putLong(key, (Long) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putLong(key, 0l);
                }
            }
            editor.commit();
        }
    }

    /**
     * Reads from the openid file; as in get, a null default throws before the lookup and an
     * unsupported type is handed back unchanged.
     */
    public static Object getOpenid(Context context,String key,Object defObject){
        String type = defObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(OPENID ,
                Context.MODE_APPEND);

        if ("String".equals(type)) {
            try {
                return sp.getString(key, (String) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if ("Integer".equals(type)) {
            try {
                return sp.getInt(key, (Integer) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if ("Boolean".equals(type)) {
            try {
                return sp.getBoolean(key, (Boolean) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if ("Float".equals(type)) {
            try {
                return sp.getFloat(key, (Float) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0f;
            }
        } else if ("Long".equals(type)) {
            try {
                return sp.getLong(key, (Long) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0l;
            }
        }
        return defObject;
    }

    /**
     * The key is fixed inside the method, so this equals set(context, UNIONID, UNIONID,
     * defObject).
     */
    public static void setUnionid(Context context,Object defObject){
        if (defObject != null) {
            String type = defObject.getClass().getSimpleName();
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences(UNIONID ,
                    Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            // This literal has the same text as UNIONID, so the file and the key inside it share
            // one name.
            String key = "unionid";
            if ("String".equals(type)) {
                try {
                    editor.putString(key, (String) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putString(key, "");
                }
            } else if ("Integer".equals(type)) {
                try {
                    editor.putInt(key, (Integer) defObject);
                } catch (Exception e) {
                    editor.putInt(key, 0);
                    e.printStackTrace();
                }
            } else if ("Boolean".equals(type)) {
                try {
                    editor.putBoolean(key, (Boolean) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putBoolean(key, false);
                }
            } else if ("Float".equals(type)) {
                try {
                    editor.putFloat(key, (Float) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putFloat(key, 0f);
                }
            } else if ("Long".equals(type)) {
                try {
                    editor.putLong(key, (Long) defObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    editor.putLong(key, 0l);
                }
            }
            editor.commit();
        }
    }

    /**
     * Reads the fixed key unionid from the unionid file, the only slot setUnionid writes.
     */
    public static Object getUnionid(Context context,Object defObject){
        String type = defObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(UNIONID ,
                Context.MODE_APPEND);
        // Has to match the literal in setUnionid; changing one alone makes this getter return the
        // default.
        String key = "unionid";
        if ("String".equals(type)) {
            try {
                return sp.getString(key, (String) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if ("Integer".equals(type)) {
            try {
                return sp.getInt(key, (Integer) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if ("Boolean".equals(type)) {
            try {
                return sp.getBoolean(key, (Boolean) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if ("Float".equals(type)) {
            try {
                return sp.getFloat(key, (Float) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0f;
            }
        } else if ("Long".equals(type)) {
            try {
                return sp.getLong(key, (Long) defObject);
            } catch (Exception e) {
                e.printStackTrace();
                return 0l;
            }
        }
        return defObject;
    }

    /**
     * 获取个人资料属性
     */
    public static Object getTheName(Context context, Object defObject){
        // The name is stored in its own file and not in the user info file, so get(context,
        // THENAME, defObject) would not find it.
        return get(context,FILE_NAME_USER__THE_NAME,THENAME,defObject);
    }

    /**
     * Writes only the name field; the other profile fields live in separate files and stay as they
     * were.
     */
    public static void setTheName(Context context, Object defObject){
        set(context,FILE_NAME_USER__THE_NAME,THENAME,defObject);
    }


    /**
     * Reads key the_birthday from file user_the_birthday; the value comes back with the same type
     * it was saved with.
     */
    public static Object getTheBirthday(Context context, Object defObject){
        return get(context,FILE_NAME_USER__THE_BIRTHDAY,THEBIRTHDAY,defObject);
    }

    /**
     * The birthday is stored with whatever type is passed, and reading it with another default
     * type yields that branch's fallback.
     */
    public static void setTheBirthday(Context context, Object defObject){
        set(context,FILE_NAME_USER__THE_BIRTHDAY,THEBIRTHDAY,defObject);
    }

    /**
     * Reads the province field from its own file, following the same file and key pairing as the
     * name.
     */
    public static Object getTheProvince(Context context, Object defObject){
        return get(context,FILE_NAME_USER__THE_PROVINCE,THEPROVINCE,defObject);
    }

    /**
     * Writes the province field; a null value leaves the stored province unchanged.
     */
    public static void setTheProvince(Context context, Object defObject){
        set(context,FILE_NAME_USER__THE_PROVINCE,THEPROVINCE,defObject);
    }

    /**
     * Reads the city field from file user_the_city under key the_city.
     */
    public static Object getTheCity(Context context, Object defObject){
        return get(context,FILE_NAME_USER__THE_CITY,THECITY,defObject);
    }

    /**
     * Writes the city field into its own file.
     */
    public static void setTheCity(Context context, Object defObject){
        set(context,FILE_NAME_USER__THE_CITY,THECITY,defObject);
    }

    /**
     * Reads the county field from file user_the_county under key the_county.
     */
    public static Object getTheCounty(Context context, Object defObject){
        return get(context,FILE_NAME_USER__THE_COUNTY,THECOUNTY,defObject);
    }

    /**
     * Writes the county field; a null value is skipped, as in set.
     */
    public static void setTheCounty(Context context, Object defObject){
        set(context,FILE_NAME_USER__THE_COUNTY,THECOUNTY,defObject);
    }

    /**
     * Reads the detailed address from file user_the_address under key the_address.
     */
    public static Object getTheAddress(Context context, Object defObject){
        return get(context,FILE_NAME_USER__THE_ADDRESS,THEADDRESS,defObject);
    }

    /**
     * Writes the detailed address into its own file.
     */
    public static void setTheAddress(Context context, Object defObject){
        set(context,FILE_NAME_USER__THE_ADDRESS,THEADDRESS,defObject);
    }

    /**
     * Reads the work unit field from file user_the_unit under key the_unit.
     */
    public static Object getTheUnit(Context context, Object defObject){
        return get(context,FILE_NAME_USER__THE_UNIT,THEUNIT,defObject);
    }

    /**
     * Writes the work unit field into its own file.
     */
    public static void setTheUnit(Context context, Object defObject){
        set(context,FILE_NAME_USER__THE_UNIT,THEUNIT,defObject);
    }

    /**
     * Reads the duty field from file user_the_duty under key the_duty.
     */
    public static Object getTheDuty(Context context, Object defObject){
        return get(context,FILE_NAME_USER__THE_DUTY,THEDUTY,defObject);
    }

    /**
     * Writes the duty field, the last of the eight profile pairs, each of which keeps one field in
     * its own file.
     */
    public static void setTheDuty(Context context, Object defObject){
        set(context,FILE_NAME_USER__THE_DUTY,THEDUTY,defObject);
    }
}

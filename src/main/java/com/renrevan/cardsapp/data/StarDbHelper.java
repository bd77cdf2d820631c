/*
 * Keeps starred cards in the SQLite table T_BR_EMO_STAR, matched by file name in the context
 * column. addStar inserts a name once, isStarred and removeStar match it exactly, and loadItems
 * returns every stored name resolved to a drawable id. Outside onCreate, each method opens the
 * database, runs its statement and closes it in finally, turning errors into false or an empty
 * list. addStar checks tableExists and calls createTable first, so the table is also created on
 * demand.
 */
package com.renrevan.cardsapp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class StarDbHelper extends SQLiteOpenHelper {

    /**
     * This is the database file opened by the helper at schema version 1.
     */
    public static String databaseName = "lvcard.db";
    private Context context;


    public StarDbHelper(Context context) {
        super(context, databaseName, null, 1);
        this.context = context;
    }

    //加载所有的收藏表情的同时生成对应的resourceId
    public ArrayList<CardItem> loadItems(Context context) {
        ArrayList<CardItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Only the name column is read. Sorting by the stored length, which addStar sets to
            // the name's character count, puts card_9.png (10) before card_10.png (11), so these
            // names come back in numeric order. Any error leaves the list empty.
            Cursor cursor = db.rawQuery("SELECT context,source_id FROM T_BR_EMO_STAR ORDER BY length ASC", new String[]{});
            while (cursor.moveToNext()) {
                String fileName = cursor.getString(0);
                // Drawable ids are resolved from the name at load time, not taken from the table.
                list.add(new CardItem(AppUtils.getResourceId(context, fileName), fileName));
            }
            cursor.close();
        } catch (Exception e) {
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                }
            }
        }
        return list;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // createTable uses the same table layout. This class only writes the context, length and
        // other columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS T_BR_EMO_STAR (id INTEGER PRIMARY KEY AUTOINCREMENT,context TEXT NOT NULL,category TEXT,source_id INTEGER,length INTEGER,other TEXT,updateTEXT) ");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void createTable() {
        // IF NOT EXISTS makes a repeat call harmless. getReadableDatabase normally returns a
        // writable handle, which execSQL needs.
        SQLiteDatabase db = getReadableDatabase();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS T_BR_EMO_STAR (id INTEGER PRIMARY KEY AUTOINCREMENT,context TEXT NOT NULL,category TEXT,source_id INTEGER,length INTEGER,other TEXT,updateTEXT) ");
        } catch (Exception e) {
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * True when at least one row has this exact file name; an error counts as not starred.
     */
    public boolean isStarred(String fileName) {
        boolean isStarred = false;
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT source_id FROM T_BR_EMO_STAR WHERE context = ?", new String[]{fileName});
            if (cursor.getCount() > 0) {
                isStarred = true;
            } else {
                isStarred = false;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            isStarred = false;
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {

                }
            }
        }
        return isStarred;
    }

    public boolean addStar(String fileName) {
        boolean successful = true;
        // Null or blank names fail at once, without opening the database.
        if (fileName == null || "".equals(fileName.trim())) {//如果插入的语句为空，则插入失败
            successful = false;
        } else {
            SQLiteDatabase db = null;
            try {
                // tableExists and createTable each open and close their own connection, so this
                // check runs before the writable handle is taken.
                if (!tableExists("T_BR_EMO_STAR")) {
                    createTable();
                }
                db = getWritableDatabase();
                Cursor cursor = db.rawQuery("select context from T_BR_EMO_STAR where context = ? ", new String[]{fileName});
                // An existing row counts as success, so repeated stars keep a single row, and
                // callers cannot tell a new star from an old one.
                if (cursor.getCount() > 0) {//如果该数据已经存在了，则不再插入
                    cursor.close();
                    successful = true;
                } else {
                    cursor.close();

                    ContentValues initialValues = new ContentValues();
                    initialValues.put("context", fileName);
                    // The length feeds the ORDER BY in loadItems.
                    initialValues.put("length", fileName.length());
                    initialValues.put("other", "");
                    long value = db.insert("T_BR_EMO_STAR", null, initialValues);
                    // insert returns -1 on failure and the new row id otherwise.
                    if (value != -1) {
                        successful = true;
                    } else {
                        successful = false;
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                successful = false;
            } finally {
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception exception) {
                    }
                }
            }
        }
        return successful;
    }

    public boolean removeStar(String fileName) {
        boolean successful = false;
        SQLiteDatabase db = getWritableDatabase();
        try {
            int rowsAffected = db.delete("T_BR_EMO_STAR", "context=?", new String[]{fileName});
            // delete reports the number of rows removed. A name that was not starred removes 0
            // rows and still returns true; only an exception returns false.
            if (rowsAffected < 0) {
                successful = false;
            } else {
                successful = true;
            }
        } catch (Exception e) {
            successful = false;
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                }
            }
        }
        return successful;
    }

    public boolean tableExists(String tableName) {
        boolean result = false;
        // A null name gives false without touching the database. Other names are trimmed before
        // matching.
        if (tableName == null) {
            return false;
        }
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Counts sqlite_master entries of type table with this name. Any query error leaves
            // the result false.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception exception) {
                }
            }
        }
        return result;
    }
}

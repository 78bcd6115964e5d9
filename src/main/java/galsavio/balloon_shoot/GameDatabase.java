/*
 * Keeps the game's score tables in an SQLite database. onCreate builds six identical tables, one
 * per mode and difficulty. Every record method works on the single static TABLE_NAME, which the
 * constructor sets to classiceasy. openDatabase must run first, because db stays null until it
 * does.
 */
package galsavio.balloon_shoot;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GameDatabase extends SQLiteOpenHelper {
	private static final String DATABSE_NAME = "studentdb";
	/**
	 * Static, so each new GameDatabase instance resets it to classiceasy for all instances.
	 */
	private static String TABLE_NAME;
	private static final int DATABASE_VERSION = 1;
	private static final String COL_ROWID = "rowid";
	private static final String COL_SNAME = "sname";
	private static final String COL_SCORE = "score";
	SQLiteDatabase db;

	/**
	 * Each table has an autoincrement rowid, a non-null name and a non-null integer score.
	 */
	String CREATE_TABLE_CLASSIC_EASY = "create table classiceasy(rowid integer primary key autoincrement,sname text not null,score integer not null) ";

	String CREATE_TABLE_CLASSIC_MEDIUM = "create table classicmedium(rowid integer primary key autoincrement,sname text not null,score integer not null) ";

	String CREATE_TABLE_CLASSIC_HARD = "create table classichard(rowid integer primary key autoincrement,sname text not null,score integer not null) ";

	String CREATE_TABLE_TIMER_EASY = "create table timereasy(rowid integer primary key autoincrement,sname text not null,score integer not null) ";
	String CREATE_TABLE_TIMER_MEDIUM = "create table timermedium(rowid integer primary key autoincrement,sname text not null,score integer not null) ";
	String CREATE_TABLE_TIMER_HARD = "create table timerhard(rowid integer primary key autoincrement,sname text not null,score integer not null) ";

	public GameDatabase(Context context) {
		super(context, DATABSE_NAME, null, DATABASE_VERSION);
		TABLE_NAME = "classiceasy";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_CLASSIC_EASY);
		db.execSQL(CREATE_TABLE_CLASSIC_MEDIUM);
		db.execSQL(CREATE_TABLE_CLASSIC_HARD);

		db.execSQL(CREATE_TABLE_TIMER_EASY);
		db.execSQL(CREATE_TABLE_TIMER_MEDIUM);
		db.execSQL(CREATE_TABLE_TIMER_HARD);

	}

	/**
	 * Every method below uses db, so this must be called before any of them and before
	 * closeDatabase.
	 */
	void openDatabase() {
		db = getWritableDatabase();
	}

	/**
	 * Returns the new row's rowid.
	 */
	int insertValues(String name, int score) {
		// SQLiteDatabase.insert gives -1 when the row cannot be written, and the long rowid is
		// narrowed to int.
		ContentValues cv = new ContentValues();
		cv.put(COL_SNAME, name);
		cv.put(COL_SCORE, score);
		return (int) db.insert(TABLE_NAME, null, cv);
	}

	/**
	 * Matches the row by its rowid passed as text; the score is stored from a String, and the
	 * column's integer affinity converts numeric text.
	 */
	void updateRecord(String rowId, String name, String score) {
		ContentValues cv = new ContentValues();
		cv.put(COL_SNAME, name);
		cv.put(COL_SCORE, score);
		db.update(TABLE_NAME, cv, COL_ROWID + "=?", new String[] { rowId });
	}

	void deleteOneRecord(String rowId) {
		db.delete(TABLE_NAME, COL_ROWID + "=?", new String[] { rowId });
	}

	void deleteAllRecords() {
		db.delete(TABLE_NAME, null, null);
	}

	Cursor getAllRecords() {
		String[] columns = { COL_ROWID, COL_SNAME, COL_SCORE };
		// Sorted by score ascending, the SQL default, so the lowest score comes first.
		return db.query(TABLE_NAME, columns, null, null, null, null, "score");
	}

	void closeDatabase() {
		db.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Runs only when DATABASE_VERSION exceeds the stored version, and then only ensures that
		// classiceasy exists.
		database.execSQL("create table if not exists classiceasy(rowid integer primary key autoincrement,sname text not null,score integer not null) ");

	}

}

/*
 * Opens the main database "mostlife.db" through a lazily built helper. DaoMaster creates every
 * table on first use. On upgrade, the tables are saved to temp copies, dropped, recreated and
 * refilled by DatabaseMigrator. getMostlifeDao wraps the writable database in a new DaoMaster on
 * each call.
 */
package com.tencent.mostlife.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.dao.DaoMaster;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class MostlifeDbHelper extends SQLiteOpenHelper {
	
	private static LazyValue<MostlifeDbHelper> instanceHolder = new LazyValue<MostlifeDbHelper>() {
		@Override
		protected MostlifeDbHelper create() {
			return new MostlifeDbHelper(MyApplication.getAppContext(), null);
		}
	};
	private static String databaseName = "mostlife.db";
	/**
	 * Raising this version makes the next open of an older file run onUpgrade, which rebuilds
	 * every DaoMaster table.
	 */
	private static final int versionNumber = 8;

	public static MostlifeDbHelper getInstance() {
		return instanceHolder.get();
	}
	
	private MostlifeDbHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, databaseName, factory, versionNumber);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DaoMaster.createAllTables(db, false);
	}

	// Downgrades leave the existing tables untouched.
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Save data to temp tables, recreate the schema, then copy the data back.
            DaoMaster dbMaster = new DaoMaster(db);
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = dbMaster.getDaoConfigMap();
            // migrate reads the old tables, so it must run before dropAllTables; restoreTables
            // reads the new columns, so it must come after createAllTables.
            DatabaseMigrator.migrate(db, configs);
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, false);
            DatabaseMigrator.restoreTables(db, configs);
        }
		
	}
	
	public DaoMaster getMostlifeDao() {
		// getWritableDatabase opens the file on first use, running onCreate or onUpgrade as
		// needed.
		return new DaoMaster(this.getWritableDatabase());
	}

}

/*
 * Opens the message database "mostlife_msg.db" through a lazily built helper. MessagesDaoManager
 * creates the schema on first use. On upgrade, the schema is rebuilt while DatabaseMigrator
 * carries the rows across. getMessageDao wraps the writable database in a fresh MessagesDaoManager
 * on each call.
 */
package com.tencent.mostlife.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.dao.message.MessagesDaoManager;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class MessageDbHelper extends SQLiteOpenHelper {
	
	private static LazyValue<MessageDbHelper> instanceHolder = new LazyValue<MessageDbHelper>() {
		@Override
		protected MessageDbHelper create() {
			// Built from MyApplication's context rather than any caller's context.
			return new MessageDbHelper(MyApplication.getAppContext(), null);
		}
	};
	private static String databaseName = "mostlife_msg.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an older file.
	 */
	private static final int versionNumber = 16;

	public static MessageDbHelper getInstance() {
		return instanceHolder.get();
	}
	
	private MessageDbHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, databaseName, factory, versionNumber);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		MessagesDaoManager.createTable(db, false);
	}

	// Downgrades leave the existing tables untouched.
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            // Save data to temp tables, recreate the schema, then copy the data back.
            MessagesDaoManager dbMaster = new MessagesDaoManager(db);
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = dbMaster.getDaoConfigMap();
            DatabaseMigrator.migrate(db, configs);
            // The drop must follow migrate, which copies the rows out. restoreTables must follow
            // createTable, since it reads the new table's columns.
            MessagesDaoManager.dropTable(db, true);
            MessagesDaoManager.createTable(db, false);
            DatabaseMigrator.restoreTables(db, configs);
        }
		
	}
	
	public MessagesDaoManager getMessageDao() {
		// Each call builds a new manager; getWritableDatabase opens the file on first use, running
		// onCreate or onUpgrade as needed.
		return new MessagesDaoManager(this.getWritableDatabase());
	}

}

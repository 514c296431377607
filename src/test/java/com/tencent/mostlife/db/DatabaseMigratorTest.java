/*
 * Writes a version-7 database file by hand, holding a FINISHED_ORDERS table without the order
 * status column and one row. It then asks the finished-order cache about that row, which makes the
 * app open and upgrade the file. The test passes only if the row survives the upgrade.
 */
package com.tencent.mostlife.db;

import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.mostlife.service.FinishedOrderCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMigratorTest {

	/** An upgrade from a table without the order status column keeps the finished orders it held. */
	@Test
	public void upgradeKeepsRowsWhenTheTableGainsAColumn() {
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("mostlife.db"), null);
		old.execSQL("CREATE TABLE \"FINISHED_ORDERS\" (\"_id\" INTEGER PRIMARY KEY ,\"ORDER_ID\" TEXT,\"PAY_CODE\" TEXT);");
		old.execSQL("INSERT INTO FINISHED_ORDERS (ORDER_ID, PAY_CODE) VALUES ('A1', 'P2')");
		old.setVersion(7);
		// Closing releases the file before the app opens it.
		old.close();

		assertTrue(FinishedOrderCache.getInstance().isFinished("A1", "P2"));
	}
}

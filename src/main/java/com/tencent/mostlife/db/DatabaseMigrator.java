/*
 * Carries table data across a schema rebuild in two phases around the caller's drop-and-create.
 * migrate saves each existing table into a "<table>_TEMP" copy holding only the columns the DAO
 * config still defines. restoreTables copies back the columns that both the temp table and the new
 * table have, then drops the temp table. Both walk the same DaoConfig map and rely on tableExists
 * and getColumnNames; an empty column list makes them skip the table. Callers must run migrate,
 * drop, create, then restoreTables, in that order, on one database.
 */
package com.tencent.mostlife.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DatabaseMigrator {

    // Copies the columns that still exist into a "<table>_TEMP" table for every configured table.
    public static void migrate(SQLiteDatabase db, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        for (Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> entry : daoConfigMap.entrySet()) {
            DaoConfig config = entry.getValue();

            String tableName = config.tablename;
            String tempTableName = config.tablename.concat("_TEMP");
            ArrayList<String> properties = new ArrayList<>();

            // A table absent from the old schema has nothing to save, and restoreTables will find
            // no temp table for it either.
            if (!tableExists(db, tableName)) {
                Log.v("MigrationHelper", "table " + tableName + " not exist.skip migration.");
                continue;
            }

            StringBuilder createTableStringBuilder = new StringBuilder();
            createTableStringBuilder.append("CREATE TABLE ").append(tempTableName).append(" (");

            List<String> colList = getColumnNames(db, tableName);
            // An empty list means getColumnNames failed to read the table; it is left as is.
            if (colList.size() == 0)
                continue;
            String separator = "";
            // Walks the DAO's properties, not the old table. Old columns the DAO no longer defines
            // are therefore dropped, and DAO columns the old table lacks are left to the new
            // table's defaults.
            for (int j = 0; j < config.properties.length; j++) {
                String columnName = config.properties[j].columnName;

                if (colList.contains(columnName)) {
                    properties.add(columnName);
                } else {
                    continue;
                }

                String type = null;

                try {
                    type = getTypeByClass(config.properties[j].type);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // separator is empty before the first kept column and "," afterwards, so the
                // column list has no leading comma.
                createTableStringBuilder.append(separator).append(columnName).append(" ").append(type);

                if (config.properties[j].primaryKey) {
                    createTableStringBuilder.append(" PRIMARY KEY");
                }

                separator = ",";
            }

            // No "<table>_TEMP" may exist yet, since this plain CREATE TABLE throws on an existing
            // name; restoreTables drops each temp table it restores.
            db.execSQL(createTableStringBuilder.append(");").toString());

            StringBuilder insertTableStringBuilder = new StringBuilder();
            insertTableStringBuilder.append("INSERT INTO ").append(tempTableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(" FROM ").append(tableName).append(";");
            // Example: DAO columns _id, NAME, AGE against an old table with _id, NAME give CREATE
            // TABLE T_TEMP (_id INTEGER PRIMARY KEY,NAME TEXT); and INSERT INTO T_TEMP (_id,NAME)
            // SELECT _id,NAME FROM T;.
            db.execSQL(insertTableStringBuilder.toString());
        }
    }

    // Copies the saved data back from the "<table>_TEMP" tables and drops them.
    public static void restoreTables(SQLiteDatabase db, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        for (Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> entry : daoConfigMap.entrySet()) {
            DaoConfig config = entry.getValue();

            String tableName = config.tablename;
            String tempTableName = config.tablename.concat("_TEMP");
            ArrayList<String> properties = new ArrayList<>();

            // No temp table means migrate skipped this table, so there is nothing to restore.
            if (!tableExists(db, tempTableName)) {
                Log.v("MigrationHelper", "tmp table " + tempTableName + " not exist.skip restore.");
                continue;
            }

            // Columns are read from the newly created table. If it can't be read, the table is
            // skipped and its temp table is left in place. Only columns the temp table also holds
            // are copied; a column the old table lacked keeps its default.
            List<String> colList = getColumnNames(db, tableName);
            if (colList.size() == 0)
                continue;
            List<String> tempColList = getColumnNames(db, tempTableName);

            for (int j = 0; j < config.properties.length; j++) {
                String columnName = config.properties[j].columnName;
                // Example: a new table with _id, NAME, AGE and a temp table with _id, NAME copy
                // only _id and NAME, and AGE takes its default in every restored row.
                if (colList.contains(columnName) && tempColList.contains(columnName))
                    properties.add(columnName);
            }

            StringBuilder insertTableStringBuilder = new StringBuilder();
            insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");

            StringBuilder dropTableStringBuilder = new StringBuilder();
            dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);

            // The insert runs before the drop; if it throws, the drop is not reached and the temp
            // table keeps the saved rows.
            db.execSQL(insertTableStringBuilder.toString());
            db.execSQL(dropTableStringBuilder.toString());
        }
    }

    private static boolean tableExists(SQLiteDatabase database, String tableName) {
        // Counts sqlite_master entries of type table with exactly this name; a count above zero
        // means it exists.
        String sql = "SELECT COUNT(*) FROM sqlite_master where type='table' and name='" + tableName + "'";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getInt(0) > 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached when the query returns no row.
        return false;
    }

    private static String getTypeByClass(Class<?> type) throws Exception {
        // Boxed and primitive forms map to the same type. "BOOLEAN" is not a SQLite storage class,
        // so such columns get numeric affinity.
        if (type.equals(String.class)) {
            return "TEXT";
        }
        if (type.equals(Long.class) || type.equals(Integer.class) || type.equals(long.class) || type.equals(int.class)) {
            return "INTEGER";
        }
        if (type.equals(Boolean.class) || type.equals(boolean.class)) {
            return "BOOLEAN";
        }
        if (type.equals(Double.class) || type.equals(Float.class) || type.equals(double.class) || type.equals(float.class)) {
            return "REAL";
        }
        if (type.equals(byte[].class)) {
            return "BLOB";
        }

        // Any other class, such as java.util.Date, throws here, and migrate catches and prints it.
        throw new Exception("class type not match!" + " - Class: " + type.toString());
    }

    private static List<String> getColumnNames(SQLiteDatabase db, String tableName) {      //获取表中所有字段的名称
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The cursor reports column names even when the table has no rows, and LIMIT 1 keeps
            // the read to at most one row.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
            if (cursor != null) {
                columns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            // Any failure, such as a missing table, returns the empty list, which both callers
            // treat as a signal to skip the table.
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }
}

/*
 * Maps FinishedOrder objects to and from the FINISHED_ORDERS table for the AbstractDao base class,
 * which calls these methods to build rows and entities. Properties, createTable, bindValues and
 * both readEntity methods share one column order: property ordinal n is cursor column offset+n and
 * statement parameter n+1. The key is the nullable row id, which SQLite fills in on insert.
 */
package com.tencent.mostlife.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FINISHED_ORDERS", written by hand for greenDAO 2.1.0's AbstractDao.
 */
public class FinishedOrdersDao extends AbstractDao<FinishedOrder, Long> {

    public static final String TABLENAME = "FINISHED_ORDERS";

    /**
     * Properties of entity FinishedOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes this the key property, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property PayCode = new Property(2, String.class, "payCode", false, "PAY_CODE");
        public final static Property OrderStatus = new Property(3, Integer.class, "orderStatus", false, "ORDER_STATUS");
    };


    public FinishedOrdersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left as it is instead of the statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id, so a row inserted with no id gets one
        // from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"FINISHED_ORDERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_ID\" TEXT," + // 1: orderId
                "\"PAY_CODE\" TEXT," + // 2: payCode
                "\"ORDER_STATUS\" INTEGER);"); // 3: orderStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FINISHED_ORDERS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FinishedOrder entity) {
        // A null field is simply left unbound, so clearing first makes it go in as NULL and not as
        // a value bound earlier on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters are 1-based, one past the property ordinal.
            stmt.bindLong(1, id);
        }
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }
 
        String payCode = entity.getPayCode();
        if (payCode != null) {
            stmt.bindString(3, payCode);
        }
 
        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            // The Integer is widened to long for binding.
            stmt.bindLong(4, orderStatus);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is read from
        // offset+0 even when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FinishedOrder readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so a NULL becomes a null field and not 0 or an
        // empty value.
        FinishedOrder entity = new FinishedOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // payCode
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // orderStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FinishedOrder entity, int offset) {
        // Fills an existing entity in place, with the same column order and null checks as the
        // form that builds a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPayCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FinishedOrder entity, long rowId) {
        // rowId is the id SQLite gave the new row; writing it back lets the entity be updated or
        // deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FinishedOrder entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh entities of this type.
        return true;
    }
    
}

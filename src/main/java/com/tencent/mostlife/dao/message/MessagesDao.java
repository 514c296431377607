/*
 * Maps Message to the MESSAGES table for greenDAO's AbstractDao. Properties gives each column an
 * ordinal and a name. createTable defines the same nine columns. bindValues writes an entity into
 * an insert or update statement, and the readEntity methods rebuild one from a cursor row. Unset
 * fields travel as SQL NULL in both directions and come back as null. The decoded content fields
 * are not stored; only the raw CONTENT_BYTES blob is, so a message read back must be decoded
 * again. updateKeyAfterInsert copies the row id that SQLite assigns into the entity.
 */
package com.tencent.mostlife.dao.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGES", written by hand for greenDAO 2.1.0's AbstractDao.
 */
public class MessagesDao extends AbstractDao<Message, Long> {

    /**
     * Must match the name that createTable and dropTable quote.
     */
    public static final String TABLENAME = "MESSAGES";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset used in readEntity and is one less than the bind
         * index used in bindValues, so all three must change together. Id is the primary key,
         * stored as "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgSeq = new Property(1, Integer.class, "msgSeq", false, "MSG_SEQ");
        public final static Property MsgType = new Property(2, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgStatus = new Property(3, Integer.class, "msgStatus", false, "MSG_STATUS");
        public final static Property MsgDirection = new Property(4, Integer.class, "msgDirection", false, "MSG_DIRECTION");
        public final static Property SenderId = new Property(5, String.class, "senderId", false, "SENDER_ID");
        public final static Property ReceiverId = new Property(6, String.class, "receiverId", false, "RECEIVER_ID");
        public final static Property Timestamp = new Property(7, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property ContentBytes = new Property(8, byte[].class, "contentBytes", false, "CONTENT_BYTES");
    };


    /**
     * Built by MessagesSession with a config cloned for that session.
     */
    public MessagesDao(DaoConfig config, MessagesSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With "IF NOT EXISTS " the call does nothing on a database that already has the table,
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so an insert that leaves _id NULL
        // gets a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_SEQ\" INTEGER," + // 1: msgSeq
                "\"MSG_TYPE\" INTEGER," + // 2: msgType
                "\"MSG_STATUS\" INTEGER," + // 3: msgStatus
                "\"MSG_DIRECTION\" INTEGER," + // 4: msgDirection
                "\"SENDER_ID\" TEXT," + // 5: senderId
                "\"RECEIVER_ID\" TEXT," + // 6: receiverId
                "\"TIMESTAMP\" INTEGER," + // 7: timestamp
                "\"CONTENT_BYTES\" BLOB);"); // 8: contentBytes
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGES\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // A statement can be reused for several entities; clearing first makes every skipped
        // (null) field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices start at 1, one past the Property ordinal. A null id stays NULL, so
            // SQLite chooses the row id.
            stmt.bindLong(1, id);
        }
 
        Integer msgSeq = entity.getMsgSeq();
        if (msgSeq != null) {
            // Integer fields widen to long for bindLong and are read back with getInt.
            stmt.bindLong(2, msgSeq);
        }
 
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(3, msgType);
        }
 
        Integer msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindLong(4, msgStatus);
        }
 
        Integer msgDirection = entity.getMsgDirection();
        if (msgDirection != null) {
            stmt.bindLong(5, msgDirection);
        }
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(6, senderId);
        }
 
        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(7, receiverId);
        }
 
        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(8, timestamp);
        }
 
        byte[] contentBytes = entity.getContentBytes();
        if (contentBytes != null) {
            // The UTF-8 or JSON bytes are stored unchanged as a BLOB.
            stmt.bindBlob(9, contentBytes);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // No decode happens here, so callers must call decode() before using text or any content
        // object.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // msgSeq
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // msgType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // msgStatus
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // msgDirection
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // senderId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // receiverId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // timestamp
            cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8) // contentBytes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Fills an existing entity through setters only; content fields decoded earlier stay as
        // they were until decode runs again.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgSeq(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMsgType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMsgStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMsgDirection(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSenderId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReceiverId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimestamp(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setContentBytes(cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // rowId is what SQLite returned for the insert; storing it lets later updates and deletes
        // find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Message entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True, so existing rows may be updated through this DAO.
        return true;
    }
    
}

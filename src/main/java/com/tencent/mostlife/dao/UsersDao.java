/*
 * Maps User objects to and from the USERS table for the AbstractDao base class, which calls these
 * methods whenever it writes a row or builds an entity from a cursor. Properties, createTable,
 * bindValues and both readEntity methods all rely on one column order: property ordinal n is
 * cursor column offset+n and statement parameter n+1, so adding or moving a column means changing
 * all of them together. The key is the nullable row id, which SQLite assigns on insert and which
 * is then copied back into the entity.
 */
package com.tencent.mostlife.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USERS", written by hand for greenDAO 2.1.0's AbstractDao.
 */
public class UsersDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USERS";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserUid = new Property(1, String.class, "userUid", false, "USER_UID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Nick = new Property(3, String.class, "nick", false, "NICK");
        public final static Property FaceUrl = new Property(4, String.class, "faceUrl", false, "FACE_URL");
        /**
         * The field is desc, but the column is DESCRIPTION; queries built from this property use
         * the column name.
         */
        public final static Property Desc = new Property(5, String.class, "desc", false, "DESCRIPTION");
        public final static Property Grade = new Property(6, Double.class, "grade", false, "GRADE");
    };


    public UsersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, an existing table is kept instead of the statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id, so a user inserted with no id gets the
        // next one from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"USERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_UID\" TEXT," + // 1: userUid
                "\"USER_ID\" TEXT," + // 2: userId
                "\"NICK\" TEXT," + // 3: nick
                "\"FACE_URL\" TEXT," + // 4: faceUrl
                "\"DESCRIPTION\" TEXT," + // 5: desc
                "\"GRADE\" REAL);"); // 6: grade
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Fields that are null are left unbound, so clearing first makes them go in as NULL and
        // not as values bound earlier on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based: id is parameter 1, and grade, at ordinal 6, is
            // parameter 7.
            stmt.bindLong(1, id);
        }
 
        String userUid = entity.getUserUid();
        if (userUid != null) {
            stmt.bindString(2, userUid);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(4, nick);
        }
 
        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(5, faceUrl);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(6, desc);
        }
 
        Double grade = entity.getGrade();
        if (grade != null) {
            // grade is bound as a double, matching the REAL column.
            stmt.bindDouble(7, grade);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Every column is tested for NULL first, so a missing value becomes a null field rather
        // than 0, 0.0 or an empty value.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nick
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // faceUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6) // grade
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites each field of an existing entity in place, using the same offsets and null
        // checks as the form that builds a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFaceUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGrade(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it lets later updates and deletes
        // find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh User entities.
        return true;
    }
    
}

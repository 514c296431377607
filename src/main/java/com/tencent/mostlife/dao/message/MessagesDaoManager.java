package com.tencent.mostlife.dao.message;

import java.util.Map;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Master of DAO (schema version 16) of the message database: knows MessagesDao. Written by hand
 * for greenDAO 2.1.0's AbstractDaoMaster.
 */
public class MessagesDaoManager extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 16;

    /** Creates underlying database table using DAOs. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        MessagesDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        MessagesDao.dropTable(db, ifExists);
    }
    
    public MessagesDaoManager(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MessagesDao.class);
    }
    
    /** The table configs db/DatabaseMigrator copies rows by; greenDAO keeps them in a protected field. */
    public Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> getDaoConfigMap() {
        return daoConfigMap;
    }
    
    public MessagesSession newSession() {
        return new MessagesSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public MessagesSession newSession(IdentityScopeType type) {
        return new MessagesSession(db, type, daoConfigMap);
    }
    
}

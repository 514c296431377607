/*
 * Builds one session's DAOs for the two tables from the master's config map and hands them out.
 * Each config is cloned before it gets the requested identity scope, so entity caching belongs to
 * this session and not to the shared map. The map must hold entries for both DAO classes, or clone
 * is called on null. Registering each DAO under its entity class lets the base session send entity
 * operations to the right DAO.
 */
package com.tencent.mostlife.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session of the DAOs DaoMaster knows (UsersDao, FinishedOrdersDao), written by hand for greenDAO
 * 2.1.0's AbstractDaoSession.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig usersDaoConfig;
    private final DaoConfig finishedOrdersDaoConfig;

    private final UsersDao usersDao;
    private final FinishedOrdersDao finishedOrdersDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        usersDaoConfig = daoConfigMap.get(UsersDao.class).clone();
        usersDaoConfig.initIdentityScope(type);

        finishedOrdersDaoConfig = daoConfigMap.get(FinishedOrdersDao.class).clone();
        finishedOrdersDaoConfig.initIdentityScope(type);

        usersDao = new UsersDao(usersDaoConfig, this);
        finishedOrdersDao = new FinishedOrdersDao(finishedOrdersDaoConfig, this);

        registerDao(User.class, usersDao);
        registerDao(FinishedOrder.class, finishedOrdersDao);
    }
    
    public UsersDao getUsersDao() {
        return usersDao;
    }

    public FinishedOrdersDao getFinishedOrdersDao() {
        return finishedOrdersDao;
    }

}

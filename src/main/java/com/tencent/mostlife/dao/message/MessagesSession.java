/*
 * Gives one session its own MessagesDao, built on a clone of the manager's config so that the
 * identity scope chosen here applies to this session only. It registers that DAO for Message so
 * generic session calls find it.
 */
package com.tencent.mostlife.dao.message;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session of MessagesDao, written by hand for greenDAO 2.1.0's AbstractDaoSession.
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class MessagesSession extends AbstractDaoSession {

    private final DaoConfig messagesDaoConfig;

    private final MessagesDao messagesDao;

    public MessagesSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain MessagesDao, which MessagesDaoManager registers. The clone keeps
        // initIdentityScope from changing the config shared with other sessions.
        messagesDaoConfig = daoConfigMap.get(MessagesDao.class).clone();
        messagesDaoConfig.initIdentityScope(type);

        messagesDao = new MessagesDao(messagesDaoConfig, this);

        registerDao(Message.class, messagesDao);
    }
    
    public MessagesDao getMessagesDao() {
        return messagesDao;
    }

}

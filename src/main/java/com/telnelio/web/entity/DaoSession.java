/*
 * Gives one database session its own AccountsDao and SearchHistoryDao, built from the configs that
 * DaoMaster registered. Each config is cloned before its identity scope is set, so the scope
 * belongs to this session and not to the master's shared map. Each DAO is registered under its
 * entity class, so the session's generic calls can find it.
 */
package com.telnelio.web.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountsDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;

    private final AccountsDao accountsDao;
    private final SearchHistoryDao searchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each DAO class, as the DaoMaster constructor registers
        // them. A missing one makes get return null and the clone throw.
        accountsDaoConfig = daoConfigMap.get(AccountsDao.class).clone();
        accountsDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        accountsDao = new AccountsDao(accountsDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

        registerDao(Accounts.class, accountsDao);
        registerDao(SearchHistory.class, searchHistoryDao);
    }

    public AccountsDao getAccountsDao() {
        return accountsDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

}

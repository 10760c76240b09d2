/*
 * A lazily created singleton that wraps a greenDAO session over the SQLite database "enwas-db",
 * with helpers for the Accounts and SearchHistory tables. setContext must be called before any
 * other method. It opens a writable database and builds the DaoMaster and DaoSession that every
 * CRUD helper reaches through getDaoSession. Until then those helpers hit a null session, and
 * close hits a null db.
 */
package com.telnelio.web.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telnelio.web.entity.Accounts;
import com.telnelio.web.entity.AccountsDao;
import com.telnelio.web.entity.DaoMaster;
import com.telnelio.web.entity.DaoSession;
import com.telnelio.web.entity.SearchHistory;
import com.telnelio.web.entity.SearchHistoryDao;

import java.util.List;

public class DataBaseUtils {
    private DaoSession daoSession = null;
    private DaoMaster daoMaster ;
    private SQLiteDatabase db ;

    /**
     * Holder class: the JVM creates the instance once, on the first getIntance call, without
     * explicit locking.
     */
    private static class DateBaseSingleton {
        private static final DataBaseUtils intance = new DataBaseUtils();
    }

    private DataBaseUtils() {
    }

    public final static DataBaseUtils getIntance() {
        return DateBaseSingleton.intance;
    }

    public void setContext(Context context) {
        //对应Android中的SQLiteOpenHelper

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "enwas" + "-db", null);
        // Each call replaces db, daoMaster and daoSession with new ones.
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {

        return daoSession;
    }

    public void close(){
        db.close();
    }

    /////////////////////////////////////////////////////////CURD//////////////////////////////////////////////////////////////////
    public List<Accounts> getAccountsList() {
        return getDaoSession().getAccountsDao().loadAll();
    }

    public void batchInsertOrUpdateAccountList(List<Accounts> list) {
        // A null or empty list returns without touching the database. Otherwise all rows are
        // written in one transaction, and rows with matching keys are replaced.
        if (null == list || list.size() <= 0) {
            return;
        } else {
            getDaoSession().getAccountsDao().insertOrReplaceInTx(list);
        }
    }

    public void deleteAccount(Accounts account) {
        // Deletes by id through a query-built delete, which leaves entities already held in the
        // session's cache as they are.
        getDaoSession().getAccountsDao().queryBuilder().where(AccountsDao.Properties.Id.eq(account.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void insertOrReplaceAccount(Accounts account) {
        getDaoSession().getAccountsDao().insertOrReplace(account);
    }



    ////////////////search history///////////////////
    public List<SearchHistory> getSearchList() {
        return getDaoSession().getSearchHistoryDao().loadAll();
    }

    public void deleteSearchList(SearchHistory searchHistory ) {
        SearchHistoryDao searchHistoryDao = getDaoSession().getSearchHistoryDao();
        // A null argument clears the whole search history; otherwise only the given entity is
        // deleted.
        if(searchHistory == null){
            searchHistoryDao.deleteAll();
        }else{
            searchHistoryDao.delete(searchHistory);
        }
    }


    public void insertOrReplaceSearch(String str) {
        SearchHistoryDao searchHistoryDao = getDaoSession().getSearchHistoryDao();
        // Rows with the same key are deleted first, so repeating a search leaves one freshly
        // inserted row for it.
        searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.SearchKey.eq(str)).buildDelete().executeDeleteWithoutDetachingEntities();
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setSearchKey(str);
        searchHistoryDao.insertOrReplace(searchHistory);
    }
}

package com.telnelio.web.utils;

import com.telnelio.web.entity.Accounts;
import com.telnelio.web.entity.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseUtilsTest {

    @Test
    public void accountsAreInsertedListedAndDeleted() {
        DataBaseUtils db = DataBaseUtils.getIntance();
        Accounts account = new Accounts();
        account.setServerIp("127.0.0.1:8443");
        account.setUserAccount("demo");
        account.setPassword("demo1234");
        db.insertOrReplaceAccount(account);

        List<Accounts> list = db.getAccountsList();
        assertEquals(1, list.size());
        assertEquals("demo", list.get(0).getUserAccount());
        assertEquals("127.0.0.1:8443", list.get(0).getServerIp());

        db.deleteAccount(list.get(0));
        assertTrue(db.getAccountsList().isEmpty());
    }

    @Test
    public void searchHistoryKeepsEachKeyOnce() {
        DataBaseUtils db = DataBaseUtils.getIntance();
        db.insertOrReplaceSearch("mail");
        db.insertOrReplaceSearch("crm");
        db.insertOrReplaceSearch("mail");
        List<SearchHistory> list = db.getSearchList();
        assertEquals(2, list.size());
        db.deleteSearchList(null);
        assertTrue(db.getSearchList().isEmpty());
    }
}

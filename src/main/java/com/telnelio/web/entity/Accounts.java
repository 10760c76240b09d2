/*
 * Holds one saved log-in as a greenDAO entity whose four fields map, in order, to the ACCOUNTS
 * columns. AccountsDao builds objects through the four-argument constructor and writes rows
 * through the getters.
 */
package com.telnelio.web.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A saved log-in (server address, account, password), kept in the ACCOUNTS table through
 * AccountsDao. Serializable so the account editor can receive it in an Intent.
 */
@Entity
public class Accounts implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until the row is inserted. AccountsDao then writes the new row id back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String serverIp;
    private String userAccount;
    private String password;

    /**
     * The argument order matches the column order that AccountsDao.readEntity reads from the
     * cursor.
     */
    public Accounts(Long id, String serverIp, String userAccount, String password) {
        this.id = id;
        this.serverIp = serverIp;
        this.userAccount = userAccount;
        this.password = password;
    }

    public Accounts() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServerIp() {
        return this.serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getUserAccount() {
        return this.userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

package com.torsanor.app.bean;

import java.io.Serializable;

/** The logged-in user as the server sends it; the same user is the same id. */
public class AccountUser implements Serializable {
    private String id;
    private String nickname;
    private String image;
    private AccountInfo accountInfo;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccountUser && id != null && id.equals(((AccountUser) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}

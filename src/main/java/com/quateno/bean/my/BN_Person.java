package com.quateno.bean.my;

/** The uid and token the server issued. */
public class BN_Person {
    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}

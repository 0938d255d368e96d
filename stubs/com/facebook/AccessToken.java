// Stand-in for the Facebook SDK: the token of the signed-in local account.
package com.facebook;

public class AccessToken {
    static AccessToken current;
    final String userId, userName;

    public AccessToken(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}

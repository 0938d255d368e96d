// Stand-in for the Facebook SDK: a button whose click signs in the local account named by the
// system property "belravex.facebook.account" ("<id>|<name>").
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import java.util.List;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The local account grants whatever is asked. */
    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        String[] account = System.getProperty("belravex.facebook.account", "100200300|Local Player").split("\\|", 2);
        AccessToken token = new AccessToken(account[0], account[1]);
        AccessToken.setCurrentAccessToken(token);
        if (callback != null) callback.onSuccess(new LoginResult(token));
        Profile.setCurrentProfile(new Profile(account[0], account[1]));
        return true;
    }
}

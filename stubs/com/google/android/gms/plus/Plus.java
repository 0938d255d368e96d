// Stand-in for Google+ (Plus): the account chosen through ConnectionResult.startResolutionForResult
// ("id|display name|email", kept in the "gms.account" preferences) is the signed-in person.
package com.google.android.gms.plus;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;

public final class Plus {
    public static final String API = "plus";
    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

    private static SharedPreferences prefs(GoogleApiClient client) {
        return client.getContext().getSharedPreferences("gms.account", 0);
    }

    /** The chosen account's fields, or null when the client is not signed in. */
    private static String[] account(GoogleApiClient client) {
        String a = prefs(client).getString("account", null);
        return client.isConnected() && a != null ? a.split("\\|") : null;
    }

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient client) {
            String[] a = account(client);
            return a == null ? null : new Person(a[0], a[1]);
        }

        @Override
        public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
            // Ignores the client and page token and always gives an empty list with SUCCESS, where
            // Google+ loads the visible people.
            PersonBuffer none = new PersonBuffer(new ArrayList<>());
            return new PendingResult<>(new LoadPeopleResult() {
                @Override
                public Status getStatus() {
                    return new Status(CommonStatusCodes.SUCCESS);
                }

                @Override
                public PersonBuffer getPersonBuffer() {
                    return none;
                }
            });
        }
    };

    public static final Account AccountApi = new Account();

    public static final class Account {
        public String getAccountName(GoogleApiClient client) {
            String[] a = account(client);
            return a == null ? null : a[2];
        }

        public void clearDefaultAccount(GoogleApiClient client) {
            prefs(client).edit().remove("account").commit();
        }
    }
}

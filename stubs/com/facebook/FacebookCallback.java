// Stand-in for the Facebook SDK (sign-in, app events and ads can't run here).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

// Stand-in for the Facebook SDK (sign-in, app events and ads can't run here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

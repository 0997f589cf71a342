// Stand-in for the Facebook login SDK's CallbackManager: holds the callback the login stand-in answers.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Sign-in happens without another activity, so no result is ever Facebook's. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}

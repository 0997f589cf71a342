// Stand-in for the MoPub SDK's consent keeper: remembers whether consent was granted.
package com.mopub.common.privacy;

public class PersonalInfoManager {

    private boolean consentGranted;

    public void grantConsent() {
        consentGranted = true;
    }

    public void revokeConsent() {
        consentGranted = false;
    }
}

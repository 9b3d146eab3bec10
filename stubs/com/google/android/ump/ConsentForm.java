// Stand-in for UMP's ConsentForm (the consent form shown to the user); the UMP SDK can't be had
// here, and no form is ever required.
package com.google.android.ump;

public class ConsentForm {
    private ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

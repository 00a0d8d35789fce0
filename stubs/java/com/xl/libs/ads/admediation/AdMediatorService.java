/*
 * Stand-in for the ads library's mediator service, which asks a server which ad network to use
 * and is not served here. It never changes the choice, so the stored one (AdMediatorPreference)
 * stays in force and the listener is not called.
 */
package com.xl.libs.ads.admediation;

import android.content.Context;

public class AdMediatorService {

    public interface AdTypeListener {
        void adTypeChanged();
    }

    public AdMediatorService(Context context, AdTypeListener listener) {
    }
}

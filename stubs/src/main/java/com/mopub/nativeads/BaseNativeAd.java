// Stand-in for the MoPub SDK's BaseNativeAd: a loaded native ad that a list row shows.
package com.mopub.nativeads;

import android.view.View;

public abstract class BaseNativeAd {

    /** Called with the row's view when the ad is bound to it. */
    public abstract void prepare(View view);

    /** Called with the row's view when the view goes to another item. */
    public abstract void clear(View view);

    public abstract void destroy();
}

// Stand-in for the Mobvista SDK's settings class (spelled as the SDK spells it).
package com.mobvista.msdk;

public class MobVistaConstans {
    /** Whether the SDK shows its loading page while a clicked ad opens; the stand-in opens nothing. */
    public static boolean NATIVE_SHOW_LOADINGPAGER = false;
}

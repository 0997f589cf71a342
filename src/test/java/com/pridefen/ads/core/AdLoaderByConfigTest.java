/*
 * Robolectric test of a waterfall loader that, on each call, tries the next ad source of a
 * two-source config and reports the outcome as a handler message on the main looper.
 */
package com.pridefen.ads.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import com.pridefen.ads.core.AdTemplateConfig.AdSourceType;
import com.pridefen.ads.enums.AdType;
import com.pridefen.ads.enums.CTMsgEnum;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pridefen waterfall: each call tries the next configured ad source. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderByConfigTest {
    @Test
    public void eachCallTriesTheNextSourceUntilNoneIsLeft() {
        List<CTMsgEnum> messages = new ArrayList<>();
        // Each message's what is an ordinal of CTMsgEnum, turned back into the enum for
        // comparison.
        Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(CTMsgEnum.values()[m.what]));
        RequestHolder request = new RequestHolder(RuntimeEnvironment.getApplication(), new AdTemplateConfig(AdSourceType.fb, AdSourceType.ad_c),
                AdType.NATIVE, true, "admob-unit", "", false, handler);
        AdLoaderByConfig loader = new AdLoaderByConfig(request);
        // Three calls for two sources: the first fails, the second succeeds, the third finds none
        // left.
        for (int i = 0; i < 3; i++) {
            loader.loadNextAdSource();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList(CTMsgEnum.MSG_ID_AD_DATA_FAIL, CTMsgEnum.MSG_ID_AD_DATA_SUCCESS, CTMsgEnum.MSG_ID_ALL_ADSOURCE_FAIL), messages);
    }
}

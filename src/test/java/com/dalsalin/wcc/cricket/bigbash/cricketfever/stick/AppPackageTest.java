/*
 * Robolectric tests that check the app's packaged resources against its manifest, the generated R
 * class, the ad video layouts and the AdsAttrs styleable. Every test reads from one shared
 * application context. The ids helper turns an inflated view tree into a single string, so each
 * layout check is one string comparison.
 */
package com.dalsalin.wcc.cricket.bigbash.cricketfever.stick;

import static org.junit.Assert.*;

import android.view.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppPackageTest {
    private final android.content.Context context = RuntimeEnvironment.getApplication();

    @Test
    public void manifestNamesTheApp() {
        var app = context.getApplicationInfo();
        // All four manifest values sit in one array, so a failure shows every value side by side.
        assertArrayEquals(new int[] {R.string.app_name, R.drawable.app_icon, R.drawable.app_banner,
                R.style.UnityThemeSelector}, new int[] {app.labelRes, app.icon, app.banner, app.theme});
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        var res = context.getResources();
        for (var type : R.class.getClasses()) {
            // R.styleable holds int arrays and attribute indexes rather than resource ids, so its
            // fields are skipped.
            for (var field : type == R.styleable.class ? new java.lang.reflect.Field[0] : type.getFields()) {
                var id = field.getInt(null);
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void adVideoLayoutsHoldTheirViews() {
        // A leading "-" marks a root view that has no id.
        assertEquals("- MuteButtonSpeakerWaves MuteButtonSpeakerX",
                ids(View.inflate(context, R.layout.unityads_button_audio_toggle, null)));
        assertEquals("PauseButton", ids(View.inflate(context, R.layout.unityads_button_pause, null)));
        assertEquals("-", ids(View.inflate(context, R.layout.unityads_view_video_paused, null)));
        var play = View.inflate(context, R.layout.unityads_view_video_play, null);
        assertEquals("- VideoView VideoSkipText VideoBufferingText VideoCountDown VideoTimeLeftPrefix"
                + " VideoTimeLeftText VideoTimeLeftSuffix AudioToggleView", ids(play));
        assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof android.widget.VideoView);
    }

    @Test
    public void adsAttrsReadsTheAdViewAttributes() {
        var a = context.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.adSize, "A")
                .addAttribute(R.attr.adSizes, "B").addAttribute(R.attr.adUnitId, "C").build(), R.styleable.AdsAttrs);
        // Each attribute gets a distinct letter, so "ABC" shows that each index reads its own
        // attribute, in order.
        assertEquals("ABC", a.getString(R.styleable.AdsAttrs_adSize) + a.getString(R.styleable.AdsAttrs_adSizes)
                + a.getString(R.styleable.AdsAttrs_adUnitId));
    }

    private String ids(View view) {
        var ids = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        // Walks the tree depth-first, parent before children, appending each id in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ids += " " + ids(((ViewGroup) view).getChildAt(i));
        }
        // Strips the prefix from the whole joined string, so unityAdsVideoView appears as
        // VideoView.
        return ids.replace("unityAds", "");
    }
}

/*
 * Robolectric tests of what the game's scripts ask of RHPlatformHandler, run with MiAdHelper and
 * the SDK's ad classes found on the test classpath. What reaches the scripts is read back through
 * scripts(), the log under the bridge's tag, so assertions compare the exact call strings in
 * order. The before-step resets the two static switches of MiMoNewSdk, so init succeeds and loads
 * fill unless a test changes them.
 */
package com.tallavia.nummerge.mi;

import static com.tallavia.nummerge.mi.AppRun.*;
import static java.util.Collections.frequency;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Process;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tallavia.rhlibs.MiAdHelper;
import com.tallavia.rhlibs.RHPlatformHandler;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;

/** What the game's scripts ask of RHPlatformHandler, and what reaches them. */
@RunWith(RobolectricTestRunner.class)
public class RHPlatformHandlerTest {
    /**
     * Prefixes of the strings that RHPlatformHandler evaluates. Tests append the boolean and the
     * closing parenthesis, as in INTERSTITIAL + "true)".
     */
    private static final String INTERSTITIAL = "RHPlatformHandler.interstitialAdReady(";
    private static final String REWARD = "RHPlatformHandler.rewardAdReady(";
    private static final String REWARD_RESULT = "RHPlatformHandler.rewardAdHandle(";

    @Before
    public void resetAdSdk() {
        MiMoNewSdk.sFailInit = false;
        MiMoNewSdk.sFailLoads = 0;
    }

    /**
     * Throws on an empty list. It is used only after a step that must already have reached the
     * scripts.
     */
    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    @Test
    public void adStartTellsTheScriptsEachAdIsNotReadyThenReady() {
        launchAndAgree();
        idle(3000);
        // Each ad type first reports false and then true, interstitial before reward, and nothing
        // else reaches the scripts within three seconds.
        assertEquals(Arrays.asList(INTERSTITIAL + "false)", INTERSTITIAL + "true)", REWARD + "false)", REWARD + "true)"),
                scripts());
    }

    @Test
    public void splashCoversTheGameUntilDismissedThenBothAdsLoad() {
        AppActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        new MiAdHelper(activity, "数字大合成", "app", "splash", "interstitial", "reward", "", false, false, true);
        // Within 1200 ms a view is added over the content. No ad readiness reaches the scripts
        // while it is up; after tapping 关闭 the view is gone, and both ads report ready within the
        // next second.
        idle(1200);
        assertEquals(views + 1, content.getChildCount());
        assertTrue(scripts().isEmpty());
        tap(activity, null, "关闭");
        assertEquals(views, content.getChildCount());
        idle(1000);
        assertTrue(scripts().containsAll(Arrays.asList(INTERSTITIAL + "true)", REWARD + "true)")));
    }

    @Test
    public void interstitialShowsThenCoolsDownAndReloads() {
        launchAndAgree();
        idle(3000);
        RHPlatformHandler.showInterstitial();
        idle(0);
        Dialog ad = ShadowDialog.getLatestDialog();
        tap(null, ad, "关闭");
        assertFalse(ad.isShowing());
        RHPlatformHandler.showInterstitial();
        // A second show soon after closing brings no new dialog: after 2900 ms the latest dialog
        // is still the first ad. The next second brings the reload's false and then true.
        idle(2900);
        assertSame(ad, ShadowDialog.getLatestDialog());
        int heard = scripts().size();
        idle(1000);
        assertEquals(Arrays.asList(INTERSTITIAL + "false)", INTERSTITIAL + "true)"), scripts().subList(heard, heard + 2));
    }

    @Test
    public void rewardResultReachesTheScripts() {
        launchAndAgree();
        idle(3000);
        RHPlatformHandler.showReward();
        idle(0);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Playing to the end with 播放到结束 and then closing gives true. After a 30-second wait, a
        // second reward closed without playing it gives false.
        tap(null, ad, "播放到结束");
        tap(null, ad, "关闭");
        idle(100);
        assertEquals(REWARD_RESULT + "true)", last(scripts()));
        idle(30000);
        RHPlatformHandler.showReward();
        idle(0);
        tap(null, ShadowDialog.getLatestDialog(), "关闭");
        idle(100);
        assertEquals(REWARD_RESULT + "false)", last(scripts()));
    }

    @Test
    public void bannerShowsAtTheBottomOnceAndRemoveTakesItAway() {
        AppActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // showBanner is called twice, 600 ms apart, yet only one container is added, placed at the
        // bottom centre with one child. removeBanner then detaches the container and empties it.
        RHPlatformHandler.initAds(new MiAdHelper(activity, "数字大合成", "app", "", "", "", "banner", false, false, true));
        idle(700);
        int views = content.getChildCount();
        RHPlatformHandler.showBanner();
        idle(600);
        RHPlatformHandler.showBanner();
        idle(600);
        assertEquals(views + 1, content.getChildCount());
        FrameLayout banner = (FrameLayout) content.getChildAt(views);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, banner.getChildCount());
        RHPlatformHandler.removeBanner();
        idle(0);
        assertEquals(views, content.getChildCount());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void failedLoadsAreRetriedUpToTheBoundAndARequestStartsALoad() {
        // With 100 failures queued, every load fails. One first load plus three retries gives 4
        // logged loads per type within 60 s. Once loads fill again, a show with nothing loaded
        // answers the reward as false at once, and fresh loads then report ready.
        MiMoNewSdk.sFailLoads = 100;
        launchAndAgree();
        idle(60000);
        assertEquals(4, frequency(log("MiAdHelper"), "loadInterstitial"));
        assertEquals(4, frequency(log("MiAdHelper"), "loadReward"));
        MiMoNewSdk.sFailLoads = 0;
        RHPlatformHandler.showInterstitial();
        RHPlatformHandler.showReward();
        idle(100);
        assertEquals(REWARD_RESULT + "false)", last(scripts()));
        idle(1000);
        assertTrue(scripts().containsAll(Arrays.asList(INTERSTITIAL + "true)", REWARD + "true)")));
    }

    @Test
    public void failedSdkInitLeavesEveryAdCallInert() {
        // If SDK init fails, nothing reaches the scripts, even after show requests, and no
        // interstitial load is logged.
        MiMoNewSdk.sFailInit = true;
        launchAndAgree();
        idle(3000);
        RHPlatformHandler.showInterstitial();
        RHPlatformHandler.showReward();
        idle(3000);
        assertTrue(scripts().isEmpty());
        assertFalse(log("MiAdHelper").contains("loadInterstitial"));
    }

    @Test
    public void aboutPanelShowsTheAppsLabelAndVersion() {
        launch();
        RHPlatformHandler.showAbout();
        idle(0);
        assertEquals("数字大合成", shadowOf(latestAlert()).getTitle());
        // The message is only the version line, which shows that both extra texts given to the
        // about panel were empty.
        assertEquals("版本：1.0.0", shadowOf(latestAlert()).getMessage());
    }

    @Test
    public void exitEndsTheProcessOnlyWhenConfirmed() {
        launch();
        RHPlatformHandler.showExitView();
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        RHPlatformHandler.showExitView();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void scriptsGetTheGamesAnswers() {
        launch();
        assertTrue(RHPlatformHandler.isShowRateGameBtn());
        assertTrue(RHPlatformHandler.isShowAboutBtn());
        assertFalse(RHPlatformHandler.isShowMoreGameBtn());
        assertTrue(RHPlatformHandler.isShowSplashScene());
        assertEquals("8+", RHPlatformHandler.getGameAgeStr());
        assertEquals("", RHPlatformHandler.getRegistrationNum());
        assertEquals("", RHPlatformHandler.getGameTitleStr());
        assertFalse(RHPlatformHandler.isGameEnable("1"));
    }
}

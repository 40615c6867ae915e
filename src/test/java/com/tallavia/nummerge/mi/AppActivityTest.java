/*
 * Robolectric tests of the launch flow: the set-up of AppActivity, the consent dialog, what
 * follows agreeing or refusing, and the Mi login result. Each test moves the main looper by hand
 * with idle, so posted delays fire only when a test lets time pass. The before-step clears static
 * SDK, handler and analytics state, because static fields outlive a single test.
 */
package com.tallavia.nummerge.mi;

import static com.tallavia.nummerge.mi.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.WindowManager;

import com.tallavia.rhlibs.RHPlatformHandler;
import com.tallavia.rhlibs.RHPrivacyManager;
import com.tallavia.rhlibs.XMManager;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Launch, privacy consent and Mi login. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Before
    public void resetSdks() {
        // Resetting these makes each test start with the Mi SDK not created, no app handler and
        // analytics not initialised.
        ReflectionHelpers.setStaticField(MiCommplatform.class, "sInstance", null);
        ReflectionHelpers.setStaticField(RHPlatformHandler.class, "sAppHandler", null);
        UMConfigure.isInit = false;
    }

    @Test
    public void launchSetsUpTheScreenAndPlatformThenAsksForConsent100msLater() {
        AppActivity activity = launch();
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                attributes.layoutInDisplayCutoutMode);
        // Both already hold right after setup and before any dialog: the app handler is registered
        // and analytics has its channel, without consent.
        assertEquals("8+", RHPlatformHandler.getGameAgeStr());
        assertEquals("xiaomi", UMConfigure.sChannel);
        // After 50 ms the dialog's 100 ms delay has not passed. The next 50 ms brings the clock to
        // 100 ms and the dialog shows.
        idle(50);
        assertNull(ShadowDialog.getLatestDialog());
        idle(50);
        assertEquals("用户协议与隐私政策", shadowOf(latestAlert()).getTitle());
    }

    @Test
    public void recreatedNonRootInstanceStopsAfterTheBaseSetup() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // The activity is not the task root, as when a new instance starts on top of a running
        // one. It must stop after the base setup, so no dialog appears and the platform handler
        // stays unset.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ReflectionHelpers.getStaticField(RHPlatformHandler.class, "sAppHandler"));
    }

    @Test
    public void agreeingIsRememberedAndLeadsOnToLoginAnalyticsAndAds() {
        AppActivity activity = launch();
        // Two seconds pass without an answer, and nothing behind consent, neither login nor ads,
        // has run yet.
        idle(2000);
        assertTrue(latestAlert().isShowing());
        assertFalse(shadowOf(latestAlert()).isCancelable());
        assertTrue(log("XMManager").isEmpty());
        assertTrue(log("MiAdHelper").isEmpty());

        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertFalse(RHPrivacyManager.getInstance(activity).isNeedShowPrivacy());
        assertTrue(log("XMManager").get(0).startsWith("login success: "));
        assertTrue(UMConfigure.getInitStatus());
        assertTrue(log("MiAdHelper").contains("init success"));

        // The shown dialogs are cleared and the app launches a second time. The stored flag skips
        // the dialog and login runs again at once, which gives a second XMManager line.
        ShadowDialog.reset();
        launch();
        idle(2000);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, log("XMManager").size());
    }

    @Test
    public void disagreeingClosesTheGameAndRecordsNothing() {
        AppActivity activity = launch();
        idle(100);
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(2000);
        assertTrue(activity.isFinishing());
        assertTrue(RHPrivacyManager.getInstance(activity).isNeedShowPrivacy());
        assertTrue(log("XMManager").isEmpty());
    }

    @Test
    public void loginLogsFailureBeforeConsentAndTheAccountAfter() {
        // Login before any consent is answered with LOGIN_NOT_AGREED. After launchAndAgree, the
        // next login line is a success.
        XMManager.init(Robolectric.buildActivity(AppActivity.class).get());
        XMManager.xmLogin();
        idle(0);
        assertEquals("login failed: " + MiCommplatform.LOGIN_NOT_AGREED, log("XMManager").get(0));
        launchAndAgree();
        idle(0);
        assertTrue(log("XMManager").get(1).startsWith("login success: "));
    }
}

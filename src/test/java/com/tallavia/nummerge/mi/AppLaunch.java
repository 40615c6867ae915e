package com.tallavia.nummerge.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Starts the app as a phone would: the manifest's application, then its launcher activity. It
 * lets the app's own delays pass and prints the app's log and each dialog that it shows. Not a
 * test: `mvn -q test -Dtest=AppLaunch` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    /**
     * These count the log lines and dialogs already printed, so each poll prints only the new
     * ones.
     */
    private int mLogsShown = 0;
    private int mDialogsShown = 0;

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launching " + intent.getComponent().getClassName());
        // The class comes from the manifest's launcher entry, so the code names no activity class.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // 100 steps of 100 ms let ten seconds of app time pass.
        for (int step = 0; step < 100; step++) {
            AppRun.idle(100);
            print();
        }
    }

    private void print() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; mLogsShown < logs.size(); mLogsShown++) {
            System.out.println("log " + logs.get(mLogsShown).tag + ": " + logs.get(mLogsShown).msg);
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; mDialogsShown < dialogs.size(); mDialogsShown++) {
            // Only alert dialogs are printed. Other dialogs are counted and skipped.
            if (dialogs.get(mDialogsShown) instanceof AlertDialog) {
                AlertDialog dialog = (AlertDialog) dialogs.get(mDialogsShown);
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage());
            }
        }
    }
}

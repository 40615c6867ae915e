package com.tallavia.nummerge.mi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The steps that the tests share: launching the app, letting its time pass, reading what it did. */
final class AppRun {
    private AppRun() {
    }

    static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Launches on a first run and agrees to the privacy dialog. */
    static AppActivity launchAndAgree() {
        AppActivity activity = launch();
        // The consent dialog appears 100 ms after launch. The idle(0) after the click runs
        // whatever the click posted.
        idle(100);
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        // This moves the main looper's clock forward by millis and runs every task due by then.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** What the app handed to the game's scripts, oldest first. */
    static List<String> scripts() {
        // The result is empty when nothing was logged under the bridge's tag.
        return log("Cocos2dxJavascriptJavaBridge");
    }

    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Taps the button with this text in the dialog, or in the activity when dialog is null. */
    static void tap(AppActivity activity, Dialog dialog, String text) {
        View root = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match is clicked. When no view shows the text, this throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
        idle(0);
    }
}

// Stand-in for the Cocos2d-x engine's activity: there is no renderer here, so the content view is
// a plain FrameLayout and the "GL thread" is the main thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private final Handler mGLHandler = new Handler(Looper.getMainLooper());

    public void setEnableVirtualButton(boolean value) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /**
     * Main looper here, unlike Cocos2d-x's GL thread.
     */
    public void runOnGLThread(Runnable runnable) {
        mGLHandler.post(runnable);
    }
}

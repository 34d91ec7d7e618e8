package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the cocos2d-x engine's activity: a plain Activity that shows the view from
 * onCreateView(). There is no GL thread, so runOnGLThread runs the task on the UI thread.
 */
public abstract class Cocos2dxActivity extends Activity {

    public abstract Cocos2dxGLSurfaceView onCreateView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only this view, without the engine's layout and edit text.
        setContentView(onCreateView());
    }

    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}

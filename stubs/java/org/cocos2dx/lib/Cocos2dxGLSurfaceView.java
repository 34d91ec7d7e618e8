package org.cocos2dx.lib;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the cocos2d-x engine's GL view: a plain focusable surface with no renderer. The
 * last one created is kept in mCocos2dxGLSurfaceView, as the engine does.
 */
public class Cocos2dxGLSurfaceView extends SurfaceView {

    public static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceView;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        mCocos2dxGLSurfaceView = this;
    }
}

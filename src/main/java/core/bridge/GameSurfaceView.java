/*
 * A Cocos2dx GL surface created on ctx that also keeps owner as host.
 */
package core.bridge;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The activity's GL view.
 */
final class GameSurfaceView extends Cocos2dxGLSurfaceView {
    final MainActivity host;

    GameSurfaceView(MainActivity ctx, MainActivity owner) {
        super(ctx);
        host = owner;
    }
}

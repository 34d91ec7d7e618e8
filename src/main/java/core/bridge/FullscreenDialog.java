/*
 * Dialog that shows a given view over the whole window with a translucent, title-less fullscreen
 * theme, and asks MainActivity to reapply fullscreen each time it regains focus.
 */
package core.bridge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

final class FullscreenDialog extends Dialog{
	
	final View contentView;
	
	FullscreenDialog(Context context, View content){
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.contentView = content;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(this.contentView);
		// The window size is set after the content view so the dialog fills the screen instead of
		// wrapping its content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
		
	// Reapply fullscreen mode whenever the dialog regains focus
	@Override
    public final void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            MainActivity.instance.applyFullscreenToDialog(this);
        }
	}
	
}

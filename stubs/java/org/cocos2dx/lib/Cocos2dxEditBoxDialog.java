package org.cocos2dx.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Stand-in for the cocos2d-x engine's edit box dialog: a plain Dialog that can close the soft
 * keyboard.
 */
public class Cocos2dxEditBoxDialog extends Dialog {

    public Cocos2dxEditBoxDialog(Context context) {
        super(context);
    }

    /**
     * Uses the decor view's token, where the engine uses its text field's.
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getWindow() != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}

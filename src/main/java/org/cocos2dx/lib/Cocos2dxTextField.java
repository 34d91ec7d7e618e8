/*
 * Exposes the bridge TextInputField under the Cocos2dx package, passing every constructor straight
 * to the base class and routing create through the base create.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import core.bridge.TextInputField;

public class Cocos2dxTextField extends TextInputField {
    public Cocos2dxTextField(Context context) {
        super(context,null);
    }

    public Cocos2dxTextField(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public Cocos2dxTextField(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    public static void create(ViewGroup viewGroup) {
        Context ctx = viewGroup.getContext();
        // The static currentView is set before delegating, and holds a plain TextInputField built
        // from the group's context, not this subclass.
        currentView = new TextInputField(ctx);
        TextInputField.create(viewGroup);
    }
}

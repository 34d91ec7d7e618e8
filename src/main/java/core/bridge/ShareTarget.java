/*
 * Plain holder pairing a share target's icon and label with its intent.
 */
package core.bridge;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public final class ShareTarget{
		
	public Drawable icon;
	public CharSequence label;
	
	public Intent intent;
	
}

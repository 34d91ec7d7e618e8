/*
 * Identity interpolator: the output equals the input fraction, so an animation runs at constant
 * speed.
 */
package core.bridge;

import android.view.animation.Interpolator;

final class LinearInterpolator implements Interpolator{
	
	LinearInterpolator(){}
	
	@Override
	public final float getInterpolation(float distance){
		return distance;
	}

}

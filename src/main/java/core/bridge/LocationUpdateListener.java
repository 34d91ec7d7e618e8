/*
 * Location listener that hands each new fix to the native side through NativeHelper.putData;
 * changes in provider state are ignored.
 */
package core.bridge;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import core.global.util.NativeHelper;

import org.json.JSONArray;

final class LocationUpdateListener implements LocationListener {
	
	final MainActivity owner;

	 LocationUpdateListener(MainActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onLocationChanged(Location location) {
	  // Stores the fix as a JSON array of two strings, latitude first, under
	  // PlatformBridge.locationCode.
	  double longitude = location.getLongitude();
	  double latitude = location.getLatitude();
	  JSONArray data = new JSONArray();
	  // Coordinates are stored as strings via String.valueOf, so latitude 10.5 and longitude 106.7
	  // give ["10.5","106.7"].
	  data.put(String.valueOf(latitude));
	  data.put(String.valueOf(longitude));
	  NativeHelper.putData(PlatformBridge.locationCode, data.toString());
	}

	@Override
	public final void onProviderDisabled(String provider) {}

	@Override
	public final void onProviderEnabled(String provider) {}

	@Override
	public final void onStatusChanged(String provider, int status,
	    Bundle extras) {}

}

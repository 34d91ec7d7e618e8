/*
 * Executes one request from native code. run switches on commandCode and reads up to three string
 * arguments whose meaning depends on the code. Some codes start Android intents directly (browser,
 * dialer, SMS, email, store page, location settings). Others delegate to MainActivity,
 * PlatformBridge, FacebookManager, LinkOpener or TextInputField. Exceptions thrown inside run are
 * caught and printed, and codes not listed do nothing.
 */
package core.bridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Runnable that executes a native command by its code
 */
final class NativeCommandRunnable implements Runnable {

	final int commandCode;
	final String firstArg;
	final String secondArg;
	final String thirdArg;

	NativeCommandRunnable(int commandCode, String firstArg, String secondArg,
			String thirdArg) {
		this.commandCode = commandCode;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
	}
	
	/**
	 * Does nothing when either argument is null. From API 19 on, it sends an smsto: intent with
	 * the number URI-encoded, aimed at the default SMS app when one is set. Older versions use a
	 * VIEW intent of the mms-sms type with address and body extras. Failures are printed.
	 */
	private static void sendSms(String phoneNumber, String message) {
	    if(phoneNumber != null && message != null)
	    {
	        try {
	        	final Context context = MainActivity.instance;
	        	if (Build.VERSION.SDK_INT >= 19) { 
	        		String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
	        		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phoneNumber)));
	        		sendIntent.putExtra("sms_body", message);

	        		if (defaultSmsPackageName != null) { 
	        			// target the default SMS app
	        			sendIntent.setPackage(defaultSmsPackageName);
	        		}

	        		context.startActivity(sendIntent);
	        	}else{
	        		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
	        		sendIntent.setType("vnd.android-dir/mms-sms");
	        		sendIntent.putExtra("address", phoneNumber);
	        		sendIntent.putExtra("sms_body",message);

	        		context.startActivity(sendIntent);
	        	}
	        }
	        catch (Exception e) {
	        	e.printStackTrace();
	        }
	    }
	}

	@Override
	public final void run() {

		try {

			switch (this.commandCode) {
			
			
			case 6: { // open browser
				// firstArg must be a full URL that some installed app can open.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.firstArg));
				MainActivity.instance.startActivity(intent);
			}
			break;

			case 7: { // dial a phone number
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL only fills in the dialer; the user still has to place the call.
				intent.setData(Uri.parse("tel:" + this.firstArg));
				MainActivity.instance.startActivity(intent);
			}
			break;
				
			case 5:
				MainActivity.instance.showPayMethods();
			break;
			case 11:
				// Codes 11 and 32 both pass all three arguments to PlatformBridge.onRouterCalled.
				PlatformBridge.onRouterCalled(this.firstArg, this.secondArg, this.thirdArg);
			break;
			case 8:{
				MainActivity.instance.showImagePicker();
			}
			break;
			case 9: // sms
				// firstArg is the number and secondArg the message body.
				String phoneNumber = this.firstArg;
				String smsBody = this.secondArg;
				sendSms(phoneNumber, smsBody);
				break;
			case 18: {
				MainActivity.instance.retryOrder(this.firstArg);
			}break;
			  
			case 19: { // start a purchase
				MainActivity act = MainActivity.instance;
				String productId = this.secondArg;
				// Ignored unless billing is ready. The product comes from secondArg, and the extra
				// payload joins firstArg and thirdArg with a comma, so "u1" and "p9" give "u1,p9".
				// Any Throwable from the billing flow is printed.
				if (act.paymentReady) {
					try {
						act.billingHelper.launchPurchaseFlow(act, productId, act,
								this.firstArg + "," + this.thirdArg);
						System.out.println(productId + ">>>" + this.thirdArg);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
				break;
			 
			case 27:
				this.firstArg.length();
				break;
			case 30: { // location
				MainActivity act = MainActivity.instance;
				
				LocationManager locationManager = (LocationManager) act
						.getSystemService(Context.LOCATION_SERVICE);
				// A coarse, no-cost provider is chosen, even a disabled one, because the second
				// argument is false. Any failure on the way, such as a missing location
				// permission, ends in the outer catch.
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_COARSE);
				criteria.setCostAllowed(false);
				String provider = locationManager.getBestProvider(criteria,
						false);
				Location location = locationManager
						.getLastKnownLocation(provider);
				LocationListener locationListener = new LocationUpdateListener(
						act);

				// prefer the network provider, then the last known location
				if (locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, 1000 * 10,5, locationListener);
				}else if (location != null) {
					locationListener.onLocationChanged(location);
				} else {
					// Location of the device is not available
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					act.startActivity(intent);
					locationManager.requestLocationUpdates(provider, 5000, 10, locationListener);
				}

			}
				break;
			case 31: { // read contacts
					MainActivity act = MainActivity.instance;
						// Contacts are read on a new thread, so this runnable does not block while
						// reading.
						new Thread(new ContactsReader(act)).start();
				}
				break;
			case 32:
				PlatformBridge.onRouterCalled(this.firstArg, this.secondArg, this.thirdArg);
				break;
			case 33:
				PlatformBridge.copyToClipboard(this.firstArg);
				break;
			case 34:
				LinkOpener.open(this.firstArg, this.secondArg);
				break;
			case 29:
				// Code 29 hides the soft keyboard; code 10 closes MainActivity's edit-box dialogs.
				TextInputField.hide();
				break;
			case 10:
				MainActivity.instance.dismissEditBoxDialogs();
				break;
			case 24:
				PlatformBridge.shareImage(this.firstArg);
				break;
			case 12:
				FacebookManager.getInstance().login();
				break;
			case 13:
				FacebookManager.getInstance().logout();
				break;
			case 21:
				// Code 21 opens the invite dialog with no preset recipient, while code 39 passes
				// firstArg as the recipient.
				FacebookManager.getInstance().invite(null);
				break;
			case 39:
				FacebookManager.getInstance().invite(this.firstArg);
				break;
			case 16:
				// With no image path, code 16 shares the link in thirdArg through Facebook;
				// otherwise it shares the image at firstArg.
				if(TextUtils.isEmpty(this.firstArg)){
					FacebookManager.getInstance().share(this.thirdArg);
				}else{
					PlatformBridge.shareImage(this.firstArg);
				}
				break;
			case 38:
				FacebookManager.getInstance().requestInvitableFriends();
				break;
			case -1033:
				PlatformBridge.showDatePicker(this.firstArg);
				break;
			case 17: { // send email
				// Recipients are separated by ";", so "a@x;b@y" gives two addresses. The
				// message/rfc822 type limits the chooser to email apps, and if no such app exists
				// a toast is shown.
				String[] recipients = this.firstArg.split(";");
				final Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients == null ? new String[0] : recipients);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, this.secondArg);
				emailIntent.putExtra(Intent.EXTRA_TEXT, this.thirdArg);
				try { 
					MainActivity.instance.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(MainActivity.instance, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
				}
			}
				break;
			case 26:
				throw new IllegalArgumentException();
			case 37:{ // rate the app
				final MainActivity act = MainActivity.instance;
				// Opens the store page for this package; if no app handles market: links, the
				// exception is swallowed and nothing happens.
				Uri uri = Uri.parse("market://details?id=" + act.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
				    act.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				}
			}
				break;
			default:
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

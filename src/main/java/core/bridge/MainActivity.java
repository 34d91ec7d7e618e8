/*
 * Hosts the game engine's GL view and links it to Android: it loads the native library, sends app
 * and device details to native code in onCreate, and passes later results to native through
 * NativeHelper.putData. The static instance, set in onCreate, is how static helpers such as
 * runWhenReady and getAndroidId reach the live activity. Picking an image runs from
 * showImagePicker through onActivityResult, then startCrop, then a second onActivityResult that
 * saves a JPEG and sends its path to native. Purchases are cached by order id for later
 * consumption and forwarded as JSON. Open popups and edit-box dialogs are tracked in lists so key
 * handling and dismissal can reach them.
 */
package core.bridge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.billing.util.BillingCallback;
import com.app.billing.util.BillingHandler;
import com.app.billing.util.BillingHelper;
import com.app.billing.util.BillingListener;
import com.app.billing.util.BillingObserver;
import com.app.billing.util.BillingStatus;
import com.app.billing.util.OrderInfo;
import com.app.billing.util.OwnedItems;
import com.sigma.crop.q34;

import core.global.util.NativeHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditBoxDialog;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxTextField;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MainActivity - Activity chinh cua ung dung.
 * Ke thua Cocos2dxActivity de tich hop game engine.
 * Quan ly: OpenGL surface, billing, crop anh,
 * orientation, fullscreen, va dispatch platform messages.
 */
public class MainActivity extends Cocos2dxActivity implements BillingCallback, BillingObserver, BillingHandler, BillingListener {
    /**
     * Holds only the latest task passed to runWhenReady before any instance exists; a second such
     * call replaces the first. onCreate runs it.
     */
    private static Runnable pendingReadyTask;
    /**
     * Run on the next onResume and then cleared, so it runs once.
     */
    public static Runnable resumeTask;
    /**
     * Display size in pixels, filled in onCreate from DisplayMetrics; zero before that.
     */
    public static float screenHeight;
    public static float screenWidth;

    /** Singleton instance */
    public static MainActivity instance;

    BillingHelper billingHelper;
    private FacebookManager facebookManager;
    /**
     * Purchases keyed by order id, filled in onOrdersReceived. retryOrder looks orders up here, so
     * an id not yet received does nothing.
     */
    private Hashtable<String, OrderInfo> orderCache = new Hashtable<>();
    /**
     * Orders whose consume call threw. After each successful consume, onConsumeResult retries one
     * order taken from the front.
     */
    ArrayList<OrderInfo> pendingConsumeList = new ArrayList<>();
    /**
     * File of the latest saved crop; each crop result replaces it with a new path.
     */
    private Uri cropOutputUri;
    /**
     * Dialogs added by registerEditBoxDialog, emptied by dismissEditBoxDialogs.
     */
    ArrayList<Cocos2dxEditBoxDialog> editBoxDialogs = new ArrayList<>();
    Runnable pendingCropTask;
    /**
     * Open popups. While this list is not empty, dispatchKeyEvent sends keys to the first popup
     * instead of the activity.
     */
    ArrayList<PopupWindow> popupWindows = new ArrayList<>();
    /**
     * Set only in onPaymentStatus; restorePurchases does nothing while it is false.
     */
    boolean paymentReady = false;
    /**
     * System UI flags last chosen by applyFullscreen. Both UI listeners write this value back when
     * the system changes visibility, and dialogs copy it.
     */
    int uiVisibility;
    /**
     * Picks immersive flags or the saved default in applyFullscreen; only setOrientation changes
     * it.
     */
    private boolean fullscreenMode = true;
    /**
     * -1 means not captured yet; the first applyFullscreen on a device without hardware keys
     * stores the decor view's original flags here.
     */
    private int defaultUiVisibility = -1;
    /**
     * Created in the constructor, so it posts to the thread that builds the activity; onCreate
     * uses it to delay the launch-params task.
     */
    Handler handler;
    /**
     * File for the chosen image, named by showImagePicker. The gallery branch of onActivityResult
     * copies into it, and startCrop reads from it.
     */
    Uri imageUri;

    static {
        // Loaded when the class is initialised, before any instance exists or any native call is
        // made.
        System.loadLibrary("vbcpp");
    }

    public MainActivity() {
        handler = new Handler();
    }

    // --- System UI / Fullscreen ---

    private void applyFullscreen() {
        // Only devices missing a hardware Back or Home key get these flags; on other devices this
        // method changes nothing.
        if (hasNoHardwareKeys()) {
            // Captured once, before any change is made, so a later call with fullscreenMode off
            // restores the decor view's original flags.
            if (defaultUiVisibility == -1) {
                defaultUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            }
            // HIDE_NAVIGATION and FULLSCREEN hide both bars, and IMMERSIVE_STICKY lets a swipe
            // show them briefly. The LAYOUT_ flags lay the content out as if the bars were hidden,
            // so it does not move when they appear.
            uiVisibility = fullscreenMode
                    ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : defaultUiVisibility;
            View dv = getWindow().getDecorView();
            dv.setSystemUiVisibility(uiVisibility);
            // The listener writes uiVisibility back whenever the system changes the flags, for
            // example after a swipe reveals the bars.
            dv.setOnSystemUiVisibilityChangeListener(new MainUiListener(this, dv));
        }
    }

    // --- Image Cropping ---

    private void startCrop() {
        Runtime.getRuntime().gc();
        File outFile;
        // On API 21 and up the crop goes through q34, with the output file named "cropped" in the
        // app cache directory.
        if (Build.VERSION.SDK_INT >= 21) {
            outFile = new File(getCacheDir(), "cropped");
            Uri outUri = Uri.fromFile(outFile);
            q34.l49(imageUri, outUri)
                    .l40().U78().C92(this);
        } else {
            // Older versions use the system crop intent, which needs at least one installed app
            // that answers it.
            ArrayList<ShareTarget> targets = new ArrayList<>();
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            System.out.println("crop from: " + imageUri);
            cropIntent.setDataAndType(imageUri, "image/*");
            List<ResolveInfo> resolvers = getPackageManager()
                    .queryIntentActivities(cropIntent, 0);
            int count = resolvers.size();
            if (count == 0) {
                Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_SHORT).show();
            } else {
                // Asks for a square 1:1 crop of 200 by 200, scaled. return-data asks for the
                // bitmap in the result extras, which is where the legacy crop branch of
                // onActivityResult looks for it.
                cropIntent.putExtra("outputX", 200);
                cropIntent.putExtra("outputY", 200);
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
                cropIntent.putExtra("scale", true);
                cropIntent.putExtra("return-data", true);
                // With a single resolver no chooser appears; the launch is stored in
                // pendingCropTask and run at once.
                if (count == 1) {
                    pendingCropTask = new ActivityLauncher(this, cropIntent, resolvers);
                    pendingCropTask.run();
                } else {
                    // With several crop apps, each resolver becomes a row that shows that app's
                    // label and icon.
                    Iterator<ResolveInfo> it = resolvers.iterator();
                    while (it.hasNext()) {
                        ResolveInfo resolver = it.next();
                        ShareTarget target = new ShareTarget();
                        target.label = getPackageManager()
                                .getApplicationLabel(resolver.activityInfo.applicationInfo);
                        target.icon = getPackageManager()
                                .getApplicationIcon(resolver.activityInfo.applicationInfo);
                        // Each target gets its own copy of the intent, keeping the shared extras.
                        // Setting the component on cropIntent itself would point every target at
                        // the last app.
                        target.intent = new Intent(cropIntent);
                        target.intent.setComponent(new ComponentName(
                                resolver.activityInfo.packageName,
                                resolver.activityInfo.name));
                        targets.add(target);
                    }

                    final CropAppAdapter adapter = new CropAppAdapter(
                            getApplicationContext(), targets);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Choose Crop App");
                    // The click listener gets the same targets list as the adapter, so the clicked
                    // index matches the row shown.
                    builder.setAdapter(adapter,
                            new CropAppClickListener(this, targets));
                    builder.setOnCancelListener(
                            new CropCancelListener(this));
                    builder.create().show();
                }
            }
        }
    }

    /**
     * If the model already starts with the manufacturer, only the model is capitalised. Otherwise
     * the capitalised manufacturer is put in front; for example "samsung" and "SM-G" give "Samsung
     * SM-G". The startsWith test is case-sensitive, and any exception leaves "Android".
     */
    private static String getDeviceName() {
        String name = "Android";
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            name = (model.startsWith(manufacturer)) ?
                    capitalize(model) :
                    capitalize(manufacturer) + " " + model;
        } catch (Exception e) {}
        return name;
    }

    /**
     * Upper-cases only the first character, for example "abc" becomes "Abc". Null or empty gives
     * "", and a string that already starts upper-case is returned unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        return (!Character.isUpperCase(first)) ?
                Character.toUpperCase(first) + s.substring(1) :
                s;
    }

    /**
     * Chay task khi app san sang. Neu instance da co thi chay ngay,
     * neu chua thi luu lai va chay khi onCreate() xong.
     */
    public static void runWhenReady(Runnable task) {
        // Runs at once on the caller's thread when an instance exists.
        if (instance != null) {
            task.run();
        } else {
            pendingReadyTask = task;
        }
    }

    /**
     * True when at least one of the Back and Home hardware keys is absent; the fullscreen flags
     * are applied only then.
     */
    private static boolean hasNoHardwareKeys() {
        return (!KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) ||
                !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME));
    }

    // --- Android ID generation ---

    public static String getAndroidId() {
        // Reads instance, so it needs onCreate to have set it. The id is made once and kept in the
        // private preferences file "androidid", so later calls return the same string.
        SharedPreferences prefs = instance.getSharedPreferences(
                "androidid", Context.MODE_PRIVATE);
        String androidId = prefs.getString("androidid", null);
        if (androidId == null) {
            // The "" + prefix turns a null into the text "null", so hashCode always has a string.
            // The two int hashes are sign-extended into the UUID's two 64-bit halves.
            String macAddress = "" + ((WifiManager) instance
                    .getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
            String deviceId = "" + Settings.Secure.getString(
                    instance.getContentResolver(), "android_id");
            androidId = new UUID(deviceId.hashCode(),
                    macAddress.hashCode()).toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("androidid", androidId);
            // commit writes synchronously, so the id is stored before this returns.
            editor.commit();
        }
        System.out.println(androidId);
        return androidId;
    }

    /**
     * Does nothing when the requested orientation already matches, so the fullscreen choice
     * changes only together with an orientation change. Landscape follows the sensor, so either
     * landscape side can be used.
     */
    public final void setOrientation(boolean fullscreen, boolean landscape) {
        System.out.println("request orientation");
        int orientation = landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (orientation != getRequestedOrientation()) {
            fullscreenMode = fullscreen;
            if (fullscreenMode) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            applyFullscreen();
            setRequestedOrientation(orientation);
        }
    }

    /**
     * A dialog has its own decor view, so it does not inherit the activity's flags. This copies
     * uiVisibility onto it, and DialogUiListener restores that value whenever the system changes
     * it.
     */
    public final void applyFullscreenToDialog(Dialog dlg) {
        if (hasNoHardwareKeys()) {
            View dv = dlg.getWindow().getDecorView();
            dv.setSystemUiVisibility(uiVisibility);
            dv.setOnSystemUiVisibilityChangeListener(new DialogUiListener(this, dv));
        }
    }

    /**
     * An unknown id does nothing. If the consume call throws, the order waits in
     * pendingConsumeList until a later successful consume retries it.
     */
    final void retryOrder(String orderId) {
        OrderInfo order = orderCache.get(orderId);
        if (order != null) {
            try {
                billingHelper.consume(order, this);
            } catch (Exception e) {
                pendingConsumeList.add(order);
            }
        }
    }

    @Override
    public final void onConsumeResult(BillingStatus result) {
        // Each success retries at most one queued order, so the queue shrinks by at most one per
        // success; a failure leaves the queue unchanged.
        if (result.isSuccess()) {
            Toast.makeText(getApplicationContext(), "Consume success", Toast.LENGTH_SHORT).show();
            if (pendingConsumeList.size() > 0) {
                OrderInfo order = pendingConsumeList.remove(0);
                if (order != null) {
                    try {
                        billingHelper.consume(order, this);
                    } catch (Exception e) {
                        // A retry that throws goes back to the end of the queue.
                        pendingConsumeList.add(order);
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Consume failure", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queries owned purchases with this activity as the callback; until onPaymentStatus reports
     * success, nothing is queried.
     */
    public final void restorePurchases() {
        if (paymentReady) {
            billingHelper.queryPurchases(this);
        }
    }

    @Override
    public final void onPurchaseChecked(BillingStatus result) {
        // Any result that is not a failure triggers a restore.
        if (!result.isFailure()) {
            restorePurchases();
        }
    }

    @Override
    public final void onPaymentStatus(BillingStatus result) {
        if (result.isSuccess()) {
            paymentReady = true;
        } else {
            paymentReady = false;
        }
    }

    public final void showImagePicker() {
        // The target file is named before the user picks a source, as img<millis>.jpg in the
        // external storage root, so each call gets a new name.
        final String timestamp = System.currentTimeMillis() + "";
        imageUri = Uri.fromFile(new File(
                Environment.getExternalStorageDirectory()
                        + "/img" + timestamp + ".jpg"));
        String[] options = {
                "Take from camera",
                "Select from gallery"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter(
                this,
                android.R.layout.select_dialog_item, options);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Image");
        // ImageSourceClickListener receives the row index in the order of options: 0 for the
        // camera, 1 for the gallery.
        builder.setAdapter(adapter, new ImageSourceClickListener(this));
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Lists the payment ways in a popup; the chosen index reaches native under 5.
     */
    public final void showPayMethods() {
        String[] methods = {
                "Google Play",
                "SMS"
        };
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, methods));
        PopupWindow popup = new PopupWindow(list,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        PayMethodListener listener = new PayMethodListener(this, popup);
        list.setOnItemClickListener(listener);
        // Removed from popupWindows again on dismiss, so keys reach the activity once more.
        popup.setOnDismissListener(listener);
        // Added before the popup is shown, so dispatchKeyEvent routes keys to it as soon as it is
        // visible.
        popupWindows.add(popup);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Lays a RelativeLayout over the GL view to hold the native text input field.
     */
    final void loadView() {
        RelativeLayout layout = new RelativeLayout(this);
        addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Cocos2dxTextField.create(layout);
    }

    /**
     * The dialog gets the activity's fullscreen flags and is tracked so dismissEditBoxDialogs can
     * close it later.
     */
    public final void registerEditBoxDialog(
            Cocos2dxEditBoxDialog dialog) {
        applyFullscreenToDialog(dialog);
        editBoxDialogs.add(dialog);
    }

    // --- Input Handling ---

    /**
     * Xu ly KeyEvent - BACK button dong popup window,
     * neu khong co popup thi forward xuong super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        // Every key is consumed while a popup is listed, even one the popup ignores, so the game
        // gets none of them; only the first popup in the list receives them.
        if (popupWindows.size() > 0) {
            PopupWindow popup = popupWindows.get(0);
            // Dismisses only for a Back key up that the popup's content left unhandled.
            if (!popup.getContentView().dispatchKeyEvent(event)
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP) {
                popup.dismiss();
            }
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public void finish() {
        System.out.println("activity finish");
        super.finish();
    }

    @Override
    public final void onOrdersReceived(BillingStatus result, OwnedItems ownedItems) {
        // Nothing is done when the query failed or billing has already been disposed in onDestroy.
        if (result.isSuccess() && billingHelper != null) {
            for (OrderInfo purchase : ownedItems.getPurchases()) {
                if (purchase != null) {
                    // The first order stored under an id is kept; a repeat does not replace it.
                    if (!orderCache.containsKey(purchase.getOrderId())) {
                        orderCache.put(purchase.getOrderId(), purchase);
                    }
                    try {
                        JSONObject json = new JSONObject();
                        json.put("signature", purchase.getSignature());
                        json.put("data", purchase.getData());

                        // Extract UID and money type from payload
                        String[] payloadParts = purchase.getPayload().split(",");
                        // The payload is split on commas: the first part is the uid and the second
                        // is parsed as an int. For example "42,1" gives uid "42" and moneytype 1,
                        // and any further parts are ignored.
                        String uid = payloadParts[0];
                        int moneyType = Integer.parseInt(payloadParts[1]);

                        json.put("uid", uid);
                        json.put("moneytype", moneyType);
                        json.put("orderid", purchase.getOrderId());
                        // Each purchase goes to native as its own JSON string under purchaseCode;
                        // its orderid is the key that retryOrder looks up in orderCache.
                        NativeHelper.putData(
                                PlatformBridge.purchaseCode,
                                json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Walks from the end so that removing index j never shifts an entry still to be visited. With
     * 3 dialogs it visits 2, 1, 0 and leaves the list empty. Dialogs that are not showing are
     * still removed.
     */
    final void dismissEditBoxDialogs() {
        int i = editBoxDialogs.size();
        while (true) {
            int j = i - 1;
            if (i <= 0) break;
            Cocos2dxEditBoxDialog dialog =
                    editBoxDialogs.get(j);
            if (dialog.isShowing()) {
                dialog.closeKeyboard();
                dialog.dismiss();
            }
            editBoxDialogs.remove(j);
            i = j;
        }
    }

    // --- Activity Result Handling ---

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final int REQUEST_PICK_IMAGE = 999;
        final int REQUEST_CROP_LEGACY = 998;
        final int REQUEST_CROP = 6709;
        final int REQUEST_CAMERA_IMAGE = 997;
        final int REQUEST_PAYMENT = 1100;

        FileOutputStream fos = null;
        Bundle extras;
        Bitmap bitmap;

        super.onActivityResult(requestCode, resultCode, data);

        // Handle payment result first
        if (requestCode == REQUEST_PAYMENT) {
            // Handling stops here only when the billing helper accepts the result; otherwise the
            // result goes on to the forwarding below.
            if (billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }

        // Forward result to facebookManager
        facebookManager.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is processed further; other results end after forwarding.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_IMAGE:
                    // A camera result goes straight to cropping, with no copy step.
                    startCrop();
                    break;

                case REQUEST_PICK_IMAGE:
                    boolean copySuccess = false;
                    // The pushback stream lets the first byte be read to test for an empty stream
                    // and then put back, so the copy below still starts at byte zero.
                    PushbackInputStream is = null;
                    FileOutputStream imageOut = null;
                    try {
                        is = new PushbackInputStream(getContentResolver()
                                .openInputStream(data.getData()));
                        // A stream that ends before its first byte is treated as a failed download
                        // and nothing is copied.
                        int first = is.read();
                        if (first < 0) {
                            Toast.makeText(
                                    MainActivity.instance,
                                    "Cannot download image", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            is.unread(first);
                            imageOut = new FileOutputStream(
                                    imageUri.getPath());
                            // Copies in 100 KB chunks into the file at imageUri until read reports
                            // the end of the stream.
                            byte[] buf = new byte[102400];
                            int len;
                            while ((len = is.read(buf)) > 0) {
                                imageOut.write(buf, 0, len);
                            }
                            System.out.println("copy file from: " +
                                    data.getData().getPath() +
                                    "\nto: " + imageUri.getPath());
                            copySuccess = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            is.close();
                            imageOut.close();
                        } catch (Exception e) {}
                    }
                    // Cropping starts only after a complete copy; an empty stream or any exception
                    // skips it.
                    if (copySuccess) {
                        startCrop();
                    }
                    break;

                case REQUEST_CROP_LEGACY:
                    Runtime.getRuntime().gc();
                    // Each crop result gets a new file in the external storage root, named by the
                    // current milliseconds, so earlier crops stay in place.
                    String fname = Environment
                            .getExternalStorageDirectory()
                            + "/" +
                            System.currentTimeMillis() + ".jpg";
                    cropOutputUri = Uri.fromFile(new File(fname));
                    extras = data.getExtras();
                    // This branch expects the bitmap itself in the "data" extra, as the
                    // return-data request in startCrop asked.
                    bitmap = extras != null ? extras.getParcelable("data") : null;
                    if (bitmap != null) {
                        try {
                            fos = new FileOutputStream(cropOutputUri.getPath());
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                fos.close();
                            } catch (Throwable t) {}
                        }
                        // Recycled only after compress has written it, which frees its pixels; the
                        // bitmap cannot be used after this.
                        bitmap.recycle();
                        System.out.println("finish crop: " +
                                cropOutputUri.getPath());
                        // Native gets the saved file's path under imageCode; without a bitmap
                        // in the extras nothing is saved or sent.
                        NativeHelper.putData(
                                PlatformBridge.imageCode,
                                cropOutputUri.getPath());
                    }
                    break;

                case REQUEST_CROP:
                    Runtime.getRuntime().gc();
                    String croppedPath = Environment
                            .getExternalStorageDirectory() + "/" +
                            System.currentTimeMillis() + ".jpg";
                    cropOutputUri = Uri.fromFile(new File(croppedPath));
                    // Unlike the legacy branch, this one reads a Uri from the "output" extra and
                    // decodes it through the content resolver.
                    Uri cropResultUri = data
                            .getParcelableExtra("output");
                    Bitmap croppedBitmap = null;
                    try {
                        croppedBitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), cropResultUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (croppedBitmap != null) {
                        FileOutputStream croppedOut = null;
                        try {
                            croppedOut = new FileOutputStream(cropOutputUri.getPath());
                            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, croppedOut);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                croppedOut.close();
                            } catch (Throwable t) {}
                        }
                        croppedBitmap.recycle();
                        System.out.println("finish crop: " +
                                cropOutputUri.getPath());
                        // The path is sent to native under imageCode, as in the legacy branch; if
                        // decoding failed, nothing is saved or sent.
                        NativeHelper.putData(
                                PlatformBridge.imageCode,
                                cropOutputUri.getPath());
                    }
                    break;

                default:
                    // Unknown request code
                    break;
            }
        }
    }

    // --- Activity Lifecycle ---

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        applyFullscreen();
        loadView();
        // From here on, static helpers can reach this activity. getAndroidId is called below, so
        // this assignment must stay before the platform messages.
        instance = this;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        MainActivity.screenWidth = metrics.widthPixels;
        MainActivity.screenHeight = metrics.heightPixels;

        // Initialize facebookManager
        this.facebookManager = FacebookManager.getInstance();
        this.facebookManager.init(this);
        this.facebookManager.setListener(new FacebookResultHandler(this));

        // Get app version
        String appVersion = "1.0";
        try {
            // If the package lookup fails, native receives the fallback "1.0".
            appVersion = MainActivity.instance.getPackageManager()
                    .getPackageInfo(MainActivity.instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Send platform info to native
        PlatformBridge.putMessage(3, appVersion);
        PlatformBridge.putMessage(0, DeviceIdManager.getDeviceId("vbcfgfile", getAndroidId()));
        // Sends "0" when the default language code contains "vi" and "1" otherwise; for example
        // "en" gives "1".
        PlatformBridge.putMessage(4, Locale.getDefault().getLanguage().toLowerCase().indexOf("vi") >= 0 ? "0" : "1");
        PlatformBridge.putMessage(2, getPackageName());
        PlatformBridge.putMessage(1, "");
        PlatformBridge.putMessage(20, getDeviceName());

        // Initialize billing
        try {
            // If construction throws, billingHelper stays null; onDestroy and onOrdersReceived
            // check for that.
            billingHelper = new BillingHelper(this, "");
            billingHelper.startSetup(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A task queued by runWhenReady before any instance existed runs here, after the platform
        // messages and the start of billing setup.
        if (pendingReadyTask != null) {
            pendingReadyTask.run();
        }

        StartupTask.start();

        Intent intent = getIntent();
        String params = intent.getStringExtra("params");
        // Launch parameters are passed to LaunchParamsTask one second later, through the handler.
        if (params != null) {
            handler.postDelayed(new LaunchParamsTask(this, params),
                    1000L);
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        return new GameSurfaceView(this, this);
    }

    @Override
    protected void onDestroy() {
        System.out.println("activity destroy");
        super.onDestroy();
        if (billingHelper != null) {
            try {
                // Disposal errors are ignored and the field is cleared either way, so
                // onOrdersReceived skips any results that arrive later.
                billingHelper.dispose();
            } catch (Exception e) {}
            billingHelper = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Only the volume keys are handled, adjusting the music stream with the volume UI shown.
        // Every other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
            consumed = true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
            consumed = true;
        }
        return consumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.facebookManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeTask != null) {
            resumeTask.run();
            // Cleared after running, so a task that is set once runs on just one resume.
            resumeTask = null;
        }
        this.facebookManager.onResume();
    }

    @Override
    protected void onStart() {
        System.out.println("Start");
        super.onStart();
    }

    @Override
    protected void onStop() {
        System.out.println("Stop");
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Applied again on each focus gain, because the system bars can come back while
            // another window holds focus.
            applyFullscreen();
        }
    }
}

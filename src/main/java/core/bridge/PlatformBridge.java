/*
 * Receives numbered commands from the native game and answers under numbered result codes through
 * NativeHelper.putData. onNativeCommand moves each command onto the UI thread inside a
 * NativeCommandRunnable, and the static helpers here do the platform side of some commands. The
 * in-app web page is built once per activity and kept in static fields, so later addresses reuse
 * the same dialog, WebView and indicators.
 */
package core.bridge;

import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import core.global.util.NativeHelper;

import java.io.File;
import java.util.Calendar;

/**
 * Entry points between the native game and the platform: the command entry the game calls, the
 * result codes it reads, and the platform services behind its commands.
 */
public final class PlatformBridge {

    /** Result code for the picked and cropped image's path. */
    public static final int imageCode = 8;
    /** Result code for an owned purchase. */
    public static final int purchaseCode = 19;
    /** Result code for the location. */
    public static final int locationCode = 30;

    /** The one in-app web page, kept and shown again for the next address. */
    private static FullscreenDialog webDialog;
    private static WebView webView;
    private static View loadingView;
    private static View progressView;

    /**
     * Called by the native game, on its own thread: the command runs on the UI thread.
     */
    public static void onNativeCommand(int code, String firstArg, String secondArg,
            String thirdArg) {
        // Views and dialogs must be touched on the UI thread, so the command is posted rather than
        // run on the caller's thread.
        MainActivity.instance.runOnUiThread(
                new NativeCommandRunnable(code, firstArg, secondArg, thirdArg));
    }

    /**
     * Forwards code and text unchanged to NativeHelper.putData; the package's tasks and listeners
     * use it to send results.
     */
    public static void putMessage(int code, String text) {
        NativeHelper.putData(code, text);
    }

    static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) MainActivity.instance
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Opens address in the in-app web page. The second and third arguments are not used.
     */
    static void onRouterCalled(String address, String secondArg, String thirdArg) {
        MainActivity act = MainActivity.instance;
        // The page is rebuilt when none exists yet or when it was made for an earlier activity
        // instance, since its views hold that activity as their context.
        if (webView == null || webView.getContext() != act) {
            FrameLayout layout = new FrameLayout(act);
            webView = new WebView(act);
            // Child order matters: web view 0, loading icon 1, progress bar 2, back button 3.
            layout.addView(webView);
            ImageView loading = new ImageView(act);
            loading.setImageResource(android.R.drawable.ic_popup_sync);
            layout.addView(loading, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
            loadingView = loading;
            progressView = new ProgressBar(act);
            layout.addView(progressView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
            Button back = new Button(act);
            back.setText("Back");
            layout.addView(back, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            webDialog = new FullscreenDialog(act, layout);
            // The back button gets the same view and dialog that this block just built.
            back.setOnClickListener(new WebBackClickListener(webView, webDialog));
            webView.getSettings().setJavaScriptEnabled(true);
            // The client receives the two indicators so it can hide them once a page finishes
            // loading.
            webView.setWebViewClient(new LoadingWebViewClient(loadingView, progressView));
        }
        // Every call shows both indicators again, since an earlier load left them hidden.
        loadingView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        // Example: spins 0 to 360 degrees around the icon's center once per 1000 ms, repeating
        // without end, at even speed.
        RotateAnimation spin = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setInterpolator(new LinearInterpolator());
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        loadingView.startAnimation(spin);
        webView.loadUrl(address);
        webDialog.show();
    }

    /**
     * Shows a date picker set to today; the date set reaches native under -1033.
     */
    static void showDatePicker(String separator) {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero based, the same base DatePickerDialog takes, so today is
        // preselected without adjustment.
        DatePickerDialog dialog = new DatePickerDialog(MainActivity.instance,
                new DatePickerListener(separator), today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    static void shareImage(String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The file is shared as a file URI through a chooser, so the user picks the target app
        // each time.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        MainActivity.instance.startActivity(Intent.createChooser(share, "Share image"));
    }
}

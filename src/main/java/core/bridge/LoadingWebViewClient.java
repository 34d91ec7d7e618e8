/*
 * WebView client that hides the loading and progress views once a page finishes, and keeps every
 * link navigation inside the same WebView.
 */
package core.bridge;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client with loading
 *
 */

final class LoadingWebViewClient extends WebViewClient{
	
	final View loadingView;
	final View progressView;
	
	LoadingWebViewClient(View loadingView, View progressView) {
		this.loadingView = loadingView;
		this.progressView = progressView;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		// Runs for every finished page, including later navigations; nothing in this class shows
		// the views again.
		loadingView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url){
		// Loading the URL here and returning true tells the WebView the app handled it, so no
		// external browser is launched.
		webView.loadUrl(url);
		return true;
	}
}

// Stand-in for the AdvancedWebView library's WebView: a WebView that reports page start/finish/error
// and downloads to its Listener, and sends extra headers with loadUrl.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class AdvancedWebView extends WebView {

    /** Hears the page life cycle and downloads. */
    public interface Listener {
        /** A page started loading. */
        void onPageStarted(String url, Bitmap favicon);

        /** A page finished loading. */
        void onPageFinished(String url);

        /** A page failed to load. */
        void onPageError(int errorCode, String description, String failingUrl);

        /** A download was requested. */
        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
               String contentDisposition, String userAgent);

        /** An external page was requested. */
        void onExternalPageRequest(String url);
    }

    private final Map<String, String> headers = new HashMap<>();
    private Listener listener;
    private boolean clientSet;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener (the activity is not needed here); it hears events from now on. */
    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
        if (!clientSet) {
            setWebViewClient(null);
        }
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (this.listener != null) {
                String name = URLUtil.guessFileName(url, contentDisposition, mimeType);
                this.listener.onDownloadRequested(url, name, mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    /** Adds a header sent with every loadUrl(String). */
    public void addHttpHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        if (headers.isEmpty()) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, new HashMap<>(headers));
        }
    }

    /** Destroys the view (removing it from its parent first). */
    public void onDestroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    /**
     * An activity result for this view. The stand-in opens no file chooser, so there is no pending
     * upload to hand the result to.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Back: goes back and returns false when it can, else returns true (the activity may close). */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /** Whether third-party cookies are accepted for this view. */
    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    /** Wraps the client so the listener still hears page start, finish and errors. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        clientSet = clientSet || client != null;
        super.setWebViewClient(new ListeningClient(client));
    }

    private final class ListeningClient extends WebViewClient {
        private final WebViewClient wrapped;

        ListeningClient(WebViewClient wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return wrapped != null && wrapped.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return wrapped != null && wrapped.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onPageStarted(url, favicon);
            }
            if (wrapped != null) {
                wrapped.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageFinished(url);
            }
            if (wrapped != null) {
                wrapped.onPageFinished(view, url);
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (listener != null) {
                listener.onPageError(errorCode, description, failingUrl);
            }
            if (wrapped != null) {
                wrapped.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame() && listener != null) {
                listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            }
            if (wrapped != null) {
                wrapped.onReceivedError(view, request, error);
            }
        }
    }
}

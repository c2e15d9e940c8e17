/*
 * Shows the app's web portal in a WebView and sends the user to the offline screen whenever a
 * connectivity check fails. Link clicks go through mywebClient, which loads http and https links
 * itself, counts them in backSteps, unlocks rotation on video-player pages and hands special links
 * to a native player or the share sheet. The Back key reads the same counter: at zero it asks
 * whether to exit, otherwise it steps the WebView back and applies the orientation rule again for
 * the page it returns to. myChrome takes over the window when a page shows its own fullscreen view
 * and forces landscape until that view is hidden.
 */
package com.velnevia.sktv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MainActivity extends AppCompatActivity {
    SwipeRefreshLayout swipeRefreshLayout;
    private WebView mywebview;
    /**
     * Start page loaded by onCreate. Its trailing-slash form is one of the URLs that reset
     * backSteps to 0.
     */
    String url="https://app.portal.example/";

    String weburl="http://media.stream.example/trailer";
    /**
     * Counts link navigations since the home page was last reached. 0 makes Back show the exit
     * dialog, and any other value makes Back step the WebView back and subtract one.
     */
    public int backSteps=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Locks the activity to the rotation the display has right now. Link handling unlocks it
        // later, but only on video-player pages.
        screen_orientation(0);
        swipeRefreshLayout = findViewById(R.id.swipe);
        mywebview=findViewById(R.id.webView1);
        // When the app starts offline, the offline screen is opened and the WebView is left
        // without clients or settings.
        if(!DetectConnection.checkInternetConnection(MainActivity.this))
        {
            Intent intent=new Intent(MainActivity.this, nointernet.class);
            startActivity(intent);
        }
        else
        {
            // mywebClient intercepts every link, so after this first load all navigation passes
            // through its shouldOverrideUrlLoading.
            mywebview.setWebViewClient(new mywebClient());
            mywebview.setWebChromeClient(new myChrome());
            mywebview.loadUrl(url);
            WebSettings set=mywebview.getSettings();
            set.setJavaScriptEnabled(true);
            set.setSupportZoom(false);
            set.setDomStorageEnabled(true);
            set.setMediaPlaybackRequiresUserGesture(false);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh checks connectivity first, so an offline pull opens the offline
                // screen instead of reloading.
                if (!DetectConnection.checkInternetConnection(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, nointernet.class);
                    startActivity(intent);
                } else {
                    swipeRefreshLayout.setRefreshing(true);
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(false);
                            mywebview.reload();
                        }
                    }, 2000);
                }
            }
        });
        //this is only for the loading color
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark),
                getResources().getColor(android.R.color.holo_red_dark));

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        View decorView = getWindow().getDecorView();
        // Landscape hides the status and navigation bars. Portrait sets only LAYOUT_STABLE, which
        // replaces the hiding flags and brings the bars back. Any other orientation value leaves
        // the flags as they were.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

    }




    /**
     * A flag of 1 frees rotation. Any other value locks the activity to the display's current
     * rotation.
     */
    public void screen_orientation(int orientationFlag)
    {
        if(orientationFlag==1)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else
        {
            int rotation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getRotation();
            int tempOrientation = getRequestedOrientation();

            // Example: a display turned 90 degrees gives SCREEN_ORIENTATION_LANDSCAPE, and one
            // turned 270 gives REVERSE_LANDSCAPE. tempOrientation starts from the current request,
            // so a rotation value that matches no case leaves the request unchanged.
            switch (rotation) {
                case Surface.ROTATION_0:
                    tempOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    tempOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    tempOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    tempOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
            }
            setRequestedOrientation(tempOrientation);
        }
    }
    @Override
    public void onBackPressed() {
        // Back pressed while offline opens the offline screen and neither exits nor navigates.
        if(!DetectConnection.checkInternetConnection(MainActivity.this))
        {
            Intent intent=new Intent(MainActivity.this, nointernet.class);
            startActivity(intent);
        }
        else {

            // At 0 the user is taken to be on the home page. "Yes" finishes every activity in the
            // task's affinity group, and cancelling the dialog keeps the app open.
            switch (backSteps) {
                case 0:
                    final AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setTitle("EXIT")
                            .setMessage("Are you sure. You want to close this app?")
                            .setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finishAffinity(); //When Yes is clicked, app is terminated
                                }
                            })
                            .create();


                    // The positive button is styled inside onShow because the dialog builds its
                    // button views only when it is shown.
                    alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button btn=alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            btn.setBackgroundColor(Color.GRAY);
                            btn.setTextColor(Color.WHITE);
                            btn.setTextSize(18);


                        }
                    });
                    alertDialog.show();

                    break;
                default:
                    // Example: from the home page, two links set backSteps to 2. The first Back
                    // makes it 1 and returns one page, the second makes it 0, and the next Back
                    // asks to exit.
                    backSteps = backSteps-1;
                    // The page Back goes to is read before goBack, which navigates asynchronously.
                    WebBackForwardList history = mywebview.copyBackForwardList();
                    // Gets the entry before the current one. At index 0 this asks for -1 and gets
                    // null, so the current page's original URL is used instead.
                    WebHistoryItem backItem = history.getItemAtIndex(history.getCurrentIndex()-1);
                    String backUrl = backItem != null ? backItem.getOriginalUrl() : mywebview.getOriginalUrl();
                    mywebview.goBack();
                    // Orientation is reset and then locked to the current rotation, the same as
                    // for a link click.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    screen_orientation(0);
                    // Rotation is unlocked again only when the page being returned to is a video
                    // player.
                    if(backUrl.endsWith("videoplayer.php") ||
                            backUrl.endsWith("newvideoplayer.php")
                    ){
                        screen_orientation(1);
                    }

            }
        }
    }

    /**
     * Each callback checks connectivity again and opens the offline screen when it fails.
     * shouldOverrideUrlLoading also decides how each link is loaded.
     */
    public class mywebClient extends WebViewClient
    {
        View fullscreen = null;

        /**
         * Newer overload of the error callback; it calls super first, then checks connectivity.
         */
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if(!DetectConnection.checkInternetConnection(MainActivity.this))
            {
                Intent intent=new Intent(MainActivity.this, nointernet.class);
                startActivity(intent);
            }
        }


        /**
         * Always returns true, so the WebView never loads a link on its own. http and https links
         * are loaded through view.loadUrl, file links step back, and links with any other scheme
         * are dropped.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if(!DetectConnection.checkInternetConnection(MainActivity.this))
            {
                Intent intent=new Intent(MainActivity.this, nointernet.class);
                startActivity(intent);
            }
            else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                screen_orientation(0);
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // The counter goes up for every web link. It drops back to 0 for the home page
                    // or a URL ending in Loadpage, so Back from those pages asks to exit.
                    backSteps++;
                    if(url != null && (url.endsWith("portal.example")||url.endsWith("portal.example/")||url.endsWith("Loadpage"))) {
                        backSteps=0;
                    }

                    // Video-player pages free rotation so the video can turn to landscape; every
                    // other link keeps the lock set above.
                    if(url != null && (url.endsWith("videoplayer.php")||url.endsWith("newvideoplayer.php"))) {
                        screen_orientation(1);
                    }
                    // The link is loaded in the WebView before the special endings below are
                    // checked, so a player link or share link still opens as a page too.
                    view.loadUrl(url);
                    // Links ending in "xmnpp" carry a video link that is played in the native player
                    if (url != null && url.endsWith("xmnpp")){
                        // Example: a URL ending in ?vlnk=V&&xtra=1xmnpp gives "V", the text after
                        // the first vlnk= cut at the first &&xtra. That value is shown in a toast
                        // and passed to PlayerActivity as the vlink extra.
                        String[] separated = url.split("vlnk=");
                        String videoLink = separated[1];
                        String[] separated1= videoLink.split("&&xtra");
                        videoLink = separated1[0];
                        Toast.makeText(MainActivity.this, videoLink, Toast.LENGTH_LONG).show();
                        Intent intent=new Intent(MainActivity.this, PlayerActivity.class);
                        intent.putExtra("vlink", videoLink);
                        startActivity(intent);
                    }
                    else if (url != null && url.endsWith("share")){
                        // A link ending in "share" opens the system chooser with fixed plain text
                        // that promotes the app.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Download STREAMBOX OTT App \n https://play.google.com/store/apps/details?id=com.velnevia.sktv");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                    }

                } else if (url != null && url.startsWith("file://")) {
                    // A file link, such as a bundled page, sends the WebView back instead of being
                    // loaded.
                    view.goBack();
                }

            }
            return true;
        }



        /**
         * Connectivity is checked when each page starts loading.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(!DetectConnection.checkInternetConnection(MainActivity.this))
            {
                Intent intent=new Intent(MainActivity.this, nointernet.class);
                startActivity(intent);
            }
        }

        /**
         * Connectivity is checked again when the page finishes, which catches a connection lost
         * during the load.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(!DetectConnection.checkInternetConnection(MainActivity.this))
            {
                Intent intent=new Intent(MainActivity.this, nointernet.class);
                startActivity(intent);
            }
        }

        /**
         * Older overload of the error callback. It does not call super and only checks
         * connectivity.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if(!DetectConnection.checkInternetConnection(MainActivity.this))
            {
                Intent intent=new Intent(MainActivity.this, nointernet.class);
                startActivity(intent);
            }

        }

        /**
         * The handler is cancelled, so a page with a certificate error is not shown. The offline
         * screen opens only if the device is also offline.
         */
        public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
            if(!DetectConnection.checkInternetConnection(MainActivity.this))
            {
                Intent intent=new Intent(MainActivity.this, nointernet.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows a page's fullscreen view, such as HTML5 video, over the whole decor view. mCustomView
     * and mCustomViewCallback are set together on show and cleared together on hide.
     */
    private class myChrome extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        myChrome() {}

        /**
         * With no fullscreen view it returns null; otherwise it returns a bitmap decoded from an
         * app resource.
         */
        public Bitmap getDefaultVideoPoster()
        {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        /**
         * Undoes onShowCustomView: it detaches the view, forces portrait, restores the saved
         * system UI flags and tells WebView the view is gone.
         */
        public void onHideCustomView()
        {
            ((FrameLayout)getWindow().getDecorView()).removeView(this.mCustomView);
            MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        /**
         * A request that arrives while a view is already shown hides the current one and returns
         * without showing the new one.
         */
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            if (this.mCustomView != null)
            {
                onHideCustomView();
                return;
            }
            MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.mCustomView = view;
            // The flags are saved before they are changed so that onHideCustomView can restore
            // them. After the view is added, the immersive set below replaces the first set.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            this.mOriginalOrientation = MainActivity.this.getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout)getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

    }
}

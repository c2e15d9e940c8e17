package com.velnevia.sktv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown while there is no connection. It polls until the connection returns and then opens
 * MainActivity again.
 */
public class nointernet extends AppCompatActivity {
    private WebView mywebview;
    String url="file:///android_asset/ni.html";
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nointernet);


        mywebview=findViewById(R.id.webView_1);

        mywebview.loadUrl(url);
        refresh();

    }

    /**
     * Checks once a second, until a connection is found or the screen is destroyed.
     */
    public void refresh()
    {
        if(!DetectConnection.checkInternetConnection(nointernet.this))
        {
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    refresh();
                }
            },1000);

        }
        else {
            // Starts a new MainActivity and finishes this one, so Back does not return to it.
            Intent intent = new Intent(nointernet.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}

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
public class nointernet extends AppCompatActivity {      private WebView mywebview;
    String url="file:///android_asset/ni.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nointernet);


        mywebview=(WebView)findViewById(R.id.webView_1);

        mywebview.loadUrl(url);
        refresh();

    }

    /**
     * Checks once a second with no limit, until a connection is found.
     */
    public void refresh()
    {
        if(!DetectConnection.checkInternetConnection(nointernet.this))
        {
            (new Handler()).postDelayed(new Runnable(){
                @Override
                public void run() {
                    refresh();
                }
            },1000);

        }
        else {
            // Starts a new MainActivity without finishing this one, so both stay on the back
            // stack.
            Intent intent = new Intent(nointernet.this, MainActivity.class);
            startActivity(intent);
        }
    }

}

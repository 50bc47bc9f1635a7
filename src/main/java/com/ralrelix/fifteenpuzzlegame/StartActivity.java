/*
 * Shows the start screen full screen without a title bar and sends taps on its two image views to
 * one shared StartClickListener, which receives this activity.
 */
package com.ralrelix.fifteenpuzzlegame;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import base.BaseActivity;

import app.game.StartClickListener;

// Choice mode game start activity =====================================================================
 public class StartActivity extends BaseActivity {
     public static final int DEFAULT_MODE = 0;

     @Override
     public final void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // requestWindowFeature has to run before setContentView, so the title and fullscreen
         // window setup comes first.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
         setContentView(R.layout.activity_start);

         ImageView _4Neighbors = (ImageView) findViewById(R.id.ivStart_BtnVerHor);
         ImageView _8Neighbors = (ImageView) findViewById(R.id.ivStart_BtnHorse);

         StartClickListener listener = new StartClickListener(this);
         _4Neighbors.setOnClickListener(listener);
         _8Neighbors.setOnClickListener(listener);
     }
}

/*
 * Splash screen that shows the launch layout, then after one second starts AppActivity and
 * finishes itself, so the splash is not left on the back stack.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.almevia.p16gcn.aligames.R;

public class LaunchActivity extends Activity{
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Stored statically; the delayed Runnable finishes whichever instance was assigned here last.
    sLaunchActivity = this;
    setContentView(R.layout.activity_launch);
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
       @Override
       public void run() {
          Intent localIntent = new Intent(LaunchActivity.this, AppActivity.class);
          LaunchActivity.this.startActivityForResult(localIntent, 0);
          sLaunchActivity.finish();
       }
    }, 1000);
  }

  public static LaunchActivity sLaunchActivity = null;
}

package org.cocos2dx.lua;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.almevia.p16gcn.aligames.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, started by LaunchActivity after the splash.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UC hands a game it launches its pull-up info as the intent's data.
        MyPlatform.PlatformInit(this, getIntent().getDataString());

        // Polls the push server every sTimeInterval seconds; PollingService only asks while the game is in the background.
        PollingConfig.sNotifyServerUrl = getString(R.string.notify_url);
        // The alarm starts PollingService, not this activity, so it keeps firing after the game
        // leaves the foreground.
        Intent intent = new Intent(this, PollingService.class);
        intent.setAction(PollingService.ACTION);
        // The same request code and intent give back the same PendingIntent on every onCreate, so
        // setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The 1000L makes this a long product: 600 s gives 600000 ms.
        long interval = PollingConfig.sTimeInterval * 1000L;
        // ELAPSED_REALTIME does not wake a sleeping device. The first poll comes one interval
        // after start, not at once.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyPlatform.PlatformOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyPlatform.PlatformOnPause(this);
    }
}

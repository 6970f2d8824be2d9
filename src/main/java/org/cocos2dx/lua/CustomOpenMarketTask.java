package org.cocos2dx.lua;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

class CustomOpenMarketTask implements Runnable {
    final CustomRateGoodListener outer;

    CustomOpenMarketTask(CustomRateGoodListener customRateGoodListener) {
        this.outer = customRateGoodListener;
    }

    @Override
    public void run() {
        // Tries a market: link first. When nothing resolves it, opens the Play Store web page with
        // the same fixed reviewId parameter as OpenMarketTask.
        Uri marketUri = Uri.parse("market://details?id=" + AppUtils.getPackageName());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(marketUri);

        PackageManager packageManager = AppActivity.getContext().getApplicationContext().getPackageManager();
        if (intent.resolveActivity(packageManager) != null) {
            MyPlatform.mAppActivity.startActivity(intent);
        }else {
            marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + AppUtils.getPackageName() + "&reviewId=Z3A6QU9xcFRPRklYNmpTbHhsaDNWa2hQaGNlTkFKcTNBbG9TN1gyOUdmRktIMWxyTnI5NVA4TUk5MG90UmNtd21WZzdyVFZFdm1PbUZOa2d0SnF0WktTSGc");
            intent.setData(marketUri);
            MyPlatform.mAppActivity.startActivity(intent);
        }
    }
}

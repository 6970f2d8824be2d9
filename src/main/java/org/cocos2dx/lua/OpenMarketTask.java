package org.cocos2dx.lua;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

class OpenMarketTask implements Runnable {
    final RateGoodListener outer;

    OpenMarketTask(RateGoodListener rateGoodListener) {
        this.outer = rateGoodListener;
    }

    @Override
    public void run() {
        // Prefers a market: link. When no app resolves it, falls back to the Play Store web page,
        // which also carries a fixed reviewId parameter.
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

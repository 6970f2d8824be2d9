/*
 * Builds and shows the rating dialog with caller-supplied texts; AppUtils.rateApp2 posts it to the
 * UI thread. All three buttons get a listener holding the same luaFunc. Pressing positive (later)
 * sends Lua "close", negative (good) sends "yes" and opens the store, and neutral sends
 * "feedback".
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.view.WindowManager;

class CustomRateDialogTask implements Runnable {
    private final String title;
    private final String msg;
    private final String laterBtn;
    private final String goodBtn;
    private final String badBtn;
    private final int luaFunc;

    CustomRateDialogTask(String title, String msg, String laterBtn, String goodBtn, String badBtn, int luaFunc) {
        this.title = title;
        this.msg = msg;
        this.laterBtn = laterBtn;
        this.goodBtn = goodBtn;
        this.badBtn = badBtn;
        this.luaFunc = luaFunc;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyPlatform.mAppActivity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(laterBtn,new CustomRateLaterListener(this, luaFunc));
        builder.setNegativeButton(goodBtn,new CustomRateGoodListener(this, luaFunc));
        builder.setNeutralButton(badBtn,new CustomRateFeedbackListener(this, luaFunc));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The height is set to WRAP_CONTENT after show(), once the window is displayed, so the
        // dialog fits its content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }
}

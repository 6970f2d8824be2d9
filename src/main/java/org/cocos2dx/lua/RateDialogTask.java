/*
 * Fixed-text rating dialog shown by the deprecated AppUtils.rateApp, with built-in Chinese title,
 * message and labels. Button wiring matches CustomRateDialogTask: positive sends "close", negative
 * sends "yes" and opens the store, neutral sends "feedback". Height is set to WRAP_CONTENT after
 * show().
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.view.WindowManager;

class RateDialogTask implements Runnable {
    private final int luaFunc;

    RateDialogTask(int luaFunc) {
        this.luaFunc = luaFunc;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyPlatform.mAppActivity);
        builder.setTitle("你真厉害");
        builder.setMessage("如果玩得开心，请给我们一点鼓励，如果不开心，请告诉我们为什么，谢谢你。O(∩_∩)O~");
        builder.setPositiveButton("以后再说",new RateLaterListener(this, luaFunc));
        builder.setNegativeButton("五星好评",new RateGoodListener(this, luaFunc));
        builder.setNeutralButton("不爽吐槽",new RateFeedbackListener(this, luaFunc));
        AlertDialog dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }
}

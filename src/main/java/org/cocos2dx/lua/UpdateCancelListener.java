/*
 * Handles the update dialog's positive button, labelled 取消. A force above zero finishes the
 * activity. Zero or less queues UpdateContinueTask on the GL thread, so the continuation runs with
 * an empty string.
 */
package org.cocos2dx.lua;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateDialogTask outer;
    private final int force;
    private final AppActivity appActivity;
    private final int sLuaFuncContinue;

    UpdateCancelListener(UpdateDialogTask outer, int force, AppActivity appActivity, int sLuaFuncContinue) {
        this.outer = outer;
        this.force = force;
        this.appActivity = appActivity;
        this.sLuaFuncContinue = sLuaFuncContinue;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Example: force 1 finishes the activity and the continuation is not called; force 0 or -1
        // takes the continue path.
        if (force > 0) {
            appActivity.finish();
        } else {
            appActivity.runOnGLThread(new UpdateContinueTask(this, sLuaFuncContinue));
        }
    }
}

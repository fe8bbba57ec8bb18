/*
 * Sends a flower to one person through KankanApi on a task thread. It reports the result in a
 * send_star_flower broadcast that also echoes the isUserBehavior flag it was given.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.model.EmptyResult;
import com.bravovio.task.Task;

class SendFlowerTask extends Task {

    private int personId;
    private boolean isUserBehavior;

    public SendFlowerTask(Context mContext, int personId, boolean isUserBehavior) {
        this.mContext = mContext;
        this.personId = personId;
        this.isUserBehavior = isUserBehavior;
    }

    @Override
    protected void work() {
        // Any exception leaves the result null, which is broadcast as success false with no
        // message.
        EmptyResult emptyResult = null;
        try {
            KankanApi api = KankanApi.getInstance();
            emptyResult = api.sendFlower(personId);
        } catch (Exception e) {

        }

        Intent intent = new Intent("com.sysato.phone.intent.action.send_star_flower");
        Bundle bundle = new Bundle();
        if (emptyResult != null) {
            // A returned result may still report failure; its message is passed along in either
            // case.
            bundle.putBoolean("success", emptyResult.isSuccess());
            bundle.putString("send_flower_message", emptyResult.message);
        } else {
            bundle.putBoolean("success", false);
        }
        bundle.putBoolean("is_user_behavoier", isUserBehavior);
        intent.putExtras(bundle);

        mContext.sendBroadcast(intent);
    }


}

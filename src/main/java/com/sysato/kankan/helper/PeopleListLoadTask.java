/*
 * Fetches brief info for all directors and actors of a video in one KankanApi call. It caches the
 * result in PeopleLoader.peopleCache under the video id and announces it with a get_people_list
 * broadcast.
 */
package com.sysato.kankan.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sysato.kankan.api2.KankanApi;
import com.sysato.kankan.api2.exception.ApiException;
import com.sysato.kankan.model.DetailExtraInfo;
import com.sysato.kankan.model.PeopleInfo;
import com.sysato.kankan.model.VideoInfo;
import com.bravovio.task.Task;

class PeopleListLoadTask extends Task {

    private VideoInfo info;

    public PeopleListLoadTask(Context context, VideoInfo info) {
        super(context);
        this.info = info;
    }

    @Override
    protected void work() {
        if (info != null) {
            // Ids are joined with a trailing comma: directors [3] and actors [7, 9] give "3,7,9,".
            StringBuilder myType = new StringBuilder();
            if (info.directors != null) {
                for (PeopleInfo resultPeopleInfo : info.directors) {
                    myType.append(resultPeopleInfo.id).append(",");
                }
            }
            if (info.actors != null) {
                for (PeopleInfo resultPeopleInfo : info.actors) {
                    myType.append(resultPeopleInfo.id).append(",");
                }
            }
            // When the video has no people, nothing is requested and no broadcast is sent.
            if (myType.length() == 0) {
                return;
            }

            DetailExtraInfo simplePerson = null;

            try {
                KankanApi api = KankanApi.getInstance();
                simplePerson = api.getPeople(myType.toString());
            } catch (ApiException e) {
            }

            Intent intent = new Intent("com.sysato.phone.intent.action.get_people_list");
            Bundle bundle = new Bundle();
            // After an ApiException the broadcast is still sent, but without simple_people, and
            // nothing is cached.
            if (simplePerson != null) {
                PeopleLoader.peopleCache.put(info.videoId, simplePerson);
                bundle.putParcelable("simple_people", simplePerson);
            }
            intent.putExtras(bundle);

            mContext.sendBroadcast(intent);
        }
    }

}

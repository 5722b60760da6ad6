/*
 * Sends the record requests by posting the caller's JSON parameters through a SpringPostTask to a
 * URL taken from UrlFactory's services URL object. The two methods differ only in which URL getter
 * they call. Each call builds a new task and holds no state between calls.
 */
package com.eldelia.recoderactivity.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class RecordAct implements IRecordAct {

    @Override
    public void getEveryStudata(
            String callBackmethodName,
            Activity act,
            String jsonParams) {
        // The callback is named by a string, so it must exactly match a public method on the
        // activity that takes one String, as RecoderActivity's callbacks do.
        SpringPostTask springPostTask = new SpringPostTask(
                callBackmethodName, act);
        String url = UrlFactory.getInstance(act).getServicesURL()
                .benBanQingjia();
        // Arguments go in the order JSON body, then URL.
        springPostTask.execute(jsonParams, url);
    }

    @Override
    public void getPersonStudata(
            String callBackmethodName,
            Activity act,
            String jsonParams) {
        SpringPostTask springPostTask = new SpringPostTask(
                callBackmethodName, act);
        String url = UrlFactory.getInstance(act).getServicesURL()
                .singleStuqingjia();
        springPostTask.execute(jsonParams, url);
    }

}

/*
 * Issues the two visitor requests: each method binds a SpringPostTask to the activity and callback
 * method name and runs it with the JSON params first and the service URL second.
 */
package com.eldelia.FangkeSP.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class FangKeShengPi implements IFangKeShengPi {

  @Override
  public void getDataList(String callBackmethodName, Activity act, String parasms) {

    SpringPostTask task = new SpringPostTask(callBackmethodName, act);
    String url = UrlFactory.getInstance(act).getServicesURL().approvallist();
    task.execute(new String[] { parasms, url });

  }

  @Override
  public void getFangkeInfo(String callBackmethodName, Activity act, String parasms) {
    SpringPostTask task = new SpringPostTask(callBackmethodName, act);
    // Only the URL differs from getDataList: visitorInfo instead of approvallist.
    String url = UrlFactory.getInstance(act).getServicesURL().visitorInfo();
    task.execute(new String[] { parasms, url });
  }

}

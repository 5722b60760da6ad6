/*
 * Posts a password-change request. It hands the JSON body and the service's change-password URL to
 * a SpringPostTask, which reports back to the activity method named by callBackMethodName.
 */
package com.eldelia.xiugaimima.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class ChangePassword implements IChangePassword{

	@Override
	public void getChangePass(String callBackMethodName, Activity activity,
			String jsonParams) {
		SpringPostTask springPostTask = new SpringPostTask(callBackMethodName, activity);
		String url = UrlFactory.getInstance(activity).getServicesURL().changePass();
		springPostTask.execute(new String[] {jsonParams,url});
	
	}

}

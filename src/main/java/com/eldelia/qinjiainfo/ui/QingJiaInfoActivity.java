/*
 * Shows one leave request and lets the user revoke it or resubmit it. initSetData reads accountId
 * from the stored user message and studentId and leaid from the intent, then fetches the details.
 * getRecordInfoCallBack fills the views and shows the action bar only while the request is pending
 * approval. Both actions go through a confirmation dialog, and the index field carries the user's
 * choice into it. A confirmed revoke posts leaid and userid and closes on success, while a
 * confirmed modify opens QingjiaActivity and finishes this screen.
 */
package com.eldelia.qinjiainfo.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.main.model.LeixingAdapter;
import com.eldelia.mainteacherparent.model.ImageLoder;
import com.eldelia.qinjiainfo.control.QingjiainfoFactory;
import com.eldelia.teacherqingjiaactivity.ui.QingjiaActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 请假详情
 **/
public class QingJiaInfoActivity extends BaseActivity implements View.OnClickListener{

		private ImageView qingjiainfo_back;
		private TextView leixing_tv;
		private TextView day_tv;
		private TextView name_tv;
		private TextView startdate_tv;
		private TextView endDate_tv;
		private TextView shenpizhuangtai_tv;
		private String accountId;
		private String studentId;
		private String leaid;
		private String zhuantai;
		private TextView chexiao_tv;
		private TextView congxin_tv;
		private ImageView studentphoto_info;
		private LinearLayout chexiao_ll,congxin_ll;
		/**
		 * 0：表示撤销
		 * 1：表示重新修改
		 */
		private String index = "-1";
		/**
		 * The dialog is kept in a field so the confirm handler and isRevocationCallBack can cancel
		 * it. Each call to MyAlertDialot replaces it.
		 */
		private Dialog dialog;
		private Button quxiao_btn;
		private Button queren_btn;
		private TextView guanbi;
		private TextView vclid_tv;
		private String name;
		private String picUrl;
		private List<String> dataList_leixing;
		private LeixingAdapter leixing_adapter;
		private ListView leixing_lv;
		private LinearLayout bottom_ll;
		private LinearLayout cuiban_ll;
		
		@Override
		public void initSetContentView() {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.qingjiainfo);
		}

		@Override
		public void initBindWidget() {
			qingjiainfo_back = (ImageView) findViewById(R.id.qingjiainfo_back_img);
			chexiao_tv = (TextView) findViewById(R.id.chexiao_tv);
			congxin_tv = (TextView) findViewById(R.id.congxin_tv);
			shenpizhuangtai_tv = (TextView) findViewById(R.id.shenpizhuangtai_tv);
			chexiao_ll = (LinearLayout) findViewById(R.id.chexiao_ll);
			congxin_ll = (LinearLayout) findViewById(R.id.congxin_ll);
			leixing_tv = (TextView) findViewById(R.id.leixing_tv);
			day_tv = (TextView) findViewById(R.id.day_tv);
			name_tv = (TextView) findViewById(R.id.name_tv);
			startdate_tv = (TextView) findViewById(R.id.startdate_tv);
			endDate_tv = (TextView) findViewById(R.id.endDate_tv);
			bottom_ll = (LinearLayout) findViewById(R.id.bottom_ll);
		}

		@Override
		public void initSetListener() {
			qingjiainfo_back.setOnClickListener(this);
			chexiao_ll.setOnClickListener(this);
			congxin_ll.setOnClickListener(this);
		}
		

		@Override
		public void initSetData() {
			String userMessage = SystemConfigFactory.getInstance(this)
					.getSystemConfig().getUserMessage();
			if (StringUtils.isNotBlank(userMessage)) {
				Map map = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
				accountId = MapUtils.getString(map, "accountId");
			}
			// The starting intent must carry extras with studentId and leaid, because getString is
			// called on the bundle with no null check.
			Bundle b = getIntent().getExtras();
			studentId = b.getString("studentId");
			leaid = b.getString("leaid");
			// This view is bound here, before getRecordInfo, because the reply handler loads the
			// student photo into it.
			studentphoto_info = (ImageView) findViewById(R.id.studentphoto_info);
			getRecordInfo();
		}
		/**
		 * 获取请假详情
		 */
		public void getRecordInfo(){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("stuid", studentId);
			map.put("leaid", leaid);
			map.put("count", "0");
			map.put("userid", accountId);
			String jsonParams = JsonUtils.toJson(map);
			// The detail reply is delivered to getRecordInfoCallBack by name.
			QingjiainfoFactory.getQingjiaInfo().getQingjiainfo("getRecordInfoCallBack",this,jsonParams);
		}
		
		public void getRecordInfoCallBack(String json){
			Map<String, Object> packet = JsonUtils.fromJsonToHashMap(json);
			int code = MapUtils.getIntValue(packet, "resultCode");
			if(code==0){
				String messageJson = MapUtils.getString(packet, "resultContent", "");
				if(StringUtils.isBlank(messageJson)){
					Toast.makeText(this, "服务器链接失败！", Toast.LENGTH_LONG).show();
				}else{
					Map<String,Object> result = new HashMap<String,Object>(JsonUtils.fromJsonToHashMap(messageJson));
					int resultcode = MapUtils.getIntValue(result, "resultcode");
					if(resultcode==1){
						// Only the first row of stulist is used. leaid is replaced with the
						// server's value, which is what both revoke and modify send later.
						List<Map<String,Object>>  stulist = (List<Map<String,Object>>)MapUtils.getObject(result, "stulist","");
						Map<String,Object> leave = stulist.get(0);
						leixing_tv.setText(MapUtils.getString(leave, "leatype"));
						day_tv.setText(MapUtils.getString(leave, "daynum"));
						startdate_tv.setText(MapUtils.getString(leave, "starttime"));
						endDate_tv.setText(MapUtils.getString(leave, "endtime"));
						leaid = MapUtils.getString(leave, "leaid");
						name = MapUtils.getString(leave, "stuname");
						name_tv.setText(name);
						shenpizhuangtai_tv.setText(MapUtils.getString(leave, "leastate"));
						String stupic = MapUtils.getString(leave, "stupic");
						String leastate = MapUtils.getString(leave, "leastate");
						ImageLoder loder = new ImageLoder();
						studentphoto_info.setTag(stupic);
						loder.showImageByAsyncTask(studentphoto_info, stupic);
						// leastate must be non-null here. Only the pending-approval status shows
						// the revoke/modify bar, and every other status hides it.
						if(leastate.equals("审批中")){
							bottom_ll.setVisibility(View.VISIBLE);
						}else{
							bottom_ll.setVisibility(View.GONE);
						}
					}else{
						Toast.makeText(QingJiaInfoActivity.this, "查询失败！", Toast.LENGTH_LONG).show();
					}
				}
			}else{
				Toast.makeText(this, "联网失败！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onClick(View v) {
			// The three checks are independent. Each action button sets index before opening the
			// dialog, so the dialog sees the current choice.
			if(v==qingjiainfo_back){
				finish();
			}
			if(v==chexiao_ll){
				index="0";
				MyAlertDialot();//弹出撤销的对话框
			}
			if(v==congxin_ll){
				index="1";
				MyAlertDialot();//弹出撤销的对话框
			}
			
		}
		/**
		 * 自定义Dialog
		 */
		 public void MyAlertDialot(){
			 AlertDialog.Builder builder  = new AlertDialog.Builder(this);
			 RelativeLayout vcinfowindows = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_chexiao, null);
			 quxiao_btn = (Button) vcinfowindows.findViewById(R.id.quxiao_btn);
			 queren_btn = (Button)vcinfowindows.findViewById(R.id.queren_btn);
			 guanbi = (TextView)vcinfowindows.findViewById(R.id.guanbi_tv);
			 vclid_tv = (TextView)vcinfowindows.findViewById(R.id.vclid_tv);
			 TextView tv_content = (TextView) vcinfowindows.findViewById(R.id.tv_vclid);
				// The message follows index. When index is neither "0" nor "1", the layout's
				// default text stays.
				if(index.equals("0")){
					tv_content.setText("确定撤销该请假申请？");
				}else if(index.equals("1")){
					tv_content.setText("点击修改后，当前审批将自动撤销，确定继续？");
				}
				
			 builder.setView(vcinfowindows);
			 // show() both builds and displays the dialog. The listeners below are attached after
			 // it is already visible.
			 dialog = builder.show();
			 // The close and cancel controls only dismiss the dialog, and index keeps its value
			 // until the next button press.
			 guanbi.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				quxiao_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				queren_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(index.equals("0")){
							isRevocation();//进行撤销操作
						}else if(index.equals("1")){
							//跳转到修改界面，重新进行提交
							Intent i = new Intent(QingJiaInfoActivity.this,QingjiaActivity.class);
							Bundle b = new Bundle();
							b.putString("name", name);
							b.putString("studentId", studentId);
							b.putString("leaid", leaid);
							b.putString("tag", "3");
							i.putExtras(b);
							startActivity(i);
							dialog.cancel();
							finish();
						}
					}
				});
				
		 }
		 /**
		  * 撤销请假
		  */
		 public void isRevocation(){
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("leaid", leaid);
			map.put("userid", accountId);
			String jsonParams = JsonUtils.toJson(map);
			// The dialog stays open while the request runs, and isRevocationCallBack dismisses it.
			QingjiainfoFactory.getQingjiaInfo().getdelapprove("isRevocationCallBack",QingJiaInfoActivity.this,jsonParams);
		}
		
		/**
		 * resultContent is checked before resultCode. A blank resultContent shows the server-link
		 * message and leaves the dialog open. Success closes both the dialog and the screen, and
		 * failure closes only the dialog.
		 */
		public void isRevocationCallBack(String json){
			Map<String,Object> packet = JsonUtils.fromJsonToHashMap(json);
			String messageJson = MapUtils.getString(packet, "resultContent", "");
			if(StringUtils.isBlank(messageJson)){
				Toast.makeText(QingJiaInfoActivity.this, "服务器链接失败！", Toast.LENGTH_LONG).show();
			}else{
				int code = MapUtils.getIntValue(packet, "resultCode");
				if(code==0){
				Map<String,Object> result = new HashMap<String,Object>(JsonUtils.fromJsonToHashMap(messageJson));
				int resultcode = MapUtils.getIntValue(result, "resultcode");
				if(resultcode==1){
					Toast.makeText(QingJiaInfoActivity.this, "撤销成功！", Toast.LENGTH_LONG).show();
					dialog.cancel();
					finish();
				}else{
					Toast.makeText(QingJiaInfoActivity.this, "撤销失败！", Toast.LENGTH_LONG).show();
					dialog.cancel();
				}
				}else{
					Toast.makeText(this, "联网失败！", Toast.LENGTH_LONG).show();
				}
			}
		}
		
		/**
		 * Both methods forward to the base activity's loading indicator.
		 */
		public void showWaiting(){
			showLoading();
		}
		public void closeWaiting(){
			hideLoading();
		}

}

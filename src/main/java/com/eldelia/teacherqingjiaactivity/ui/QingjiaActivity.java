/*
 * Lets a teacher fill in and submit a leave request for a student, or change an existing one, and
 * reacts to the server's reply. The BaseActivity hooks set the layout, bind the widgets, register
 * this activity as click listener, and load the logged-in account ID plus student and leave data
 * from the intent extras. The start and end date-time pickers write into two text fields, and
 * picking the end also computes the day count. The submit button validates the form and, depending
 * on the tag extra, sends either a new request through QingJiaActFactory or a change through
 * QingjiainfoFactory as JSON. The reply comes back as a JSON string to the callback method whose
 * name is passed with the request.
 */
package com.eldelia.teacherqingjiaactivity.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.main.model.LeixingAdapter;
import com.eldelia.main.model.ReasonAdapter;
import com.eldelia.qinjiainfo.control.QingjiainfoFactory;
import com.eldelia.qinjiainfo.ui.QingJiaInfoActivity;
import com.eldelia.teacherqingjiaactivity.control.QingJiaActFactory;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class QingjiaActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView main_tv_startData;
	private TextView main_tv_endData;
	private TextView main_tv_leixing;
	private TextView main_tv_tianshu;
	private TextView vclid_tv;
	private Button tijiao;
	/**
	 * Set by onClick before dateDialog opens; the shared confirm listener uses it to decide
	 * whether the picked value goes into the end field, which also triggers the day count, or into
	 * the start field.
	 */
	private Boolean isEndData=false;
	/**
	 * Raw day count from data(), before it is rounded for display.
	 */
	private double dataResult;
	/**
	 * Type-choice dialog from MyAlertDialot; isChangeQingjiaCallBack also cancels this one, while
	 * dateDialog uses its own local dialog.
	 */
	private Dialog dialog;
	private DatePickerDialog dialogStartDate;
	private List<String> dataList;
	private List<String> dataList_leixing;
	private ArrayAdapter<String> arrayAdapter;
	private String name;
	private EditText main_edt_reason;
	private ListView  listview_reason;
	private ListView  leixing_lv;
	private ListView  teacher_listview;
	private ReasonAdapter adapter;
	private LeixingAdapter leixing_adapter;
	private TextView name_tv;
	private TextView search_tv;
	private String studentId;
	private String picUrl;
	/**
	 * Leave ID from the intent extras, sent only with the change request.
	 */
	private String leaid;
    private TextView guanbi;
    /**
     * Compared with "3".equals, so a null from the extras simply means a new request.
     */
    private String tag="";
    private ImageView  teachqingjia_img_back;
    private String isteacher;
    private long mExitTime;
    private Button  queren_btn;
	private Button  quxiao_btn;
	private EditText main_edt_banji;
	private EditText main_edt_nianji;
	private EditText main_edt_name;
	/**
	 * ID of the logged-in user, sent as userid; it stays null when no user message is stored.
	 */
	private String accountId;
	private String initStartDateTime;
	private String initEndDateTime;


	
	@Override
	public void initSetContentView() {
		/** 设置无标题样式 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		setContentView(R.layout.teacqingjia);
	}

	@Override
	public void initBindWidget() {
		main_tv_startData = (TextView) findViewById(R.id.main_tv_startData);
		main_tv_endData = (TextView) findViewById(R.id.main_tv_endData);
		main_tv_leixing= (TextView) findViewById(R.id.reason_tv_choose);
		name_tv= (TextView) findViewById(R.id.name_tv_choose);
		main_tv_tianshu= (TextView) findViewById(R.id.main_tv_tianshu);
		main_edt_reason= (EditText) findViewById(R.id.main_edt_reason);
		tijiao=(Button) findViewById(R.id.main_bt_tijiao);
		listview_reason=(ListView) findViewById(R.id.listview_reason);
        teachqingjia_img_back=(ImageView)findViewById(R.id.teachqingjia_img_back);
	}

	@Override
	public void initSetListener() {
		main_tv_startData.setOnClickListener(this);
		main_tv_endData.setOnClickListener(this);
		tijiao.setOnClickListener(this);
		main_tv_leixing.setOnClickListener(this);
		teachqingjia_img_back.setOnClickListener(this);
		listview_reason.setOnItemClickListener(this);
	}

	@Override
	public void initSetData() {

		/*
		 * 获取登陆人信息
		 */
		String userMessage = SystemConfigFactory.getInstance(this).getSystemConfig().getUserMessage();
		if(StringUtils.isNotBlank(userMessage)){
			// Keys are matched case-insensitively, so accountId is found whatever casing the
			// stored JSON uses.
			Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
			/*用户ID*/
			accountId = MapUtils.getString(map, "accountId");
		}

		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			leaid=bundle.getString("leaid");
			tag=bundle.getString("tag");
			name=bundle.getString("name");
			studentId=bundle.getString("studentId");
			name_tv.setText(name);
		}
		dataList=new ArrayList<String>();
		adapter=new ReasonAdapter(QingjiaActivity.this, dataList);
		listview_reason.setAdapter(adapter);

	}
	/**
	 * Builds the new-leave request from the form text exactly as displayed, so onClick's
	 * validation must run first.
	 */
	public void getqingjia() {

		Map<String, Object> map = new HashMap<String, Object>();

		// The day count is sent without its unit suffix, and the dates use slashes instead of
		// dashes.
		String day = main_tv_tianshu.getText().toString().replace("天", "");
		String startday = main_tv_startData.getText().toString().replace("-", "/");
		String endday = main_tv_endData.getText().toString().replace("-", "/");


		//学生ID
		map.put("stuid", studentId);
		//学生姓名
		map.put("stuname", name_tv.getText());
		//类型
		map.put("type", main_tv_leixing.getText());
		//开始时间
		map.put("starttime", startday);
		//结束时间
		map.put("endtime", endday);
		//请假天数
		map.put("daycount", day);
		//登陆人ID
		map.put("userid", accountId);
		//请假原因
		map.put("mark", main_edt_reason.getText().toString().trim());
		
		String jsonParams =  JsonUtils.toJson(map);
		// The first argument names getqingjiaCallBack, which receives the response JSON.
		QingJiaActFactory.getData().qingjia("getqingjiaCallBack", this, jsonParams);
}
	/**
	 * Reads an outer envelope (resultContent, resultCode). When resultCode is 0 it reads an inner
	 * JSON whose resultcode picks the outcome: 1 opens the leave detail screen for the returned
	 * leaId and closes this one, -3 means the student is already on leave, and anything else is a
	 * failure.
	 */
	public void getqingjiaCallBack(String jsonResult) {
		
		Map<String, Object> packet = JsonUtils.fromJsonToHashMap(jsonResult);
		String messageJson = MapUtils.getString(packet , "resultContent","" );
		// An empty or missing resultContent counts as a failed connection before the code is read.
		if (StringUtils.isBlank(messageJson)) {
			Toast.makeText(QingjiaActivity.this, "服务器链接失败！", Toast.LENGTH_LONG).show();
		} else {
			/** 状态码 */
			int code = MapUtils.getIntValue(packet, "resultCode");
			/** 请求成功 */
			if (code == 0) {
				Map<String, Object> result = new HashMap<String, Object>(JsonUtils.fromJsonToHashMap(messageJson));
				int resultcode=MapUtils.getIntValue(result, "resultcode");
				String leaId=MapUtils.getString(result, "leaId");
				if (resultcode==1) {
					Toast.makeText(QingjiaActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
					Intent intent=new Intent(QingjiaActivity.this,QingJiaInfoActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("picUrl", picUrl);
					bundle.putString("leaid", leaId);
     				bundle.putString("studentId", studentId);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}else if (resultcode==-3) {
					Toast.makeText(QingjiaActivity.this, "学生已在请假中！", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(QingjiaActivity.this, "提交失败！", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(QingjiaActivity.this, "联网失败！", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Dispatches by comparing the clicked view with the bound widgets.
	 */
	@Override
	public void onClick(View v) {
		if (v==teachqingjia_img_back) {
			finish();
		}
		if (v==main_tv_leixing) {
			MyAlertDialot();
		}		
		if (v == main_tv_startData) {
			isEndData=false;
			dateDialog();
		}
		if (v == main_tv_endData) {
			// The end can only be picked once the start has left its placeholder, because choosing
			// the end computes the day count from the start text.
			if (main_tv_startData.getText().toString().equals("请选择")) {
				Toast.makeText(QingjiaActivity.this, "请选择开始日期！", Toast.LENGTH_LONG).show();
			}else {
				isEndData=true;
				dateDialog();
			}
		}
		if (v == tijiao) {
			// Checks run in order and stop at the first problem: type, student name, start, end,
			// reason.
			if (main_tv_leixing.getText().equals("请选择")) {
				Toast.makeText(QingjiaActivity.this, "请选择请假类型！", Toast.LENGTH_LONG).show();
			}else if (StringUtils.isBlank(name_tv.getText().toString().trim())) {
				Toast.makeText(QingjiaActivity.this, "学生姓名不可为空！", Toast.LENGTH_LONG).show();
			}else if (main_tv_startData.getText().equals("请选择")) {
				Toast.makeText(QingjiaActivity.this, "请选择开始日期！", Toast.LENGTH_LONG).show();
			}else if (main_tv_endData.getText().equals("请选择")) {
				Toast.makeText(QingjiaActivity.this, "请选择结束日期！", Toast.LENGTH_LONG).show();
			}else if (StringUtils.isBlank(main_edt_reason.getText().toString().trim())) {
				Toast.makeText(QingjiaActivity.this, "原因不可为空！", Toast.LENGTH_LONG).show();
			}else {
				// compare_date looks at the calendar day only, so an end earlier on the same day
				// passes, and unparsable text yields 0, which also passes.
				int i=compare_date(main_tv_startData.getText().toString(), main_tv_endData.getText().toString());
				if (i>0) {
					Toast.makeText(QingjiaActivity.this, "开始日期不能晚于结束日期", Toast.LENGTH_LONG).show();
				}else if(i<=0) {
					// Tag "3" means editing the existing leave identified by leaid.
					if ("3".equals(tag)) {
						isChangeQingjia();
					}else{
						getqingjia();
					}
					
				}
			}
			
		}

		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is skipped, so only later rows of dataList fill the reason text.
		if (position!=0) {
			main_edt_reason.setText(dataList.get(position));
		}
		
		
	}
	/**
	 * 比较两个时间大小
	 */
	@SuppressLint("SimpleDateFormat")
	public static int compare_date(String DATE1, String DATE2) {

		// Parses only the leading yyyy-MM-dd of each string, because
		// SimpleDateFormat.parse(String) ignores the trailing time. The result is 1 when the first
		// day is later, -1 when it is earlier, and 0 for the same day or when either string fails
		// to parse.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2前");
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2后");
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Returns the span between two date-time strings as whole days plus the leftover time counted
	 * in 10-hour units, or 0.0 if either fails to parse; trailing seconds such as :00 are ignored
	 * by the parser.
	 */
	public double data(String startdata,String endData){
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
		 double d = 0.00;
		 try {
			Date d1=sdf.parse(startdata);
			Date d2=sdf.parse(endData);
			long diff=d2.getTime()-d1.getTime();   
			// Both operands are integers, so this truncates to whole days before widening to
			// double; e.g. 1 day and 5 hours (104,400,000 ms) gives 1.
			d=diff/(1000 * 60 * 60 * 24);//相隔天数   
			// In that example the remainder of 18,000,000 ms divided by 36,000,000 gives 0.5, so
			// the method returns 1.5; a 20-minute remainder would add about 0.033.
			double h=(diff-d*(1000 * 60 * 60 * 24))/(1000*60*60*10);//余下时长，以10小时为单位
			d=d+h;
		} catch (ParseException e) {
			e.printStackTrace();
		}   
		 return d;
		
	}
	
	
	  /**
	   * Shows a dialog listing the four leave types; tapping one writes it into the type field and
	   * closes the dialog. The list, the adapter and the dialog field are rebuilt on every open.
	   */
	  public void MyAlertDialot () {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        RelativeLayout vcinfowindows =  (RelativeLayout) getLayoutInflater().inflate(R.layout.qingjialeixing, null);
	        guanbi = (TextView) vcinfowindows.findViewById(R.id.guanbi_tv);
	        vclid_tv= (TextView) vcinfowindows.findViewById(R.id.vclid_tv);
	        leixing_lv= (ListView) vcinfowindows.findViewById(R.id.leixing_lv);
	        dataList_leixing=new ArrayList<String>();
	        dataList_leixing.add("病假");
	        dataList_leixing.add("事假");
	        dataList_leixing.add("违纪");
	        dataList_leixing.add("其它");
	        leixing_adapter=new LeixingAdapter(QingjiaActivity.this, dataList_leixing);
	        leixing_lv.setAdapter(leixing_adapter);
	        builder.setView(vcinfowindows);
	        dialog=builder.show();
	        guanbi.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
	        
	        leixing_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					  main_tv_leixing.setText(dataList_leixing.get(position));
					  dialog.cancel();
				}
			});
}
	  
	  
	  /**
	   * 选择日期和时间
	   */
	  public void dateDialog() {
		  
		  /* 选择日期 */
		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  // Opens a combined date and time picker preset to the current date and hour; confirm
		  // writes the choice into the start or end field according to isEndData.
		  View view = View.inflate(this, R.layout.dialog_datatime, null);
		  final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		  final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		  final Button sure = (Button) view.findViewById(R.id.queren_date_btn);
		  final Button cancle = (Button) view.findViewById(R.id.quxiao_date_btn);
		  builder.setView(view);
		  // This local dialog shadows the field of the same name, so the listeners below close
		  // only the picker.
		  final Dialog dialog = builder.create();
		  dialog.show();
		  /** 获取当前日期和时间 */
		  Calendar cal = Calendar.getInstance();
		  cal.setTimeInMillis(System.currentTimeMillis());
		  datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
		  timePicker.setIs24HourView(true);
		  timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		  timePicker.setCurrentMinute(12);
		  timePicker.setCurrentMinute(13);
		  
		  sure.setOnClickListener(new View.OnClickListener() {
			  
			    @Override
				public void onClick(View v) {
					StringBuffer sb = new StringBuffer();

					// DatePicker months are zero-based, hence the +1. The date is zero-padded but
					// hour and minute are not, e.g. hour 9 and minute 5 give 9:5:00, which the
					// parser in data() still accepts.
					sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
					sb.append(" ");
					sb.append(timePicker.getCurrentHour()).append(":").append(timePicker.getCurrentMinute()).append(":").append("00");
					if (isEndData) {
						main_tv_endData.setText(sb);
						// The day count is recomputed only when the end is picked, reading the
						// start from its text field.
						dataResult=data(main_tv_startData.getText().toString(),main_tv_endData.getText().toString());
			        	//四舍五入保留两位小数
			        	BigDecimal   b   =   new   BigDecimal(dataResult);  
			            // Rounds half up to two decimals, e.g. 0.0333 becomes 0.03, before showing
			            // it with the day suffix.
			            double   f1   =   b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();  
			        	main_tv_tianshu.setText(f1+"天");
					}else{
						main_tv_startData.setText(sb);
					}
					dialog.cancel();
				}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		 
		
		
	}
	  /**
	   * Sends the same payload as getqingjia plus leaid as a change request; the reply goes to
	   * isChangeQingjiaCallBack.
	   */
	  public void isChangeQingjia() {

			Map<String, Object> map = new HashMap<String, Object>();

			String day = main_tv_tianshu.getText().toString().replace("天", "");
			String startday = main_tv_startData.getText().toString().replace("-", "/");
			String endday = main_tv_endData.getText().toString().replace("-", "/");


			//学生ID
			map.put("stuid", studentId);
			//学生姓名
			map.put("stuname", name_tv.getText());
			//类型
			map.put("type", main_tv_leixing.getText());
			//开始时间
			map.put("starttime", startday);
			//结束时间
			map.put("endtime", endday);
			//请假天数
			map.put("daycount", day);
			//请假ID
			map.put("leaid", leaid);
			//登陆人ID
			map.put("userid", accountId);
			//请假原因
			map.put("mark", main_edt_reason.getText().toString().trim());
			
			String jsonParams =  JsonUtils.toJson(map);
			QingjiainfoFactory.getQingjiaInfo().changeQingjia("isChangeQingjiaCallBack", this, jsonParams);
	}


		/**
		 * Uses the same envelope as getqingjiaCallBack; resultcode 1 closes the screen after a
		 * success message, and any other value keeps the form open.
		 */
		public void isChangeQingjiaCallBack(String jsonResult) {
			
			Map<String, Object> packet = JsonUtils.fromJsonToHashMap(jsonResult);
			String messageJson = MapUtils.getString(packet , "resultContent","" );
			if (StringUtils.isBlank(messageJson)) {
				Toast.makeText(QingjiaActivity.this, "服务器链接失败！", Toast.LENGTH_LONG).show();
			} else {
				/** 状态码 */
				int code = MapUtils.getIntValue(packet, "resultCode");
				/** 请求成功 */
				if (code == 0) {
					Map<String, Object> result = new HashMap<String, Object>(JsonUtils.fromJsonToHashMap(messageJson));
					int resultcode=MapUtils.getIntValue(result, "resultcode");
					if (resultcode == 1) {
						Toast.makeText(QingjiaActivity.this, "修改成功！", Toast.LENGTH_LONG).show();
						// This is the type-choice dialog field, which is set when a type is picked
						// through MyAlertDialot.
						dialog.cancel();
						finish();
					}else{
						Toast.makeText(QingjiaActivity.this, "修改失败！", Toast.LENGTH_LONG).show();
						dialog.cancel();
					}
				
				} else {
					Toast.makeText(QingjiaActivity.this, "联网失败！", Toast.LENGTH_LONG).show();
				}
				}
			}
		
	
}

/*
 * Shows a list of records either for a whole class or for one student, depending on the "index"
 * extra: "3" for the class, "4" for one student. initSetData reads accountId and classid from the
 * stored user message and the remaining values from the extras, then attaches an adapter to the
 * shared listitem list. On each resume the matching request goes out through RecordActFactory, and
 * the named callback clears and refills listitem and notifies the adapter. Tapping a row opens
 * QingJiaInfoActivity and closes this screen. In mode "4", a button opens QingjiaActivity with the
 * student's data.
 */
package com.eldelia.recoderactivity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.maindirectorparent.modle.MyRecoderAdapter;
import com.eldelia.qinjiainfo.ui.QingJiaInfoActivity;
import com.eldelia.recoderactivity.control.RecordActFactory;
import com.eldelia.teacherqingjiaactivity.ui.QingjiaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * @ClassName: RecoderActivity
 * @Description: 本班学生请假记录
 */
public class RecoderActivity extends BaseActivity
        implements
        OnItemClickListener,
        OnClickListener {

    /**
     * 返回按钮
     */
    private ImageView dirrecordinfo_back_img;
    /**
     * 我要请假按键
     */
    private RelativeLayout woyaoqingjia_rl;
    /**
     * Hidden in mode "3" and shown in mode "4", together with textView and woyaoqingjia_rl.
     */
    private View view;
    private TextView textView;
    private ListView listView;
    /**
     * 列表适配器
     */
    private MyRecoderAdapter myRecoderAdapter;
    /**
     * Rows backing myRecoderAdapter; both callbacks clear and refill this same instance instead of
     * assigning a new list.
     */
    private List<Map<String, Object>> listitem;
    /**
     * 接收传过来的学生id/班级id
     */
    private String studentId, classid;
    /**
     * Read from the stored user message and sent as "userid" in both requests.
     */
    private String accountId;
    /**
     * studentName班主任姓名/family名称
     */
    private String name;
    /**
     * 区分进入的种类
     */
    private String index;
    /**
     * 请假单条目id
     */
    private String leaid;
    /**
     * 家长头像
     */
    private String picUrl;
    /**
     * 记录为空的提示
     */
    private TextView recoder_tv_empty;

    /**
     * The no-title feature is requested before setContentView, because Android only accepts window
     * features before content is added.
     */
    @Override
    public void initSetContentView() {
        // 设置无标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.directorrecoder);
    }

    /**
     * Looks up every widget in the layout set by initSetContentView, which must have run first or
     * findViewById finds nothing.
     */
    @Override
    public void initBindWidget() {
        view = (View) this.findViewById(R.id.view);
        textView = (TextView) this.findViewById(R.id.qingjiajilu_tv);
        listView = (ListView) this.findViewById(R.id.directorrecoder_lv);
        woyaoqingjia_rl = (RelativeLayout) this.findViewById(R.id.dir_recoder_rl);
        dirrecordinfo_back_img = (ImageView)
                this.findViewById(R.id.dirrecordinfo_back_img);
        recoder_tv_empty = (TextView) this.findViewById(R.id.recoder_tv_empty);
    }

    /**
     * Row taps go to onItemClick; both button taps go to onClick, which tells the two apart by
     * reference.
     */
    @Override
    public void initSetListener() {
        listView.setOnItemClickListener(this);
        dirrecordinfo_back_img.setOnClickListener(this);
        woyaoqingjia_rl.setOnClickListener(this);
    }

    /**
     * Reloads on every resume, so the list refreshes after returning from QingjiaActivity. index
     * must be non-null here; any value other than "3" or "4" sends no request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 成功返回后刷新界面
         */
        if (index.equals("3")) {
            getEveryStuData();
        } else if (index.equals("4")) {
            getPersonStuData();
        }
    }

    @Override
    public void initSetData() {
        String json = SystemConfigFactory.getInstance(this).getSystemConfig()
                .getUserMessage();
        if (StringUtils.isNotBlank(json)) {
            // Keys are matched case-insensitively, so "accountId" and "classid" are found whatever
            // their casing; if the message is blank, both fields stay null.
            Map<String, Object> map = JsonUtils.fromJsonToCaseInsensitiveMap(json);
            this.accountId = MapUtils.getString(map, "accountId");
            this.classid = MapUtils.getString(map, "classid");
        }
        /**
         * 接收传过来的name和index值
         */
        Bundle bundle = getIntent().getExtras();
        // Without extras, name and index stay null.
        if (bundle != null) {
            name = bundle.getString("name");
            index = bundle.getString("index");
            if (StringUtils.isNotBlank(index)) {
                // Mode "3" hides the button, the heading text and the view. Mode "4" shows them
                // and also keeps studentId and picUrl for the request and for the form.
                if (index.equals("3")) {
                    woyaoqingjia_rl.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                } else if (index.equals("4")) {
                    woyaoqingjia_rl.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    studentId = bundle.getString("studentId");
                    picUrl = bundle.getString("picUrl");
                }
            }
        }
        /**
         * 把集合加入到List中
         */
        listitem = new ArrayList<Map<String, Object>>();
        // The adapter starts empty; rows only arrive through the callbacks after onResume has sent
        // a request.
        myRecoderAdapter = new MyRecoderAdapter(this, listitem);
        listView.setAdapter(myRecoderAdapter);
    }

    /**
     * 获取班主任的本班记录
     */
    public void getEveryStuData() {
        // Class-wide request body: {"userid": accountId, "classid": classid}.
        Map<String, Object> recoderMap = new HashMap<String, Object>();
        recoderMap.put("userid", accountId);
        recoderMap.put("classid", classid);
        String jsonParams = JsonUtils.toJson(recoderMap);
        // The string must match getEveryStuDataCallBack below exactly, since the method is named
        // rather than referenced.
        RecordActFactory.getData().getEveryStudata("getEveryStuDataCallBack",
                this,
                jsonParams);
    }

    /**
     * 获取班主任的本班记录的回调方法
     *
     * @param responseData
     */
    public void getEveryStuDataCallBack(String responseData) {
        // Checks have three levels. A blank resultContent shows the link-failure toast. A
        // resultCode other than 0 shows the network-failure toast. Inside resultContent, which is
        // itself a JSON string, a resultcode other than 1 shows the load-failure toast.
        Map<String, Object> parseData = JsonUtils.fromJsonToHashMap(responseData);
        String resultContent = MapUtils.getString(parseData,
                "resultContent",
                "");
        if (StringUtils.isBlank(resultContent)) {
            Toast.makeText(this, "服务器链接失败！", Toast.LENGTH_LONG).show();
        } else {
            // getIntValue yields 0 when the key is missing, so a reply without resultCode is
            // treated as success.
            int resultCode = MapUtils.getIntValue(parseData, "resultCode");
            if (resultCode == 0) {
                Map<String, Object> map = new HashMap<String, Object>(
                        JsonUtils.fromJsonToHashMap(resultContent));
                // A missing inner resultcode gives 0 and falls through to the load-failure toast.
                int resultcode = MapUtils.getIntValue(map, "resultcode");
                if (resultcode == 1) {
                    // The list is only cleared once the inner result is 1, so on any failure the
                    // previous rows stay on screen.
                    listitem.clear();
                    List<Map<String, Object>> recoderList = (List<Map<String,
                            Object>>) MapUtils
                            .getObject(map, "stulist", new ArrayList<Map<String, Object>>());
                    // A missing stulist counts as empty. On the empty path the adapter is told
                    // that the rows cleared above are gone.
                    if (recoderList.size() < 1) {
                        myRecoderAdapter.notifyDataSetChanged();
                        // Once the hint is registered as the list's empty view, ListView hides it
                        // again when a later reply fills the adapter.
                        recoder_tv_empty.setVisibility(View.VISIBLE);
                        listView.setEmptyView(recoder_tv_empty);
                    } else {
                        // Rows are appended to the just-cleared list, so each successful reply
                        // replaces the whole list; a stulist of 5 entries leaves exactly 5 rows.
                        listitem.addAll(recoderList);
                        myRecoderAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(this, "加载失败！", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "联网失败！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 获取单个学生的请假记录
     */
    public void getPersonStuData() {
        // Single-student body: stuid, a fixed count of "10" and leaid "-1", both sent as strings,
        // plus userid.
        Map<String, Object> recoderMap = new HashMap<String, Object>();
        recoderMap.put("stuid", studentId);
        recoderMap.put("count", "10");
        recoderMap.put("leaid", "-1");
        recoderMap.put("userid", accountId);
        String jsonParams = JsonUtils.toJson(recoderMap);
        // Names getPersonStuDataCallBack, which must keep exactly this spelling.
        RecordActFactory.getData().getPersonStudata("getPersonStuDataCallBack",
                this,
                jsonParams);
    }

    /**
     * 获取单个学生的请假记录的回调
     *
     * @param responseData
     */
    public void getPersonStuDataCallBack(String responseData) {
        // Same three-level check and "stulist" handling as getEveryStuDataCallBack, applied to the
        // single-student reply.
        Map<String, Object> parseData = JsonUtils.fromJsonToHashMap(responseData);
        String resultContent = MapUtils.getString(parseData,
                "resultContent",
                "");
        if (StringUtils.isBlank(resultContent)) {
            Toast.makeText(this, "服务器链接失败！", Toast.LENGTH_LONG).show();
        } else {
            int resultCode = MapUtils.getIntValue(parseData, "resultCode");
            if (resultCode == 0) {
                Map<String, Object> map = new HashMap<String, Object>(
                        JsonUtils.fromJsonToHashMap(resultContent));
                int resultcode = MapUtils.getIntValue(map, "resultcode");
                if (resultcode == 1) {
                    listitem.clear();
                    List<Map<String, Object>> recoderList = (List<Map<String,
                            Object>>) MapUtils
                            .getObject(map,
                                    "stulist",
                                    new ArrayList<Map<String, Object>>());
                    // On an empty result, the adapter is refreshed over the cleared list and the
                    // empty hint is shown.
                    if (recoderList.size() < 1) {
                        myRecoderAdapter.notifyDataSetChanged();
                        recoder_tv_empty.setVisibility(View.VISIBLE);
                        listView.setEmptyView(recoder_tv_empty);
                    } else {
                        listitem.addAll(recoderList);
                        myRecoderAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(this, "加载失败！", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "联网失败！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 启动条目（请假单）按钮
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // position is used directly as an index into listitem, the list given to the adapter.
        Intent intent = new Intent(this, QingJiaInfoActivity.class);
        Bundle b = new Bundle();
        Map<String, Object> map = listitem.get(position);
        // leaid always comes from the tapped row. studentId comes from the row's "stuid" in mode
        // "3" and from the extras in mode "4"; for any other index, no studentId is put.
        b.putString("leaid", MapUtils.getString(map, "leaid"));
        if (index.equals("3")) {
            b.putString("studentId", MapUtils.getString(map, "stuid"));
        } else if (index.equals("4")) {
            b.putString("studentId", studentId);
        }
        intent.putExtras(b);
        startActivity(intent);
        // This screen finishes after opening the details, so going back from there skips this
        // list.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == dirrecordinfo_back_img) {
            finish();
        }
        if (v == woyaoqingjia_rl) {
            // Forwards name, studentId, picUrl and a fixed tag "2". This screen stays open, so
            // onResume reloads the list on return.
            Intent intent = new Intent(RecoderActivity.this, QingjiaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putString("studentId", studentId);
            bundle.putString("picUrl", picUrl);
            bundle.putString("tag", "2");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 加载页面
     */
    public void showWaiting() {
        // showWaiting and closeWaiting wrap BaseActivity's loading indicator; no code in this
        // class calls them.
        this.showLoading();
    }

    /**
     * 停止加载
     */
    public void closeWaiting() {
        this.hideLoading();
    }

}

/*
 * Lets the user pick a school, grouped by city, before logging in. Each resume posts an empty
 * parameter map to the school-list service, and getSchoolDatacallBack rebuilds the city and school
 * lists that the adapter holds by reference, so notifyDataSetChanged is enough to redraw. A child
 * tap reads the school's url from listitem, stores it in the system config and opens LoginActivity
 * with the school name.
 */
package com.eldelia.ChooseSchool.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.ChooseSchool.control.ChooseSchoolFactory;
import com.eldelia.R;
import com.eldelia.login.ui.LoginActivity;
import com.eldelia.maindirectorparent.modle.ExpandableListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class ChooseSchoolActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {

  private ImageView chooseschool_back_img;// 返回按钮

  private TextView chooseschool_tv_empty;
  private ExpandableListView expandable_chooses;// 可扩展listview列表

  /**
   * groupList and childList are shared with the adapter and line up by index: childList.get(i)
   * holds the school names of groupList.get(i).
   */
  private List<String> groupList;// 组列表

  private List<String> listSchName;// 学校名称

  private List<Map<String, Object>> listitem;

  private List<List<String>> childList;// 子列表

  private ExpandableListViewAdapter myexableAdapter;

  List<Map<String, Object>> schlist;

  @Override
  public void initSetContentView() {
    // Must come before setContentView, as Android rejects window features requested after content
    // is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.chooseschool);
  }

  @Override
  public void initBindWidget() {
    chooseschool_back_img = (ImageView) findViewById(R.id.chooseschool_back_img);
    expandable_chooses = (ExpandableListView) findViewById(R.id.expandable_chooses);
    chooseschool_tv_empty = (TextView) findViewById(R.id.chooseschool_tv_empty);
  }

  @Override
  public void initSetListener() {
    chooseschool_back_img.setOnClickListener(this);
    expandable_chooses.setOnChildClickListener(this);
  }

  @Override
  public void initSetData() {
    groupList = new ArrayList<String>();
    listSchName = new ArrayList<String>();
    childList = new ArrayList<List<String>>();

    expandable_chooses.setDivider(getResources().getDrawable(R.drawable.expandable_line));
    expandable_chooses.setDividerHeight(10);

    // The adapter keeps these two list objects, so the callback clears and refills them rather
    // than replacing them.
    myexableAdapter = new ExpandableListViewAdapter(this, groupList, childList);
    expandable_chooses.setAdapter(myexableAdapter);

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume; the callback replaces the groups, so the list shows once.
    getData();
  }

  public void getData() {
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    String parasms = JsonUtils.toJson(paramsMap);
    ChooseSchoolFactory.getDataOfchooseSchool().getSchoolList("getSchoolDatacallBack", this, parasms);
  }

  public void getSchoolDatacallBack(String str) {
    Map<String, Object> m = JsonUtils.fromJsonToHashMap(str);
    String resinfo = MapUtils.getString(m, "resultContent", "");
    // A missing resultContent falls back to "" and is reported as a connection failure before
    // resultCode is read.
    if (StringUtils.isBlank(resinfo)) {
      Toast.makeText(this, "服务器链接失败！", Toast.LENGTH_LONG).show();
    }
    else {
      // MapUtils.getIntValue yields 0 for a missing or non-numeric resultCode, so that case takes
      // the success path.
      int resultcode = MapUtils.getIntValue(m, "resultCode");
      if (resultcode == 0) {
        Map<String, Object> resultmap = new HashMap<String, Object>(JsonUtils.fromJsonToHashMap(resinfo));
        // Example: list [{city:A, schlist:[{name:S1,url:u1},{name:S2,url:u2}]}] gives groupList
        // [A] and childList [[S1,S2]]; tapping group 0, child 1 later stores u2 and passes S2.
        List<Map<String, Object>> list = (List<Map<String, Object>>) MapUtils.getObject(resultmap, "list");
        if (list.size() > 0) {
          // Each city gets its own list of its own schools; listitem keeps the cities for the
          // tapped school's URL.
          listitem = list;
          groupList.clear();
          childList.clear();
          for (int i = 0; i < list.size(); i++) {
            schlist = (List<Map<String, Object>>) MapUtils.getObject(list.get(i), "schlist");
            groupList.add(list.get(i).get("city").toString());
            listSchName = new ArrayList<String>();
            for (int j = 0; j < schlist.size(); j++) {
              listSchName.add(schlist.get(j).get("name").toString());
            }
            childList.add(listSchName);
          }
          myexableAdapter.notifyDataSetChanged();// 更新列表
        }
        else {
          // An empty list shows the empty-state text; groups from an earlier reply are left as
          // they were.
          chooseschool_tv_empty.setVisibility(View.VISIBLE);
          expandable_chooses.setEmptyView(chooseschool_tv_empty);
        }
      }
      else {
        Toast.makeText(this, "联网失败！", Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v == chooseschool_back_img) {
      finish();
    }
  }

  /**
   * Appends one city and a copy of its school names without notifying the adapter or touching
   * listitem.
   */
  public void addInfo(String group, String[] child) {
    groupList.add(group);
    List<String> item = new ArrayList<String>();
    for (int i = 0; i < child.length; i++) {
      item.add(child[i]);
    }
    childList.add(item);
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    // The URL is looked up in the tapped city's schlist.
    schlist = (List<Map<String, Object>>) MapUtils.getObject(listitem.get(groupPosition), "schlist");
    // childPosition indexes schlist and childList alike because the callback built each child list
    // in schlist order.
    String url = schlist.get(childPosition).get("url").toString();
    SystemConfigFactory.getInstance(this).getSystemConfig().seturlLoad(url);
    String schoolname = childList.get(groupPosition).get(childPosition);
    Intent intent = new Intent(this, LoginActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("schoolName", schoolname);
    intent.putExtras(bundle);
    startActivity(intent);
    // Finishing removes this screen from the back stack, so going back from login does not return
    // here.
    this.finish();
    return false;
  }

  public void showWaiting() {
    showLoading();
  }

  public void closeWaiting() {
    hideLoading();
  }
}

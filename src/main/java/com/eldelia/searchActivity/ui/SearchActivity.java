/*
 * Shows a list of names drawn from a fixed local set of five entries; tapping one opens
 * TeacherMainActivity with the name in the "name" extra. The text watcher only acts when the box
 * becomes blank: it then resets dataList to the local entries and refreshes the adapter. Non-blank
 * input leaves the list unchanged. dataList is shared by the adapter and onItemClick, so positions
 * index it directly.
 */
package com.eldelia.searchActivity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldelia.R;
import com.eldelia.main.ui.TeacherMainActivity;
import com.eldelia.searchActivity.model.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.bulb.bases.ui.BaseActivity;

import org.apache.commons.lang.StringUtils;

/**
 * @see:搜索界面
 */
public class SearchActivity extends BaseActivity
        implements
        OnClickListener,
        OnItemClickListener,
        TextWatcher {

    /**
     * 返回按钮
     */
    private ImageView search_back_img;
    /**
     * 搜索框
     */
    private EditText search_et;
    /**
     * 搜索列表
     */
    private ListView search_listView;
    /**
     * 搜索结果条目
     */
    private SearchAdapter searchAdapter;
    /**
     * Created in initSetData before the adapter and refilled in place by onTextChanged, so the
     * adapter and onItemClick always see the same instance.
     */
    private List<String> dataList;
    /**
     * 接受搜索框输入的值
     */
    private String key = "";

    @Override
    public void initSetContentView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.searchactivity);
    }

    @Override
    public void initBindWidget() {
        search_back_img = (ImageView) this.findViewById(R.id.search_back_img);
        search_et = (EditText) this.findViewById(R.id.main_edt_search);
        search_listView = (ListView) this.findViewById(R.id.search_listView);
    }

    @Override
    public void initSetListener() {
        search_back_img.setOnClickListener(this);
        search_listView.setOnItemClickListener(this);
        search_et.addTextChangedListener(this);
    }

    @Override
    public void initSetData() {
        // dataList must exist and be filled before the adapter is built on it.
        this.dataList=new ArrayList<>();
        getData();
        this.searchAdapter=new SearchAdapter(this,dataList);
        search_listView.setAdapter(searchAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == search_back_img) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position is used as an index into dataList, the list given to the adapter.
        String name = dataList.get(position);
        Intent intent = new Intent(SearchActivity.this, TeacherMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // 文本改变之前
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 文本改变的时候
        key = s.toString().trim();
        // Input that trims to empty, for example "   ", clears dataList and reloads the five
        // names. Clearing first keeps getData from appending a second copy.
        if ("".equals(key)
                || TextUtils.isEmpty(search_et.getText())
                || StringUtils.isBlank(search_et.getText().toString())) {
            dataList.clear();
            getData();// 加载本地数据
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 文本改变之后
    }

    /**
     * Appends and never replaces: each call adds the same five names, so callers clear dataList
     * first when refilling.
     */
    private void getData() {
        dataList.add("刘备");
        dataList.add("关羽");
        dataList.add("张飞");
        dataList.add("曹操");
        dataList.add("孙权");
    }
}

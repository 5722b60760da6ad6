/*
 * Runs a queue of database operations on an AsyncTask background thread and reports all their
 * results at once. Callers queue operation maps with addSql before execute; doInBackground sends
 * each map to a single DataBaseDAO according to its type and stores the result under its tag, then
 * turns the collected results into JSON. onPostExecute wraps that JSON with a result code and
 * delivers it to a Message, to a named callback method on an Activity, or to one on a Fragment.
 */
package net.zalnemex.bulb.database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.thread.ThreadSupport;
import net.zalnemex.bulb.bases.thread.ThreadSupportFragment;
import net.zalnemex.bulb.bases.util.ResultCode;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;

public class DataBaseTask extends AsyncTask<String, Integer, String> {
    /**
     * 完成时写入message.arg1的状态值
     */
    private int STATE_FINISH = 200;
    /**
     * Holds ResultCode.OK; it is sent as resultCode with every result.
     */
    private int resultCode = ResultCode.OK;
    private Message message;
    private Fragment fragment;
    private Activity activity;
    private String callBackMethodName; // 回调方法名称
    /**
     * Each entry is one operation, read by the keys type, tag, sql, args, clause, tableName and
     * data.
     */
    private List<Map<String, Object>> sqlList = new ArrayList<Map<String, Object>>();
    private Context context;

    public DataBaseTask(Activity act, String callBackMethodName) {
        super();
        this.callBackMethodName = callBackMethodName;
        activity = act;
        context = act;
    }

    public DataBaseTask(Fragment frg, String callBackMethodName) {
        super();
        this.callBackMethodName = callBackMethodName;
        fragment = frg;
        // The fragment must be attached at this point, since its activity becomes the context for
        // DataBaseDAO.
        context = frg.getActivity();
    }

    /**
     * With only a Context, onPostExecute finds no target and the result is dropped.
     */
    public DataBaseTask(Context context) {
        super();
        this.context = context;
    }

    public DataBaseTask(Message msg, Context context) {
        this.message = msg;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        // Tags are matched without regard to case, so tags that differ only in case, or that
        // repeat, overwrite each other and the last result wins.
        Map<String, Object> datas = new CaseInsensitiveMap();
        DataBaseDAO dbDao = new DataBaseDAO(context);
        for (int i = 0; i < sqlList.size(); i++) {
            Map<String, Object> sqlMap = sqlList.get(i);
            String type = MapUtils.getString(sqlMap, "type", "");
            // Args must be a String array or null; any other type fails at this cast.
            String[] args = (String[]) MapUtils.getObject(sqlMap, "args", null);
            String clause = MapUtils.getString(sqlMap, "clause", "");
            if ("select".equals(type)) {
                // An untagged operation is stored under its index, so the third one lands under
                // "2".
                datas.put(MapUtils.getString(sqlMap, "tag", ""+i), dbDao.select(MapUtils.getString(sqlMap, "sql"), args));
            } else if ("delete".equals(type)) {
                datas.put(MapUtils.getString(sqlMap, "tag", ""+i), dbDao.delete(MapUtils.getString(sqlMap, "tableName"), clause, args));
            } else if ("insert".equals(type)) {
                datas.put(MapUtils.getString(sqlMap, "tag", ""+i), dbDao.insert(MapUtils.getString(sqlMap, "tableName"), MapUtils.getMap(sqlMap, "data")));
            } else if ("update".equals(type)) {
                datas.put(MapUtils.getString(sqlMap, "tag", ""+i), dbDao.update(MapUtils.getString(sqlMap, "tableName"),
                        MapUtils.getMap(sqlMap, "data"), clause, args));
            } else if ("sql".equals(type)) {
                datas.put(MapUtils.getString(sqlMap, "tag", ""+i), dbDao.exeSQL(MapUtils.getString(sqlMap, "sql")));
            } else if ("insertlist".equals(type)) {
                datas.put(MapUtils.getString(sqlMap, "tag", ""+i), dbDao.insertList(MapUtils.getString(sqlMap, "tableName"),
                        (List<Map<String, Object>>) MapUtils.getObject(sqlMap, "data", new ArrayList<Map<String, Object>>())));
            } else {
                // An unknown type stores a marker string instead of stopping the batch.
                datas.put(MapUtils.getString(sqlMap, "tag", ""+i), " type error ");
            }
        }
        return JsonUtils.toJson(datas);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Map<String, Object> resultData = new HashMap<String, Object>();
        resultData.put("resultCode", resultCode);
        resultData.put("resultContent", result);

        // Delivery order: a Message first, then an Activity with a non-blank callback name, then a
        // Fragment.
        if (message != null) {
            message.obj = JsonUtils.toJson(resultData);
            // arg1 is set to 200 so the handler can tell that the task has finished.
            message.arg1 = STATE_FINISH;
            message.sendToTarget();

        } else if (StringUtils.isNotBlank(callBackMethodName) && activity != null) {
            ThreadSupport.thread(activity, JsonUtils.toJson(resultData), callBackMethodName);
        } else if (fragment != null) {
            Map<String, Object> resultDatas = new HashMap<String, Object>();
            resultDatas.put("resultCode", resultCode);
            resultDatas.put("resultContent", result);

            // The Fragment branch does not check that the callback name is non-blank.
            ThreadSupportFragment.thread(fragment, JsonUtils.toJson(resultDatas), callBackMethodName);
        }
    }

    /**
     * @param jdata 操作参数
     * @param type insert select delete update sql insertlist
     */
    @SuppressLint("DefaultLocale")
    public void addSql(Map<String, Object> jdata, String tag, String type) {
        // The caller's map is changed and kept by reference, so changing it before execution
        // changes the queued operation; the type is lowercased, so "SELECT" matches.
        jdata.put("tag", tag);
        jdata.put("type", type.toLowerCase());
        sqlList.add(jdata);
    }

}

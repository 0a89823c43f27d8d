/*
 * Handles an incoming Intent whose data URI carries a "type" and an id parameter, and forwards
 * them to HomeActivity without showing its own screen. The id is read from a different query
 * parameter for each type, and both values are stored as a JSON string in App.CUST. If
 * HomeActivity is already the base activity of a running task, the values are posted as a
 * GetWebDataEvent on RxBus and HomeActivity is brought up. Otherwise they travel as Intent extras.
 * The activity then finishes.
 */
package com.jalravio.fashionear.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalravio.fashionear.cache.App;
import com.jalravio.fashionear.event.GetWebDataEvent;
import com.jalravio.fashionear.new_activity.HomeActivity;
import com.jalravio.fashionear.utils.RxBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebShareActivity extends AppCompatActivity {

    String type ;
    String appmusicid ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // Without a URI or a type parameter, type and appmusicid stay null, and null values go
        // into the bundle below.
        if (uri != null && uri.getQueryParameter("type") != null) {
            type = uri.getQueryParameter("type");
            // The default for types outside 1–7, so such a type sends an empty id.
            appmusicid  = "";
            // Example: "?type=4&albumId=12" falls to the type 4 branch and gives an id of "12".
            // Types 3 and 6 both read singerId, and type 7 always uses "0".
            if("1".equals(type)){
                appmusicid  = uri.getQueryParameter("songlistId");
            }
            if("2".equals(type)){
                appmusicid  = uri.getQueryParameter("id");
            }
            if("3".equals(type)){
                appmusicid  = uri.getQueryParameter("singerId");
            }
            if("4".equals(type)){
                appmusicid  = uri.getQueryParameter("albumId");
            }
            if("5".equals(type)){
                appmusicid  = uri.getQueryParameter("musicId");
            }
            if("6".equals(type)){
                appmusicid  = uri.getQueryParameter("singerId");
            }
            if("7".equals(type)){
                appmusicid ="0";
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type",type);
                jsonObject.put("otherid",appmusicid);

                // For the example above this stores {"type":"4","otherid":"12"}.
                App.CUST = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Bundle bundle = new Bundle();//该类用于保存数据
        bundle.putString("type",type );//保存类型
        bundle.putString("id",appmusicid );//保存id

        // A running HomeActivity receives the data through the event. A fresh start receives it
        // through the extras.
        if(isExistMainActivity(HomeActivity.class)){
            RxBus.getInstance().post(new GetWebDataEvent(type,appmusicid));
            startActivity(new Intent(WebShareActivity.this, HomeActivity.class));
        }else{
            startActivity(new Intent(WebShareActivity.this, HomeActivity.class).putExtras(bundle));
        }

        // Finishing right away keeps this activity off the back stack.
        finish();
    }

    /**
     * Returns true only when the class resolves to a component and that component is the base
     * activity of one of up to ten tasks returned by getRunningTasks.
     */
    private boolean isExistMainActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); //获取最多10个正在运行的任务
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                flag = true;
                break;  //跳出循环
            }
        }
    }
        return flag;
    }
}

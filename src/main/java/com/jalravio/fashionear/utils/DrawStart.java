/*
 * Shared helpers for song rows and like buttons. drawStart styles one list row by comparing its
 * song with the one held by the shared media player. Both postCollect overloads end in post, which
 * sends a Volley POST and shows the server's msg field as a toast. The short overload uses one
 * request queue built lazily on the application context. The long one uses the caller's queue and
 * updates the like button and count first.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.media.SingleMediaPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawStart {

    /**
     * 标记正在播放的歌曲：显示播放图标并把歌名、歌手改为高亮色，其他行恢复普通样式
     */
    public static void drawStart(MusicEntity entity, ImageView playing, TextView name, TextView author) {
        MusicEntity current = SingleMediaPlayer.getInstance().getMusicEntity();
        // A row counts as playing only when both songs are non-null and their ids match, so with
        // nothing loaded in the player every row gets the plain colors.
        boolean isPlaying = current != null && entity != null && current.getMusicId() == entity.getMusicId();
        playing.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        name.setTextColor(isPlaying ? Color.parseColor("#95bd54") : Color.parseColor("#444444"));
        author.setTextColor(isPlaying ? Color.parseColor("#95bd54") : Color.parseColor("#aeaeae"));
    }

    /**
     * 发送收藏/取消收藏请求（参数已在地址中），提示服务器返回的 msg
     */
    public static void postCollect(String url, Context context) {
        post(url, sharedQueue(context), context);
    }

    private static RequestQueue sQueue;

    /**
     * Synchronized so that first calls racing each other build only one queue; the application
     * context keeps the queue from holding on to an activity.
     */
    private static synchronized RequestQueue sharedQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    /**
     * 收藏按钮和收藏数先按新状态显示，再发送请求
     */
    public static void postCollect(String url, RequestQueue queue, Context context, TextView like, boolean isCollect, TextView num, String count) {
        // The new state is shown before the request is sent, and the response callback does not
        // touch these views, so they keep this state whatever the server answers.
        like.setSelected(isCollect);
        num.setText(count);
        post(url, queue, context);
    }

    private static void post(String url, RequestQueue queue, Context context) {
        queue.add(new StringRequest(Request.Method.POST, url, response -> {
            try {
                // A body that is not JSON or has no msg throws JSONException, which is only
                // printed, so no toast appears; network and HTTP errors reach the error listener
                // instead.
                Toast.makeText(context, new JSONObject(response).getString("msg"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show()));
    }
}

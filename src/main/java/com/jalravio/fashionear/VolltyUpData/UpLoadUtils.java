/*
 * Uploads one image file for the logged-in user as a multipart POST through Volley. The file goes
 * up as an upload part and the user id as a userId text part. On success it toasts the server's
 * msg, loads the returned data path into the circular view with Glide and stores it through
 * UserIsLogin.motifyImg. On a Volley error it shows a fixed failure toast.
 */
package com.jalravio.fashionear.VolltyUpData;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.jalravio.fashionear.utils.UserIsLogin;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadUtils {
    private Map<String, String> map;
    private Map<String, File> upfile;
    /**
     * Upload endpoint under AppConstant.SERVER, read through toString() when the request is built.
     */
    StringBuffer url = new StringBuffer(AppConstant.SERVER + "/chaoerAppTest/uploadpic");
    private byte[] multipartBody;
    private final String boundary
            = "apiclient-" + System.currentTimeMillis();
    private final String mimeType = "multipart/form-data;boundary=" + boundary;
    private Bitmap bitmap;

    /**
     * Encodes the bitmap as PNG into memory and returns the bytes; PNG is lossless, so the quality
     * value of 100 doesn't change the output.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public void upLoad(File file, final CircleImageView imageView, final Context context) {
        // Both maps are replaced on every call, and the anonymous request reads these outer fields
        // when it sends. A second call on the same instance before the first request is sent
        // therefore changes what the first one uploads.
        map = new HashMap<>();
        upfile = new HashMap<>();
        // Appending an empty string turns the user id into text, whatever type getUserId returns.
        map.put("userId", UserIsLogin.getUserId(context) + "");
        upfile.put("upload", file);
        // Each upload builds its own queue, with MultiPartStack as its HTTP stack.
        RequestQueue queue = Volley.newRequestQueue(context, new MultiPartStack());
        MultiPartStringRequest stringRequest = new MultiPartStringRequest(Request.Method.POST, url.toString(),
                new Response.Listener<String>() {
                    /**
                     * Called when a response is received.
                     *
                     * @param response 回传过来的数据
                     */
                    @Override
                    public void onResponse(String response) {
                        try {
                            imageView.setTag(null);
                            JSONObject jsonObject = new JSONObject(response);
                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            // The image address is the data field joined to a fixed host prefix. A
                            // response without msg or data throws JSONException, which is only
                            // printed, so the view and the stored image stay unchanged.
                            Glide.with(context).load("http://oss.music-cdn.example/" + jsonObject.getString("data")).into(imageView);
                            UserIsLogin.motifyImg(context, "http://oss.music-cdn.example/" + jsonObject.getString("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            /**
             * Callback method that an error has been occurred with the
             * provided error code and optional user-readable message.
             */
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }) {
            // These overrides hand the request the two maps built above when it asks for its
            // parts.
            @Override
            public Map<String, File> getFileUploads() {
                return upfile;
            }

            @Override
            public Map<String, String> getStringUploads() {
                return map;
            }
        };
        queue.add(stringRequest);
    }
}

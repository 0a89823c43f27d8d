/*
 * Sends one image file to the server's upload endpoint as a multipart POST together with the
 * logged-in user's id, and reports the outcome with a toast. On success the returned path,
 * prefixed with the fixed media host, is loaded into the given avatar view with Glide and saved
 * through UserIsLogin.
 */
package com.jalravio.fashionear.upload;
import com.jalravio.fashionear.AppConstant;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.jalravio.fashionear.utils.UserIsLogin;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadUtils{

    private Map<String, String> mMap;
    private Map<String, File> mFileMap;
    private StringBuffer mUrl = new StringBuffer(AppConstant.SERVER + "/chaoerAppTest/uploadpic");



    /**
     * Each call rebuilds both maps and creates a new Volley queue; the anonymous request exposes
     * the maps through the MultiPartRequest getters.
     */
    public void upLoad(File filePath, CircleImageView imageview, Context context){

        mMap = new HashMap<>();
        // The user id goes as text under "userId" and the file under the part name "upload".
        mMap.put("userId",""+UserIsLogin.getUserId(context));
        mFileMap = new HashMap<>();
        mFileMap.put("upload",filePath);
        RequestQueue requestQueue = Volley.newRequestQueue(context, new MultiPartStack());
        MultiPartStringRequest mMultiPartStringRequest = new MultiPartStringRequest(
                Request.Method.POST, mUrl.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    imageview.setTag(null);
                    // The reply must be JSON with "msg" and "data"; if either is missing,
                    // JSONException is caught and printed and the remaining steps are skipped, so
                    // the shown image and stored avatar stay as they were.
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    Glide.with(context)
                            .load("http://media.example/"+jsonObject.getString("data"))
                            .into((imageview));

                    UserIsLogin.motifyImg(context,"http://media.example/"+jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error only shows the fixed failure toast.
                Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, File> getFileUploads() {
                return mFileMap;
            }

            @Override
            public Map<String, String> getStringUploads() {
                return mMap;
            }
        };
        requestQueue.add(mMultiPartStringRequest);


    }
}

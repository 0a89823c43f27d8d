/*
 * A fragment screen where the signed-in user types feedback and posts it to the server.
 * onCreateView inflates and wires the layout once and keeps the view for reuse. A text watcher
 * enables the send button whenever the input is non-empty and disables it when empty. The send
 * click builds a form map with the user id and text and posts it with Volley; on a reply, the msg
 * field is shown, the input is cleared and the back stack is popped, while the back icon pops
 * without sending.
 */
package com.jalravio.fashionear.activity;
import com.jalravio.fashionear.AppConstant;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.fragment.BaseFragment;
import com.jalravio.fashionear.model.StringLoginModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bar_text)
    TextView mBarText;
    @Bind(R.id.feedback_text)
    EditText mFeedbackText;
    @Bind(R.id.feed_back_send)
    Button fFeedBackSend;

    /**
     * Root view kept across onCreateView calls, so the layout and its listeners are set up only
     * once per fragment instance.
     */
    private View view;
    private RequestQueue mQueue;
    private Map<String, String> mMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating, initData and inirClick run only the first time; later calls return the cached
        // view with its existing listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_feed_back, container, false);
            ButterKnife.bind(this, view);
            this.initData();
            this.inirClick();
        }
        // Rebinding is needed on every call because onDestroyView unbinds and nulls the fields
        // while the cached view survives. On the first call this binds the same views a second
        // time.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        mBarText.setText(R.string.my_feedback);

    }

    private void inirClick() {
        mFeedbackText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after each edit, so clearing the field down to zero characters disables
                // sending again.
                if (mFeedbackText.getText().length() > 0) {
                    fFeedBackSend.setEnabled(true);
                } else {
                    fFeedBackSend.setEnabled(false);
                }

            }
        });
        mBarBack.setOnClickListener(this);
        fFeedBackSend.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_back:
                // Pops the hosting activity's fragment back stack, returning to whatever screen
                // pushed this one.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.feed_back_send:
                sendFeedBack();
                break;
        }

    }

    private void sendFeedBack() {
        // A fresh map is built for each send; getParams below returns it, so Volley posts userId
        // and content as form fields.
        mMap = new HashMap<>();
        // The + "" turns the numeric id into a string, so a stored id of 0 is sent as "0".
        mMap.put("userId", StringLoginModel.getUserId(this.getContext()) + "");
        mMap.put("content", mFeedbackText.getText().toString());
        mQueue = Volley.newRequestQueue(this.getContext());
        String url = AppConstant.SERVER + "/chaoerAppTest//feedback";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject;
                // The reply can arrive after the user has left. A null activity means the fragment
                // is detached, and a null mFeedbackText means onDestroyView has unbound the
                // fields, so nothing is touched in either case.
                if (getActivity() == null || mFeedbackText == null) {
                    return;
                }
                try {
                    jsonObject = new JSONObject(response);
                    // The reply body must be a JSON object with a msg string; anything else lands
                    // in the catch, and the screen stays open with the text kept.
                    Toast.makeText(FeedBackActivity.this.getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    mFeedbackText.setText("");
                    getActivity().getSupportFragmentManager().popBackStack();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error only shows the error_net toast; the text stays in
                // the box so the user can send again.
                Toast.makeText(FeedBackActivity.this.getContext(), R.string.error_net, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mMap;
            }
        };
        mQueue.add(stringRequest);
    }

}

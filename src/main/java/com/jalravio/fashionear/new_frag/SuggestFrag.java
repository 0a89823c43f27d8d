/*
 * Shows a feedback form that posts the typed text with the user id to the server, toasts the
 * server's reply message, clears the field and closes the page. Sending is enabled only while the
 * field holds text, and close() updates both the Fragmentation stack and FragStackManager. Both
 * reply callbacks check that the fragment is still attached, because the reply can arrive after
 * the user has left.
 */
package com.jalravio.fashionear.new_frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.model.StringLoginModel;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈：输入内容后提交，提交成功后返回。
 */
public class SuggestFrag extends SupportFragment {

    private EditText mText;
    private View mSend;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_feed_back, container, false);
        ((TextView) view.findViewById(R.id.bar_text)).setText(R.string.my_feedback);
        // The back arrow uses the same close() as a successful send, so both stacks are updated
        // either way.
        view.findViewById(R.id.bar_back).setOnClickListener(v -> close());
        mText = view.findViewById(R.id.feedback_text);
        mSend = view.findViewById(R.id.feed_back_send);
        mSend.setOnClickListener(v -> send());
        // Only afterTextChanged does any work; the other two callbacks are required by
        // TextWatcher.
        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有内容时才能提交
                mSend.setEnabled(s.length() > 0);
            }
        });
        return view;
    }

    private void close() {
        pop();
        FragStackManager.getInstance().pop(SuggestFrag.this);
    }

    private void send() {
        // The content is sent exactly as typed, without trimming.
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest//feedback", RequestMethod.POST);
        request.add("userId", StringLoginModel.getUserId(getContext()));
        request.add("content", mText.getText().toString());
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                // Once the page is closed, getActivity() is null; returning here stops a late
                // reply from calling close() a second time and popping the page now on top.
                if (getActivity() == null) {
                    return; // 页面已关闭
                }
                try {
                    // If the body is not JSON or lacks "msg", the JSONException skips clearing and
                    // closing, so the page stays open with its text kept.
                    Toast.makeText(getActivity(), new JSONObject(response.get()).getString("msg"), Toast.LENGTH_SHORT).show();
                    mText.setText("");
                    close();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error toast is shown only while the fragment is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.error_net, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

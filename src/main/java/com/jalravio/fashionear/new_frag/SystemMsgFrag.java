/*
 * Lists system messages passed in as arguments. Tapping one shows its title and body in a dialog.
 * The first time an unread message is opened, it is marked read locally, the unread count is
 * recomputed and posted on RxBus as ChangeMsgCount, and the server is told through a GET to the
 * sysid endpoint. The fragment and the adapter share one list, so marking a message read changes
 * what the list shows.
 */
package com.jalravio.fashionear.new_frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalravio.fashionear.AppConstant;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.adapter.MessageAdapter;
import com.jalravio.fashionear.event.ChangeMsgCount;
import com.jalravio.fashionear.new_adapter.SysMsgAdapter;
import com.jalravio.fashionear.new_config.RxNoHttp;
import com.jalravio.fashionear.new_config.SimpleSubscriber;
import com.jalravio.fashionear.utils.RxBus;
import com.jalravio.fashionear.utils.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 系统消息：列表来自"我的"页面；点击一条显示内容并通知服务器已读，同时更新"我的"页面的未读角标。
 */
public class SystemMsgFrag extends SupportFragment {

    /**
     * This is the same list object the adapter displays, and click positions index into it.
     */
    private ArrayList<MessageAdapter.MMessage> mMessages;
    private SysMsgAdapter mAdapter;

    /**
     * The messages travel in the arguments bundle as a parcelable list under "messages", so they
     * are available again when the fragment is recreated.
     */
    public static SystemMsgFrag newInstance(ArrayList<MessageAdapter.MMessage> messages) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("messages", messages);
        SystemMsgFrag fragment = new SystemMsgFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_sys_msg, container, false);
        ((TextView) view.findViewById(R.id.bar_text)).setText(R.string.my_system_messages);
        view.findViewById(R.id.bar_back).setOnClickListener(v -> {
            pop();
            FragStackManager.getInstance().pop(SystemMsgFrag.this);
        });
        // Reads back the list stored by newInstance; a fragment created without newInstance has no
        // arguments to read.
        mMessages = getArguments().getParcelableArrayList("messages");
        RecyclerView recyclerView = view.findViewById(R.id.sys_msg_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new SysMsgAdapter(R.layout.activity_message_list, mMessages);
        recyclerView.setAdapter(mAdapter);
        // The adapter position is used directly as an index into mMessages, which holds because
        // the adapter was built on that same list.
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> showMessage(mMessages.get(position)));
        return view;
    }

    private void showMessage(MessageAdapter.MMessage message) {
        new AlertDialog.Builder(getActivity()).setTitle(message.getSysTitle())
                .setMessage(message.getSysReview()).setPositiveButton("确定", null).show();
        // For a message already read (any nonzero sysRead), only the dialog is shown and no
        // request is sent.
        if (message.getSysRead() != 0) {
            return;
        }
        message.setSysRead(1);
        mAdapter.notifyDataSetChanged();
        // Counting after marking leaves the opened message out: with three unread, opening one
        // posts 2.
        int count = 0;
        for (MessageAdapter.MMessage m : mMessages) {
            if (m.getSysRead() == 0) {
                count++;
            }
        }
        RxBus.getInstance().post(new ChangeMsgCount(count));
        // The read report is fire-and-forget. onNext ignores the reply and SimpleSubscriber only
        // logs failures, so the local read state stays even if the request fails.
        Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER + "/chaoerAppTest/user/sysid", RequestMethod.GET);
        request.add("sysId", message.getId());
        RxNoHttp.request(getActivity(), request, new SimpleSubscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                // 服务器返回结果不需要处理
            }
        });
    }
}

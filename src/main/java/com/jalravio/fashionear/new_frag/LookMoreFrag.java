/*
 * Shows the recommendation reason for one top-list entry: a title, an HTML-formatted reason, a
 * cover image and a blurred copy of that image as background. newInstance stores the entry in the
 * arguments; onCreateView binds the views, fills them from those arguments and then attaches the
 * back listener, and onDestroyView releases the bindings. The back button pops the fragment and
 * passes it to FragStackManager.pop.
 */
package com.jalravio.fashionear.new_frag;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.TJBEntity;

import jp.wasabeef.glide.transformations.BlurTransformation;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class LookMoreFrag extends SupportFragment {
    @Bind(R.id.bar_back)
    ImageView mBarBack;
    @Bind(R.id.bar_text)
    TextView mBarText;
    @Bind(R.id.recommend_reason_head)
    ImageView mRecommendReasonHead;
    @Bind(R.id.recommend_reason_tittle)
    TextView mRecommendReasonTittle;
    @Bind(R.id.recommend_reason_bg)
    ImageView mRecommendReasonBg;
    @Bind(R.id.recommend_reason)
    TextView mRecommendReason;

    private TJBEntity.DataBean.TopBean topBean;

    /**
     * Create the fragment through this method, since initData reads the entry back from the
     * arguments under the same "listbeen" key.
     */
    public static LookMoreFrag newInstance(TJBEntity.DataBean.TopBean bean) {
        LookMoreFrag fragment = new LookMoreFrag();
        Bundle args = new Bundle();
        args.putParcelable("listbeen", bean);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recommend_reason, container, false);
        ButterKnife.bind(this, view);
        // initData and setListener run after binding because both read the bound fields.
        initData();
        setListener();
        return view;
    }

    private void setListener() {
        mBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
                FragStackManager.getInstance().pop(LookMoreFrag.this);
            }
        });
    }

    private void initData() {
        topBean = getArguments().getParcelable("listbeen");
        // Without an entry, the views keep whatever the layout gives them.
        if (topBean != null) {
            mBarText.setText(R.string.string_recommend_reason);
            String url = "http://oss.media.example/" + topBean.getRecommendImage();
            Glide.with(getContext()).load(url).apply(new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.mipmap.error_sing)
                    .error(R.mipmap.error_sing))
                    .into(mRecommendReasonHead);
            // The background loads the same path with an image-processing style appended as a
            // query, blurs it with radius 25 and cross-fades it in over 1000 ms.
            Glide.with(getContext()).load(url + "?x-oss-process=style/img_tuijianbang_tuijianliyou300px")
                    .apply(new RequestOptions().transform(new BlurTransformation(25)))
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(mRecommendReasonBg);
            mRecommendReasonTittle.setText(topBean.getRecommendTitle());
            mRecommendReason.setText(Html.fromHtml(topBean.getReason()));
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    /**
     * Zero enter and exit values mean pushing and popping this fragment use no animation resource.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator fragmentAnimator = super.onCreateFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

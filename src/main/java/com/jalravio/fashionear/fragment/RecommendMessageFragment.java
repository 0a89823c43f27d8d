/*
 * Shows a single recommendation. The caller hands in a TopBean through setTopBean. The first
 * onCreateView then inflates the layout, binds its views, fills the title and reason text from
 * that bean and wires up the back button. The inflated view is cached in a field, so later calls
 * return it without reading the bean again. Back pops the back stack and removes this fragment.
 */
package com.jalravio.fashionear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.TJBEntity;

public class RecommendMessageFragment extends Fragment implements View.OnClickListener{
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

    private View view;
    private TJBEntity.DataBean.TopBean topBean;
    /**
     * Must be called before the view is first created, because initData reads the bean only on
     * that first pass.
     */
    public void setTopBean(TJBEntity.DataBean.TopBean topBean){
        this.topBean = topBean;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check means inflation, binding, data fill and click setup happen once per
        // fragment instance. Later calls reuse the cached view.
        if (view == null){
            view = inflater.inflate(R.layout.activity_recommend_reason,container,false);
            ButterKnife.bind(this,view);
            initData();
            initClick();
        }
        return view;
    }
    private void initData() {
        // When no bean has been set, the title and reason keep whatever text the layout defines.
        if (topBean != null){
            String url = "http://oss.cdn-host.example/"+topBean.getRecommendImage();
            mRecommendReasonTittle.setText(topBean.getRecommendTitle());
            mRecommendReason.setText(topBean.getReason());
        }
    }

    private void initClick() {
        mBarBack.setOnClickListener(this);
        // The title bar text comes from a string resource, not from the bean.
        mBarText.setText(R.string.string_recommend_reason);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_back:
                getFragmentManager().popBackStack();
                // After popping, the fragment is also removed in its own transaction, so it leaves
                // the screen even when it was shown without a back-stack entry.
                getFragmentManager().beginTransaction().remove(RecommendMessageFragment.this).commit();
                break;
        }
    }
}

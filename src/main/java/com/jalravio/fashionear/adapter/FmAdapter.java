/*
 * Shows FM channel tabs in a ViewPager; each page is the view stored in its FmEntity, with a tag
 * TextView showing the title. A tap marks that entity as playing and all others as not, restyles
 * every tab view to match, and passes the entity's id and position to the registered
 * OnDownLishtern. instantiateItem reads the isPlay flags kept in the entities to style a page when
 * it is created again.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.FmEntity;
import com.jalravio.fashionear.utils.ShareDialog;

import java.util.List;

/**
 * description:FM条目点击事件
 */

public class FmAdapter extends PagerAdapter {
    /**
     * Holds the last tag TextView set up by instantiateItem or a click.
     */
    private TextView text;
    //设置要传进来的集合
    List<FmEntity> mTextList;
    Context context;

    //添加分享框
    private ShareDialog mShareDialog;
   private int mIndex=1;
    //构造方法初始化文本集合
    public FmAdapter(List<FmEntity> mTextList, Context context) {
        this.mTextList = mTextList;
        this.context = context;
        mShareDialog=new ShareDialog(context);
    }

    @Override
    public int getCount() {
        return mTextList.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 35% of the pager width, so close to three tabs show at once (1 / 0.35 ≈
        // 2.9).
        return 0.35f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view still belongs to its FmEntity, so instantiateItem can add the same view back
        // later.
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //获取View
        View view = mTextList.get(position).getView();
        text = view.findViewById(R.id.fm_music_tag);
        // The position tag is how a click finds its entity again.
        text.setTag(position);
       // Only a playing entity gets the selected color and drawable here; a non-playing one keeps
       // whatever style its view last had.
       if(mTextList.get(position).isPlay()){
            text.setText(mTextList.get(position).getTittle());
            text.setTextColor(Color.parseColor("#444444"));
           setDrawableBottom(text,R.mipmap.bg_one_fm_sel);

        }
        //添加点击事件
        text.setOnClickListener(new MyOnClickListern());

        text.setText(mTextList.get(position).getTittle());

        container.addView(view);
        return view;
    }
    class MyOnClickListern implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A view without a tag is ignored.
            Integer tag = (Integer) v.getTag();
            if (tag == null) return;
            // Resets every entity, including pages not currently attached, because each entity
            // keeps its own view.
            for (int i = 0; i < mTextList.size(); i++) {
                mTextList.get(i).setPlay(false);
                TextView text = mTextList.get(i).getView().findViewById(R.id.fm_music_tag);
                text.setText(mTextList.get(i).getTittle());
                text.setTextColor(Color.parseColor("#aeaeae"));
                setDrawableBottom(text, R.mipmap.bg_one_fm_nor);
            }
            FmEntity fmEntity = mTextList.get(tag);
            if (fmEntity == null) return;
            View view = fmEntity.getView();
            text = view.findViewById(R.id.fm_music_tag);
            text.setText(mTextList.get(tag).getTittle());
            text.setTextColor(Color.parseColor("#444444"));
            mTextList.get(tag).setPlay(true);
            setDrawableBottom(text, R.mipmap.bg_one_fm_sel);
            // The listener is optional; without one, the tap only changes the styling.
            if(mMnDownLishtern!=null)
            mMnDownLishtern.onDown(mTextList.get(tag).getId(),tag);

        }
    }

    private OnDownLishtern mMnDownLishtern;
    public void setDonwListern(OnDownLishtern onDownLishtern){
        this.mMnDownLishtern=onDownLishtern;
    }
    public interface OnDownLishtern{
        void onDown(int id,int postion);
    }

    private void setDrawableBottom(TextView textView, int imgId) {
        //设置图片
        Drawable img_on = context.getResources().getDrawable(imgId);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        img_on.setBounds(0, 0, img_on.getMinimumWidth(),
                img_on.getMinimumHeight());
        // Only the bottom drawable is set; passing null clears any left, top or right drawable.
        textView.setCompoundDrawables(null, null, null, img_on);
    }

}

/*
 * Hosts the main screen. A bottom radio group swaps the content area among four fragments, and a
 * circle image with a progress ring opens the player. onCreate starts IndexStartActivity and the
 * lock service, registers network receivers, binds views, hands them to the shared
 * SingleMediaPlayer, then shows the music-sheet tab. A push payload left in App.CUST is routed in
 * onResume to a detail fragment or an activity. A receiver pauses playback and asks for
 * confirmation when a mobile-data broadcast arrives and the stored isWifi value is 0.
 */
package com.jalravio.fashionear;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.danikula.videocache.HttpProxyCacheServer;
import com.jalravio.fashionear.activity.IndexStartActivity;
import com.jalravio.fashionear.activity.PlayActivity;
import com.jalravio.fashionear.activity.RecommendSingerFragment;
import com.jalravio.fashionear.broadcast.WifiBroadCast;
import com.jalravio.fashionear.cache.App;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.RecommendEntity;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.fragment.AblumMessageFragment;
import com.jalravio.fashionear.fragment.AlbumListFragment;
import com.jalravio.fashionear.fragment.FmFragment;
import com.jalravio.fashionear.fragment.MainFragment;
import com.jalravio.fashionear.fragment.MineFragment;
import com.jalravio.fashionear.fragment.NowTJBFragment;
import com.jalravio.fashionear.fragment.RecommendFragment;
import com.jalravio.fashionear.fragment.TJBHomeFragment;
import com.jalravio.fashionear.media.MediaPlayerState;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.service.LockService;
import com.jalravio.fashionear.utils.AnminUslis;
import com.jalravio.fashionear.view.ProgressBarView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with SingleMediaPlayer in initData as its circle-image listener; setCircle here only
 * logs the value it receives.
 */
public class MainActivity extends AppCompatActivity implements SingleMediaPlayer.SetCircleImgListern {

    /**
     * Used as a fragment tag, not a request code: the mine fragment is added under it so
     * onActivityResult can find it and forward results.
     */
    private static final String CODE_RESULT_REQUEST = "0xa2";
    @Bind(R.id.main_circle)
    CircleImageView mCircle;
    @Bind(R.id.main_progress)
    ProgressBarView mProgress;
    @Bind(R.id.main_radio_music_sheet)
    RadioButton mainRadioMusicSheet;
    @Bind(R.id.main_radio_fm)
    RadioButton mainRadioFm;
    @Bind(R.id.main_radio_tjb)
    RadioButton mainRadioTjb;
    @Bind(R.id.main_radio_mine)
    RadioButton mainRadioMine;
    @Bind(R.id.main_radio_group)
    RadioGroup mainRadioGroup;
    private AnminUslis instance;
    FragmentManager mSupportFragmentManager;
    MainFragment mMainFragment;
    FmFragment mFMFragment;

    NowTJBFragment mTJBFragment;
    MineFragment mMineFragment;

    private int index = 0;
    private SingleMediaPlayer mediaPlayer;
    public static MediaPlayerState oldmediaPlayerState;
    private LrcReco mLrc;


    private HttpProxyCacheServer mProxy;
    public interface OnRefreshUIListern {
        public void refrshUi();
    }
    @Override
    public void setCircle(String circle) {
        Log.e("cir", circle );
    }

    @Override
    protected void onResume() {
        super.onResume();

        // App.CUST holds a pending push payload; it is routed once and then cleared, so returning
        // to this activity does not replay it.
        if(App.CUST!=null){
            initGetIntent(App.CUST);
            App.CUST = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; adding a window flag that is already set changes nothing.
        initWebSDK();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IndexStartActivity is launched before the layout is set; the rest of onCreate still runs
        // for this activity underneath it.
        startActivity(new Intent(this,IndexStartActivity.class));
        setContentView(R.layout.activity_main);
        PushAgent.getInstance(this).onAppStart();
        // LrcReco reads the int isWifi from this file; 0 (also the default when absent) means
        // playback over mobile data needs confirmation.
        mIsWIfi = getSharedPreferences("isWIfi",MODE_PRIVATE);

        startService(new Intent(this, LockService.class));
        initWifi();
        ButterKnife.bind(this);
        // If the proxy cannot be obtained the failure is only logged and mProxy stays null, and
        // initData then passes that null to the player.
        try {
            mProxy = getProxy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initEvent();

        mSupportFragmentManager = getSupportFragmentManager();
        initData();

        // Only logs the scheme, host and port of a VIEW intent's data URI; nothing is routed from
        // it.
        initGetIJsInent();


        MobclickAgent.setCheckDevice(false);
        //友盟调试模式
        MobclickAgent.setDebugMode(true);
        //设置统计场景类型
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

    }

    private final String TAG = "share";
    private void initGetIJsInent() {
        Intent intent = getIntent();
        //根据action和data判断是否是H5 的action
        if(Intent.ACTION_VIEW.equals(intent.getAction())){
            Uri uri = intent.getData();
            if(uri!=null){
                Log.e(TAG, "uri:"+uri.toString());
                Log.e(TAG, "scheme: "+uri.getScheme());
                Log.e(TAG, "host: "+uri.getHost());
                Log.e(TAG, "port: "+uri.getPort());
            }
        }
    }

    /***
     * 推送过来的路由
     * @param cust
     */

    private void initGetIntent(String cust) {
        try {
            // Expects string fields type and otherid, plus link for type 0. For
            // {"type":"3","otherid":"12"} a singer fragment with id 12 replaces the content and
            // the music-sheet tab is checked; a missing field throws JSONException and nothing is
            // shown.
            JSONObject push = new JSONObject(cust);

            // A non-numeric "otherid" or "type" throws NumberFormatException, which the catch
            // below handles together with JSONException.
            int otherid = Integer.parseInt(push.getString("otherid"));
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

            // Any type other than 0 to 7 matches no case, and the still-empty transaction is
            // committed below.
            switch (Integer.parseInt(push.getString("type"))){
                case 1: //推荐歌单
                    RecommendFragment recommendFragment = new RecommendFragment();
                    SongList songList = new SongList();
                    songList.setSonglistId(otherid);
                    recommendFragment.setmSongList(songList);
                    beginTransaction.replace(R.id.main_content,recommendFragment).addToBackStack(getClass().getSimpleName());
                    // check fires the group listener only if this tab was not already checked;
                    // that listener commits its own pop and MainFragment replace inside this call,
                    // before the commit after the switch, so the routed fragment is applied last
                    // and stays on top with a back-stack entry.
                    mainRadioGroup.check(R.id.main_radio_music_sheet);

                    break;
                case 2://推荐
                    // mTJBFragment is created in initData, so after onCreate the entity is set on
                    // the same instance the tab listener then shows.
                    if(mTJBFragment!=null){
                        RecommendEntity entity = new RecommendEntity();
                        entity.setRecommendId(otherid);
                        mTJBFragment.setRecently(entity);
                    }
                    mainRadioGroup.check(R.id.main_radio_tjb);
                    break;
                case 3://歌手

                    RecommendSingerFragment singerFragment = new RecommendSingerFragment();
                    SingerBean  singerBean = new SingerBean();
                    singerBean.setSingerId(otherid);
                    singerFragment.setSingerBean(singerBean);
                    beginTransaction.replace(R.id.main_content,singerFragment).addToBackStack(getClass().getSimpleName());
                    mainRadioGroup.check(R.id.main_radio_music_sheet);
                    break;
                case 4://专辑
                    AblumMessageFragment ablumMessageFragment = new AblumMessageFragment();
                    AlbumBean albumBean = new AlbumBean();
                    albumBean.setAlbumId(otherid);
                    ablumMessageFragment.setmAlbum(albumBean);
                    beginTransaction.replace(R.id.main_content,ablumMessageFragment).addToBackStack(getClass().getSimpleName());
                    mainRadioGroup.check(R.id.main_radio_music_sheet);
                    break;
                case 5://单曲
                    // A single song is queued by id alone and played in PlayActivity; no fragment
                    // is added, so the transaction stays empty.
                    MusicEntity musicEntity = new MusicEntity();
                    musicEntity.setMusicId(otherid);
                    Intent it = new Intent(this, PlayActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SingleMediaPlayer.getInstance().addMusicList(musicEntity);
                    startActivity(it);

                    break;
                case 6://专辑列表
                    Bundle bundle = new Bundle();
                    bundle.putInt("singId",otherid);
                    AlbumListFragment albumListFragment = new AlbumListFragment();
                    albumListFragment.setArguments(bundle);
                    beginTransaction.replace(R.id.main_content,albumListFragment).addToBackStack(getClass().getSimpleName());
                    mainRadioGroup.check(R.id.main_radio_music_sheet);


                    break;
                case 7://TJB
                    TJBHomeFragment tjbHomeFragment = new TJBHomeFragment();
                    beginTransaction.replace(R.id.main_content,tjbHomeFragment).addToBackStack(getClass().getSimpleName());
                    mainRadioGroup.check(R.id.main_radio_tjb);
                    break;
                case 0://H5

                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(push.getString("link")));
                    // The intent names the stock browser component explicitly. If that component
                    // is absent, the link is opened by any activity that handles it.
                    intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        intent.setComponent(null);
                        startActivity(intent);
                    }
                    break;
            }
            // Committed after the switch for every type, including 0 and 5, which put nothing in
            // the transaction.
            beginTransaction.commit();
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

    }

    void initWifi(){
        mWifiBroadCast = new WifiBroadCast();
        IntentFilter intent = new IntentFilter();
        intent.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intent.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Both receivers stay registered for the whole activity lifetime and are unregistered in
        // onDestroy.
        registerReceiver(mWifiBroadCast, intent);
        mLrc = new LrcReco();
        // LrcReco listens for WifiBroadCast.ACTION and reads its wifi or gprs extras.
        registerReceiver(mLrc, new IntentFilter(WifiBroadCast.ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLrc != null){
            unregisterReceiver(mLrc);
            mLrc = null;
        }
        if(mWifiBroadCast!=null){
            unregisterReceiver(mWifiBroadCast);
        }

    }

    private void initWebSDK() {

        // Translucent status bar needs API 19; on older versions the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private WifiBroadCast mWifiBroadCast;
    private SharedPreferences mIsWIfi;

    private HttpProxyCacheServer getProxy() {
        // Passes the application context rather than the activity to App.getProxy.
        return App.getProxy(getApplicationContext());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initData() {
        // The player and AnminUslis singletons receive this activity and its views through
        // setters, so they hold whatever the last MainActivity to run initData passed them.
        mediaPlayer = SingleMediaPlayer.getInstance();
        instance = AnminUslis.getInstance();
        instance.setmActivity(this);
        instance.setmCircle(mCircle);
        mediaPlayer.setmProBarView(mProgress);
        mediaPlayer.setmCircle(mCircle);
        mediaPlayer.setmContext(this);
        mediaPlayer.setProxy(mProxy);

        mediaPlayer.setmSetCircleListern(this);
        mCircle.setImageResource(R.mipmap.guangpan);

        // The list size is checked before the current entity; its thumbnail goes to setCircle,
        // which only logs it, so the guangpan image set above stays shown.
        if(mediaPlayer.getmMusicEntity().size()>0&&mediaPlayer.getMusicEntity()!=null){

            setCircle(mediaPlayer.getMusicEntity().getThunm());
        }
        
        mProgress.setMax(100);
        mProgress.setCricleProgressColor(getResources().getColor(R.color.colorAccent));
        mProgress.setRoundWidth(9);

        // These four instances are reused on every tab switch, so each fragment keeps its own
        // fields between switches.
        if(mMainFragment == null){
            mMainFragment = new MainFragment();
        }
        if(mFMFragment == null){
            mFMFragment = new FmFragment();
        }
        if(mTJBFragment ==null){
            mTJBFragment = new NowTJBFragment();
        }
        if(mMineFragment == null){
            mMineFragment = new MineFragment();
        }
        // After logout the music-sheet tab is checked, and the group listener then shows
        // mMainFragment.
        mMineFragment.setOnLoginOutListern(new MineFragment.OnLoginOutListern() {
            @Override
            public void onLoginOut() {
                mainRadioMusicSheet.setChecked(true);
            }
        });
        // Arguments must be set before the fragment is first added; here it is only shown later
        // through a tab switch, so the order holds.
        Bundle bundle = new Bundle();
        bundle.putString("main","main");
        mTJBFragment.setArguments(bundle);
        // If the button was not already checked this fires the group listener, which needs
        // mSupportFragmentManager; that is why it is assigned before initData and initEvent runs
        // first. The explicit replace below then commits the same fragment again.
        mainRadioMusicSheet.setChecked(true);
        FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_content,mMainFragment);
        fragmentTransaction.commit();
    }

    private void initEvent() {

        mainRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each tab first pops the whole back stack (null name with INCLUSIVE pops every
                // entry), so detail fragments routed by initGetIntent are dropped on any tab
                // switch.
                FragmentTransaction beginTransaction = mSupportFragmentManager.beginTransaction();
                switch (i){
                    case R.id.main_radio_mine:
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // Only the mine fragment gets the CODE_RESULT_REQUEST tag, so
                        // onActivityResult forwards results only while it is the content shown
                        // through this tab.
                        beginTransaction.replace(R.id.main_content,mMineFragment,CODE_RESULT_REQUEST);
                        break;
                    case R.id.main_radio_music_sheet:
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        beginTransaction.replace(R.id.main_content,mMainFragment);
                        break;
                    case R.id.main_radio_tjb:
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);


                        beginTransaction.replace(R.id.main_content,mTJBFragment);
                        break;
                    case R.id.main_radio_fm:
                        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        beginTransaction.replace(R.id.main_content,mFMFragment);
                        break;
                }
                beginTransaction.commit();
            }
        });
    }

    class LrcReco extends BroadcastReceiver {
        private AlertDialog.Builder mListDialog;
        @Override
        public void onReceive(Context context, Intent intent) {
           // A wifi extra is handled first; the gprs branch is reached only without it and only
           // when the stored isWifi value is 0.
           String isOne = intent.getExtras().getString("wifi");
            if(isOne!=null){
                if(ifShow){
                    mListDialog.create().dismiss();
                }
            }else if((intent.getExtras().getString("gprs"))!=null&&mIsWIfi.getInt("isWifi",0)==0){
                // ifShow keeps a later broadcast from opening another dialog once one has been
                // shown.
                if(!ifShow) {
                    // Playback is paused before the prompt, so nothing plays over mobile data
                    // while the user decides.
                    if(SingleMediaPlayer.getInstance().isPlaying()){
                        SingleMediaPlayer.getInstance().pause();
                    }
                    String []items = {"确定","取消"};
                    mListDialog = new AlertDialog.Builder(context);
                    mListDialog.setTitle("当前非wifi环境下播放，是否还要继续播放");
                    mListDialog.setItems(items, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 resumes playback only if it is still stopped; item 1 just
                            // closes the dialog and leaves playback paused.
                            switch (which){
                                case 0:
                                    if(!SingleMediaPlayer.getInstance().isPlaying()){
                                        SingleMediaPlayer.getInstance().reStart();
                                    }
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                    ifShow = true;
                    mListDialog.show();
                }
            }
        }
    }
    private boolean ifShow = false;
    //监听返回到桌面运行
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Detail fragments routed by initGetIntent sit on the back stack; back removes one of
            // them per press before leaving.
            if(getSupportFragmentManager().getBackStackEntryCount()>=1){

                getSupportFragmentManager().popBackStack();


                return true;
            }
            // Sends the task to the home screen instead of finishing, so this activity and its
            // receivers stay alive.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            Toast.makeText(MainActivity.this,"程序退回到桌面运行", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.main_circle, R.id.main_radio_music_sheet, R.id.main_radio_fm, R.id.main_radio_tjb, R.id.main_radio_mine})
    public void onViewClicked(View view) {
        // A transaction is started for every click, but only the music-sheet case fills it; a
        // circle click commits it empty. The other three tabs change content through the group
        // listener, not here.
        FragmentTransaction fragmentTransaction = mSupportFragmentManager.beginTransaction();


        switch (view.getId()) {
            case R.id.main_circle:
                startActivity(new Intent(this,PlayActivity.class));
                overridePendingTransition(R.anim.activity_open,0);
                break;
            case R.id.main_radio_music_sheet:

                // Clicking the already-checked music-sheet tab does not fire the group listener,
                // so this path is what refreshes and reshows mMainFragment.
                new RefreashUITask().execute();
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.replace(R.id.main_content,mMainFragment);
                mainRadioMusicSheet.setChecked(true);
                break;

        }

        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Makes sure a mine fragment instance exists even if a result arrives before initData has
        // created one.
        if (mMineFragment == null) {
            mMineFragment = new MineFragment();
        }
        // The fragment is looked up by tag, so results only reach a mine fragment that was added
        // through the mine tab.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CODE_RESULT_REQUEST);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // Every result is also passed to UMShareAPI, whatever request code it carries.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    class RefreashUITask  extends AsyncTask {
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so reView is called there before the
            // background step starts.
            mMainFragment.reView();
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return null;
        }
    }
}

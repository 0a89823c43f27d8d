/*
 * Builds two dialogs anchored to the bottom of the screen and passes share actions on. showDialog
 * turns a track, new-release, recommendation, singer, album or song-list object into a title, a
 * page link, a thumbnail and a description. onClick then passes those fields to shareWeiChat,
 * which builds either a web card or a music card and hands it to the Umeng ShareAction.
 * showPlayList shows a given list through an OffLineAdapter, cycles the play mode kept in the
 * "model" preferences and broadcasts each change. The class also serves as a MediaPlayer prepared
 * and completion listener, so showDialog must run before any share tap can read its fields.
 */
package com.jalravio.fashionear.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.activity.PlayActivity;
import com.jalravio.fashionear.adapter.OffLineAdapter;
import com.jalravio.fashionear.entity.AlbumBean;
import com.jalravio.fashionear.entity.MusicEntity;
import com.jalravio.fashionear.entity.NewBean;
import com.jalravio.fashionear.entity.RecommendEntity;
import com.jalravio.fashionear.entity.SingerBean;
import com.jalravio.fashionear.entity.SongList;
import com.jalravio.fashionear.media.MediaPlayerState;
import com.jalravio.fashionear.media.SingleMediaPlayer;
import com.jalravio.fashionear.service.MusicStopService;
import com.jalravio.fashionear.view.ProgressBarView;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.util.List;

public class ShareDialog implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private Context mContext;
    private Dialog alertDialog;
    private Tencent mTencent;
    private TextView mShareQQ, mShareQzone, mShareWeiChat, mShareSina, mShareWeiChatFriend;
    /**
     * Share kind set by showDialog: 1 for a track (MusicEntity or NewBean), 2 recommendation, 3
     * singer, 4 album, 5 song list. shareWeiChat only checks whether it equals 1. Being static, it
     * holds the value from the latest showDialog call on any instance.
     */
    private static int mType;
    /**
     * These four share fields are filled by showDialog. For a track, musicUrl holds the audio
     * path; for the other kinds it holds the card's descriptive text (reason, description or
     * introduction).
     */
    private String tittle = null;
    private String url = null;
    private String img = null;
    private String musicUrl = null;
    private ListView mPlayDialogList;
    private TextView mPlayClearAll, mDialogMiss, mPlayModel;
    private ImageView mModelImg;
    private MediaPlayerState mediaPlayerState;
    SingleMediaPlayer down;
    private ProgressBarView mProBarView;
    private ImageView mPlayCircle;
    private ImageView mPlayImg;
    private SeekBar mSeekBar;
    List<MusicEntity> mMusicEntity;
    private MusicEntity mAMusicEntity;
    private OffLineMusic mOff;
    private String mSingerName;
    /**
     * Position in mMusicEntity that onPrepared reports to the start listener.
     */
    public int mIndex = 0;
    /**
     * Preferences file "model" whose int key "model" holds the play mode: 1 list, 2 random, 3
     * single. A missing key reads as 1.
     */
    private SharedPreferences mModel;
    private SingleMediaPlayer.OnMusicStartListern mOnMusic;
    private AudioManager mAudioManager;
    List<MusicEntity> musicEntityList;
    private PlayActivity playActivity;

    /**
     * Mode codes sent as the extra of the "model" broadcast; they match the 1..3 values stored in
     * mModel.
     */
    private final int PLAY_MODEL_LIST = 1;
    private final int PLAY_MODEL_RANDOM = 2;
    private final int PLAY_MODEL_ONE = 3;
    private Bitmap bitmap;
    private OffLineAdapter offLineAdapter;

    public ShareDialog(Context context) {
        mContext = context;
    }

    /**
     * Runs the main overload first, then uses the passed fallback image only when the mapped
     * thumbnail is null, empty or just the bare image-host prefix. An example is a singer whose
     * avatar path is empty. Changing the image after the dialog is shown still takes effect,
     * because img is read only when a share label is tapped.
     */
    public void showDialog(Context context, Object object, String img) {
        showDialog(context, object);
        if (this.img == null || "".equals(this.img) || "http://cdn.example/".equals(this.img)) {
            this.img = img;
        }
    }

    /**
     * Builds a new Dialog on every call. The object is mapped by its runtime type; an object of
     * any other type leaves the share fields and mType as the previous call left them.
     */
    public void showDialog(Context context, Object object) {
        this.mContext = context;
        alertDialog = new Dialog(mContext);
        Window window = alertDialog.getWindow();
        View view = View.inflate(context, R.layout.dialog_share, null);
        if (object instanceof MusicEntity) {
            mType = 1;
            MusicEntity mMusicEntity = (MusicEntity) object;
            mSingerName = mMusicEntity.getSingerName();
            tittle = mMusicEntity.getMusicName();

            // A musicId of 0 is taken to mean the entity has no music id, so the record id is used
            // instead; e.g. musicId 0 with id 42 ends the link in musicId=42.
            url = "http://share.example/appShare/singles.html?musicId=" + (mMusicEntity.getMusicId() == 0 ? mMusicEntity.getId() : mMusicEntity.getMusicId());
            // Avatar is tried first, then the thumbnail. If both are missing the result is an
            // empty string, which shareWeiChat turns into the app logo.
            img = mMusicEntity.getAvatar() == null ? "" : mMusicEntity.getAvatar();
            if (img == null || "".equals(img)) {
                img = mMusicEntity.getThbum() == null ? "" : mMusicEntity.getThbum();
            }
            // For tracks this is the audio path, and shareWeiChat accepts it only if it starts
            // with http or audio.
            musicUrl = mMusicEntity.getMusicFile();
        } else if (object instanceof NewBean) {
            mType = 1;
            NewBean mMusicEntity = (NewBean) object;
            mSingerName = mMusicEntity.getSingerName();
            tittle = mMusicEntity.getMusicName();

            url = "http://share.example/appShare/singles.html?musicId=" + mMusicEntity.getId();
            img = mMusicEntity.getAvatar() == null ? "" : mMusicEntity.getAvatar();
            if (img == null || "".equals(img)) {
                img = mMusicEntity.getThbum() == null ? "" : mMusicEntity.getThbum();
            }
            musicUrl = mMusicEntity.getMusicFile();
        } else if (object instanceof RecommendEntity) {
            mType = 2;
            RecommendEntity mMusicEntity = (RecommendEntity) object;
            tittle = mMusicEntity.getRecommendTitle();
            url = "http://share.example/appShare/recommendIndex.html?id=" + mMusicEntity.getRecommendId();
            img = "http://cdn.example/" + mMusicEntity.getRecommendImage();
            // For non-track kinds musicUrl becomes the card description, not an audio path.
            musicUrl = mMusicEntity.getReason();
        } else if (object instanceof SingerBean) {
            mType = 3;
            SingerBean mMusicEntity = (SingerBean) object;
            tittle = mMusicEntity.getSingerName();
            url = "http://share.example/appShare/musician.html?singerId=" + mMusicEntity.getSingerId();
            img = "http://cdn.example/" + mMusicEntity.getAvatar();
            musicUrl = mMusicEntity.getDesc();
        } else if (object instanceof AlbumBean) {
            mType = 4;
            AlbumBean mMusicEntity = (AlbumBean) object;
            tittle = mMusicEntity.getAlbumName();
            url = "http://share.example/appShare/album.html?albumId=" + mMusicEntity.getAlbumId();
            // The album image uses thumb, falling back to thbum when thumb is null.
            img = "http://cdn.example/" + (mMusicEntity.getThumb() == null ? mMusicEntity.getThbum() : mMusicEntity.getThumb());
            musicUrl = mMusicEntity.getDesc();
        } else if (object instanceof SongList) {
            mType = 5;
            SongList mMusicEntity = (SongList) object;
            tittle = mMusicEntity.getSonglistTitle();
            url = "http://share.example/appShare/song.html?songlistId=" + mMusicEntity.getSonglistId();
            img = "http://cdn.example/" + mMusicEntity.getSonglistImage();
            musicUrl = mMusicEntity.getSonglistIntroduce();
        }
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
        mShareQQ = (TextView) view.findViewById(R.id.share_qq);
        mShareQzone = (TextView) view.findViewById(R.id.share_qzone);
        mShareWeiChat = (TextView) view.findViewById(R.id.share_weichat);
        mShareSina = (TextView) view.findViewById(R.id.share_sina);
        mShareWeiChatFriend = (TextView) view.findViewById(R.id.share_weichat_friend);
        // All five share labels route to this class's onClick, which picks the platform by view
        // id.
        mShareQQ.setOnClickListener(this);
        mShareQzone.setOnClickListener(this);
        mShareWeiChat.setOnClickListener(this);
        mShareSina.setOnClickListener(this);
        mShareWeiChatFriend.setOnClickListener(this);
        window.setContentView(view);
        WindowManager.LayoutParams wmlp = window.getAttributes();
        // A null background removes the default dialog frame. The dialog spans the full width, is
        // a fixed 160dp tall and sits at the bottom.
        window.setBackgroundDrawable(null);
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = dip2px(context, 160);
        window.setAttributes(wmlp);
        window.setGravity(Gravity.BOTTOM);
        // Setting musicUrl to empty keeps the startsWith checks and setDescription in shareWeiChat
        // from receiving null.
        if (musicUrl == null) musicUrl = "";
        alertDialog.show();
    }

    /**
     * Refreshes the play-list rows. It does nothing until showPlayList has created the adapter.
     */
    public void playLisChange() {
        if (offLineAdapter != null)
            offLineAdapter.notifyDataSetChanged();
    }

    /**
     * Needs mModel, which showPlayList sets. commit writes to disk synchronously on the calling
     * thread before returning.
     */
    void putModel(int key) {
        SharedPreferences.Editor edit = mModel.edit();
        edit.putInt("model", key);
        edit.commit();
    }

    /**
     * Shows the passed list in a half-screen dialog. If clearlinear is not null, it runs after the
     * adapter empties its list, so the caller can update its own views.
     */
    public void showPlayList(Context context, final List<MusicEntity> list, Activity activity, String from
            , final View.OnClickListener clearlinear) {
        mModel = context.getSharedPreferences("model", Activity.MODE_PRIVATE);
        alertDialog = new Dialog(context);
        final Window window = alertDialog.getWindow();
        View view = View.inflate(context, R.layout.dialog_play_list, null);
        musicEntityList = SingleMediaPlayer.getInstance().getmMusicEntity();
        mPlayDialogList = (ListView) view.findViewById(R.id.play_dialog_list);
        mPlayClearAll = (TextView) view.findViewById(R.id.play_clear_all);
        mDialogMiss = (TextView) view.findViewById(R.id.list_bottom);
        mPlayModel = (TextView) view.findViewById(R.id.play_model);
        mModelImg = (ImageView) view.findViewById(R.id.model_img);
        // The initial icon and label follow the stored mode. A stored value outside 1..3 leaves
        // the layout's defaults.
        if (mModel.getInt("model", 1) == 1) {
            mModelImg.setImageResource(R.mipmap.icon_model_list_white);
            mPlayModel.setText(R.string.string_play_model_list);
        } else if (mModel.getInt("model", 1) == 2) {
            mModelImg.setImageResource(R.mipmap.icon_model_random_white);
            mPlayModel.setText(R.string.string_play_model_random);
        } else if (mModel.getInt("model", 1) == 3) {
            mModelImg.setImageResource(R.mipmap.icon_model_one_white);
            mPlayModel.setText(R.string.string_play_model_single);
        }
        // Each tap advances the mode in a cycle 1 → 2 → 3 → 1, saves it, updates the icon and
        // text, then broadcasts action "model" with the new code; e.g. stored 3 becomes 1 (list).
        // A stored value outside 1..3 sends the broadcast with no extra.
        mModelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("model");
                if (mModel.getInt("model", 1) == 1) {
                    mModelImg.setImageResource(R.mipmap.icon_model_random_white);
                    putModel(2);
                    intent.putExtra("model", PLAY_MODEL_RANDOM);
                    mPlayModel.setText(R.string.string_play_model_random);
                } else if (mModel.getInt("model", 1) == 2) {
                    mModelImg.setImageResource(R.mipmap.icon_model_one_white);
                    mPlayModel.setText(R.string.string_play_model_single);
                    putModel(3);
                    intent.putExtra("model", PLAY_MODEL_ONE);
                } else if (mModel.getInt("model", 1) == 3) {
                    mModelImg.setImageResource(R.mipmap.icon_model_list_white);
                    mPlayModel.setText(R.string.string_play_model_list);
                    putModel(1);
                    intent.putExtra("model", PLAY_MODEL_LIST);
                }
                context.sendBroadcast(intent);
            }
        });
        // Same cycle as the icon handler, so tapping either the text or the icon changes the mode.
        mPlayModel.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("model");
                if (mModel.getInt("model", 1) == 1) {
                    mModelImg.setImageResource(R.mipmap.icon_model_random_white);
                    putModel(2);
                    intent.putExtra("model", PLAY_MODEL_RANDOM);
                    mPlayModel.setText(R.string.string_play_model_random);
                } else if (mModel.getInt("model", 1) == 2) {
                    mModelImg.setImageResource(R.mipmap.icon_model_one_white);
                    mPlayModel.setText(R.string.string_play_model_single);
                    putModel(3);
                    intent.putExtra("model", PLAY_MODEL_ONE);
                } else if (mModel.getInt("model", 1) == 3) {
                    mModelImg.setImageResource(R.mipmap.icon_model_list_white);
                    mPlayModel.setText(R.string.string_play_model_list);
                    putModel(1);
                    intent.putExtra("model", PLAY_MODEL_LIST);
                }
                context.sendBroadcast(intent);
            }
        });
        offLineAdapter = new OffLineAdapter(list, context, from);
        mPlayDialogList.setAdapter(offLineAdapter);
        // Tapping a row adds that entry to the player singleton's list. It then replaces the
        // player's start listener with one that only refreshes these rows when the player moves to
        // the next track.
        mPlayDialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SingleMediaPlayer.getInstance().addMusicList(list.get(i));
                Log.e("list", list.get(i) + "");
                offLineAdapter.notifyDataSetChanged();
                SingleMediaPlayer.getInstance().setOnStart(new SingleMediaPlayer.OnMusicStartListern() {
                    @Override
                    public void onIndexChanged(MusicEntity mMusicEntity) {
                    }

                    @Override
                    public void onDownSucces(File file) {
                    }

                    @Override
                    public void onNext() {
                        offLineAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // The adapter empties the list first, then the caller's callback runs with the tapped
        // view.
        mPlayClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offLineAdapter.removeAll();
                if (clearlinear != null)
                    clearlinear.onClick(view);
            }
        });
        mDialogMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        window.setContentView(view);
        WindowManager.LayoutParams wmlp = window.getAttributes();
        window.setBackgroundDrawable(null);
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The play-list dialog takes half the screen height, computed by getHeight.
        wmlp.height = getHeight(activity);
        window.setAttributes(wmlp);
        window.setGravity(Gravity.BOTTOM);
        alertDialog.show();
    }

    /**
     * Returns half the display height in pixels; e.g. 1920 px gives 960.
     */
    public int getHeight(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels / 2;
    }

    /**
     * Converts dp to px, rounding to the nearest pixel: 160dp at density 3.0 is 480 + 0.5 = 480.5,
     * truncated to 480.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reads the start view's position in the window and passes it to the AnminUslis singleton,
     * with the activity set first. A null view skips this.
     */
    public void showAnim(Activity activity, View mStartView) {
        if (mStartView == null) return;
        int[] location = new int[2];
        AnminUslis anminUslis = AnminUslis.getInstance();
        anminUslis.setmActivity(activity);
        mStartView.getLocationInWindow(location);
        anminUslis.playAnimation(location);
    }

    /**
     * ----------------------------
     * 友盟分享代码
     */
    private UMShareListener umAuthListener = new UMShareListener() {
        // The callbacks only show a toast for success, failure or cancel; onStart does nothing.
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Takes one of two paths. Non-track kinds become a web card with link, title, description and
     * a thumbnail, using the logo when img is empty or the bare host prefix. Tracks become a music
     * card. Only the music path attaches umAuthListener, so the web card shows no result toast.
     */
    private void shareWeiChat(final Activity activity, SHARE_MEDIA shareMedia) {
        if (mType != 1) {
            UMWeb web = new UMWeb(url);
            web.setTitle(tittle);
            if (img != null && !"".equals(img) && !"http://cdn.example/".equals(img))
                web.setThumb(new UMImage(activity, img));
            else
                web.setThumb(new UMImage(activity, R.mipmap.logo));
            web.setDescription(musicUrl);
            // This path shares through mContext cast to Activity, which is the same object onClick
            // passes as activity.
            new ShareAction((Activity) mContext).setPlatform(shareMedia).withMedia(web).share();
        } else {
            UMusic musicS;
            // An http path is used as is and a path starting with audio gets the host prefixed.
            // Any other form, including the empty string, shows an error toast and shares nothing.
            if (musicUrl.startsWith("http")) {
                musicS = new UMusic(musicUrl);
            } else if (musicUrl.startsWith("audio")) {
                musicS = new UMusic("http://cdn.example/" + musicUrl);
            } else {
                Toast.makeText(activity, "分享地址有误", Toast.LENGTH_SHORT).show();
                return;
            }
            musicS.setTitle(tittle);
            // The thumbnail follows the same rules: an http path is kept, an image-relative path
            // gets the host prefixed, and anything else falls back to the logo.
            if (img.startsWith("http")) {
                musicS.setThumb(new UMImage(activity, img));
            } else if (img.startsWith("image")) {
                musicS.setThumb(new UMImage(activity, "http://cdn.example/" + img));
            } else {
                musicS.setThumb(new UMImage(activity, R.mipmap.logo));
            }
            // The card description is the singer name, and the card links to the track page built
            // in showDialog.
            musicS.setDescription(mSingerName);
            musicS.setmTargetUrl(url);
            new ShareAction(activity).setPlatform(shareMedia).withMedia(musicS).setCallback(umAuthListener).share();
        }
    }

    @Override
    public void onClick(View view) {
        // Each label id maps to one SHARE_MEDIA target; mContext must be an Activity for the casts
        // to succeed.
        switch (view.getId()) {
            case R.id.share_qq:
                shareWeiChat((Activity) mContext, SHARE_MEDIA.QQ);
                break;
            case R.id.share_qzone:
                shareWeiChat((Activity) mContext, SHARE_MEDIA.QZONE);
                break;
            case R.id.share_weichat:
                shareWeiChat((Activity) mContext, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_weichat_friend:
                shareWeiChat((Activity) mContext, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_sina:
                shareWeiChat((Activity) mContext, SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Order matters here: start the stop service with "start", record the track via mOff if it
        // is set, broadcast "myplay", then start playback. The view updates follow only when a
        // start listener is set.
        Intent intent = new Intent(mContext, MusicStopService.class).putExtra("music", "start");
        mContext.startService(intent);
        Intent mIntent = new Intent();
        mIntent.setAction("myplay");
        if (mOff != null)
            mOff.insertData(mAMusicEntity);
        mContext.sendBroadcast(mIntent);
        mediaPlayer.start();
        if (mOnMusic != null) {
            if (mPlayImg != null) {
                mPlayImg.setImageResource(R.mipmap.play_stop);
            }
            if (mPlayCircle != null) {
                RequestOptions rOption = new RequestOptions();
                rOption.error(R.mipmap.error_play);
                rOption.placeholder(R.mipmap.error_music);
                // Shows error_music while the avatar loads and error_play if loading fails.
                Glide.with(mContext).load(mAMusicEntity.getAvatar()).apply(rOption).into(mPlayCircle);
            }
            if (mOnMusic == null) return;
            if (mOnMusic != null)
                mOnMusic.onIndexChanged(mMusicEntity.get(mIndex));
            // Duration sets the seek bar maximum only when positive, since MediaPlayer reports -1
            // when the duration is unknown.
            if (mSeekBar != null) {
                if (mediaPlayer.getDuration() > 0)
                    mSeekBar.setMax(mediaPlayer.getDuration());
            }
        }
        // The state is set to Playing whether or not the listener branch ran.
        mediaPlayerState = MediaPlayerState.Playing;
        if (mProBarView != null && mediaPlayer.getDuration() > 0)
            mProBarView.setMax(mediaPlayer.getDuration());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets the player so it can be prepared again and sets the progress maximum back to 10.
        // It then tells the listener to advance and calls down.aboutDown().
        mp.reset();
        if (mProBarView != null)
            mProBarView.setMax(10);
        if (mOnMusic != null)
            mOnMusic.onNext();
        down.aboutDown();
    }
}

/*
 * Holds a response-shaped payload in plain fields: a msg and code pair, one SonglistBean, and a
 * list of MusicBean tracks, each of which nests its own SingerBean and AlbumBean. There is no
 * logic. Each getter returns its field as stored, and each setter replaces it with the given
 * value, with no checks, copying or type conversion. Many fields are typed Object, so their
 * runtime type depends entirely on whatever code fills the bean. The nested SingerBean here is a
 * different class from the package-level SingerBean used by RecommendEntity.
 */
package com.jalravio.fashionear.entity;

import java.util.List;

public class SongBean {

    /**
     * Both msg and code are Strings, so checking a code means comparing with equals, not ==.
     */
    private String msg;
    private String code;
    /**
     * Stays null until set, so callers must check it before reading the playlist details.
     */
    private SonglistBean songlist;
    /**
     * Also null until set. An empty list and a missing list are different cases for callers.
     */
    private List<MusicBean> music;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SonglistBean getSonglist() {
        return songlist;
    }

    public void setSonglist(SonglistBean songlist) {
        this.songlist = songlist;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this bean.
     */
    public List<MusicBean> getMusic() {
        return music;
    }

    /**
     * Keeps the caller's list reference as it is. Later changes the caller makes to that list show
     * up here.
     */
    public void setMusic(List<MusicBean> music) {
        this.music = music;
    }

    /**
     * Playlist header with only the id and title typed. Unlike SongList, which holds the same
     * names as long and int, the remaining six fields are Object, so callers must check the
     * runtime type before casting.
     */
    public static class SonglistBean {

        private int songlistId;
        private String songlistTitle;
        /**
         * Every Object field is returned exactly as it was assigned: a number stays whatever
         * numeric type was stored, and a missing value stays null.
         */
        private Object songlistIntroduce;
        private Object songlistTime;
        private Object collectNum;
        private Object reviewNum;
        private Object songlistOrder;
        private Object songlistImage;

        /**
         * songlistId is a primitive int, so an unset id reads as 0, not null.
         */
        public int getSonglistId() {
            return songlistId;
        }

        public void setSonglistId(int songlistId) {
            this.songlistId = songlistId;
        }

        public String getSonglistTitle() {
            return songlistTitle;
        }

        public void setSonglistTitle(String songlistTitle) {
            this.songlistTitle = songlistTitle;
        }

        public Object getSonglistIntroduce() {
            return songlistIntroduce;
        }

        public void setSonglistIntroduce(Object songlistIntroduce) {
            this.songlistIntroduce = songlistIntroduce;
        }

        /**
         * Returns Object, not long as in SongList, so code that needs a timestamp must convert it
         * itself.
         */
        public Object getSonglistTime() {
            return songlistTime;
        }

        public void setSonglistTime(Object songlistTime) {
            this.songlistTime = songlistTime;
        }

        /**
         * collectNum, reviewNum and songlistOrder are untyped here, although SongList stores the
         * same names as ints.
         */
        public Object getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(Object collectNum) {
            this.collectNum = collectNum;
        }

        public Object getReviewNum() {
            return reviewNum;
        }

        public void setReviewNum(Object reviewNum) {
            this.reviewNum = reviewNum;
        }

        public Object getSonglistOrder() {
            return songlistOrder;
        }

        public void setSonglistOrder(Object songlistOrder) {
            this.songlistOrder = songlistOrder;
        }

        public Object getSonglistImage() {
            return songlistImage;
        }

        public void setSonglistImage(Object songlistImage) {
            this.songlistImage = songlistImage;
        }
    }

    /**
     * One track entry. Its singer, album and language ids are Strings, while its region and form
     * ids are ints, and the nested singer and album objects carry their own int ids. Comparing
     * MusicBean.singerId with singer.getSingerId(), for example "12" against 12, therefore needs
     * an explicit parse.
     */
    public static class MusicBean {

        private int id;
        private String musicName;
        private String musicSubhead;
        private String musicNameEn;
        /**
         * A String id, unlike the int singerId of the nested SingerBean and of RecommendEntity.
         */
        private String singerId;
        private String albumId;
        private String musicLanguageId;
        private String musicFile;
        private String musicLyric;
        private int musicRegionId;
        private int musicFormId;
        /**
         * The three tag ids are untyped Object values with no conversion, and they may hold any
         * type or null.
         */
        private Object moodTagId;
        private Object occasionTagId;
        private Object genreTagId;
        /**
         * isDel, like withListening and issue, is a raw int and is never turned into a boolean
         * here. Any meaning of 0 versus 1 is up to the callers.
         */
        private int isDel;
        /**
         * addtime is an int, whereas the time fields in SongList and RecommendEntity are longs, so
         * values past the int range cannot be stored here.
         */
        private int addtime;
        private int hits;
        private int withListening;
        private int issue;
        private int sort;
        private int collect;
        private int upName;
        /**
         * This is SongBean.MusicBean.SingerBean, nested below, and not the package-level
         * SingerBean. A RecommendEntity's singer cannot be assigned here without conversion.
         */
        private SingerBean singer;
        /**
         * Null until set, so album details such as the thumbnail need a null check before use.
         */
        private AlbumBean album;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMusicName() {
            return musicName;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public String getMusicSubhead() {
            return musicSubhead;
        }

        public void setMusicSubhead(String musicSubhead) {
            this.musicSubhead = musicSubhead;
        }

        public String getMusicNameEn() {
            return musicNameEn;
        }

        public void setMusicNameEn(String musicNameEn) {
            this.musicNameEn = musicNameEn;
        }

        /**
         * Returns the String form of the singer id, as stored, without parsing.
         */
        public String getSingerId() {
            return singerId;
        }

        public void setSingerId(String singerId) {
            this.singerId = singerId;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getMusicLanguageId() {
            return musicLanguageId;
        }

        public void setMusicLanguageId(String musicLanguageId) {
            this.musicLanguageId = musicLanguageId;
        }

        /**
         * musicFile and musicLyric are plain Strings, kept as assigned, with no validation of
         * their contents.
         */
        public String getMusicFile() {
            return musicFile;
        }

        public void setMusicFile(String musicFile) {
            this.musicFile = musicFile;
        }

        public String getMusicLyric() {
            return musicLyric;
        }

        public void setMusicLyric(String musicLyric) {
            this.musicLyric = musicLyric;
        }

        public int getMusicRegionId() {
            return musicRegionId;
        }

        public void setMusicRegionId(int musicRegionId) {
            this.musicRegionId = musicRegionId;
        }

        public int getMusicFormId() {
            return musicFormId;
        }

        public void setMusicFormId(int musicFormId) {
            this.musicFormId = musicFormId;
        }

        public Object getMoodTagId() {
            return moodTagId;
        }

        public void setMoodTagId(Object moodTagId) {
            this.moodTagId = moodTagId;
        }

        public Object getOccasionTagId() {
            return occasionTagId;
        }

        public void setOccasionTagId(Object occasionTagId) {
            this.occasionTagId = occasionTagId;
        }

        public Object getGenreTagId() {
            return genreTagId;
        }

        public void setGenreTagId(Object genreTagId) {
            this.genreTagId = genreTagId;
        }

        /**
         * Returns the raw int flag. Callers decide which values count as set.
         */
        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public int getAddtime() {
            return addtime;
        }

        public void setAddtime(int addtime) {
            this.addtime = addtime;
        }

        /**
         * hits and collect are plain int counters. Nothing here increments them or guards them
         * against overflow.
         */
        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getWithListening() {
            return withListening;
        }

        public void setWithListening(int withListening) {
            this.withListening = withListening;
        }

        public int getIssue() {
            return issue;
        }

        public void setIssue(int issue) {
            this.issue = issue;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getUpName() {
            return upName;
        }

        public void setUpName(int upName) {
            this.upName = upName;
        }

        /**
         * May return null when no singer object was attached to this track.
         */
        public SingerBean getSinger() {
            return singer;
        }

        public void setSinger(SingerBean singer) {
            this.singer = singer;
        }

        public AlbumBean getAlbum() {
            return album;
        }

        public void setAlbum(AlbumBean album) {
            this.album = album;
        }

        /**
         * Singer details nested inside one track. Its singerId is an int, while the owning
         * MusicBean keeps its own singerId as a String.
         */
        public static class SingerBean {

            private int addtime;
            private String avatar;
            private int singerCategoryId;
            private int singerId;
            private String singerName;
            private String singerNameEn;
            private String prefix;
            /**
             * desc is untyped and may hold any value or null.
             */
            private Object desc;
            private int sort;
            private int collect;
            private int isDel;
            /**
             * isRecommend is an int flag with a default of 0, not a boolean.
             */
            private int isRecommend;

            /**
             * The accessor order does not follow the field order, which has no effect on
             * behaviour.
             */
            public int getSingerId() {
                return singerId;
            }

            public void setSingerId(int singerId) {
                this.singerId = singerId;
            }

            public String getPrefix() {
                return prefix;
            }

            public void setPrefix(String prefix) {
                this.prefix = prefix;
            }

            public String getSingerName() {
                return singerName;
            }

            public void setSingerName(String singerName) {
                this.singerName = singerName;
            }

            public String getSingerNameEn() {
                return singerNameEn;
            }

            public void setSingerNameEn(String singerNameEn) {
                this.singerNameEn = singerNameEn;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getSingerCategoryId() {
                return singerCategoryId;
            }

            public void setSingerCategoryId(int singerCategoryId) {
                this.singerCategoryId = singerCategoryId;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            /**
             * Returns the raw int without mapping it to true or false.
             */
            public int getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public int getAddtime() {
                return addtime;
            }

            public void setAddtime(int addtime) {
                this.addtime = addtime;
            }

            public int getIsDel() {
                return isDel;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }

            public int getCollect() {
                return collect;
            }

            public void setCollect(int collect) {
                this.collect = collect;
            }

            /**
             * Returns the stored Object as is, so callers must cast after checking its type.
             */
            public Object getDesc() {
                return desc;
            }

            public void setDesc(Object desc) {
                this.desc = desc;
            }
        }

        /**
         * Album details nested inside one track. Its singer field is an untyped Object, not a
         * SingerBean, so no typed singer access is available from here.
         */
        public static class AlbumBean {

            private int addtime;
            private int albumId;
            private int singerId;
            private String albumName;
            private String thumb;
            private int albumCategoryId;
            private String distributionFirm;
            /**
             * The release time is kept as a String, unlike the numeric addtime, so sorting by it
             * compares text.
             */
            private String releasesTime;
            private int isFirst;
            private int sort;
            private int isRecommend;
            /**
             * pv and collect are int counters that are set from outside and never computed here.
             */
            private int pv;
            private int collect;
            private int isDel;
            private Object desc;
            /**
             * Untyped and separate from the track's own singer field, and it may be null.
             */
            private Object singer;

            public int getAlbumId() {
                return albumId;
            }

            public void setAlbumId(int albumId) {
                this.albumId = albumId;
            }

            public int getSingerId() {
                return singerId;
            }

            public void setSingerId(int singerId) {
                this.singerId = singerId;
            }

            public String getAlbumName() {
                return albumName;
            }

            public void setAlbumName(String albumName) {
                this.albumName = albumName;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public int getAlbumCategoryId() {
                return albumCategoryId;
            }

            public void setAlbumCategoryId(int albumCategoryId) {
                this.albumCategoryId = albumCategoryId;
            }

            public String getDistributionFirm() {
                return distributionFirm;
            }

            public void setDistributionFirm(String distributionFirm) {
                this.distributionFirm = distributionFirm;
            }

            /**
             * Returns the release time text unchanged, with no date parsing.
             */
            public String getReleasesTime() {
                return releasesTime;
            }

            public void setReleasesTime(String releasesTime) {
                this.releasesTime = releasesTime;
            }

            public int getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }

            public int getAddtime() {
                return addtime;
            }

            public void setAddtime(int addtime) {
                this.addtime = addtime;
            }

            public int getIsDel() {
                return isDel;
            }

            public void setIsDel(int isDel) {
                this.isDel = isDel;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(int isRecommend) {
                this.isRecommend = isRecommend;
            }

            public int getPv() {
                return pv;
            }

            public void setPv(int pv) {
                this.pv = pv;
            }

            public int getCollect() {
                return collect;
            }

            public void setCollect(int collect) {
                this.collect = collect;
            }

            public Object getDesc() {
                return desc;
            }

            public void setDesc(Object desc) {
                this.desc = desc;
            }

            /**
             * Returns Object, so reading singer fields requires a cast to whatever type was
             * stored.
             */
            public Object getSinger() {
                return singer;
            }

            public void setSinger(Object singer) {
                this.singer = singer;
            }
        }
    }
}

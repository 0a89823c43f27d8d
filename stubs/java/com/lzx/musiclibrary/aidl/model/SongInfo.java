// Stand-in for the MusicLibrary library: small working replacement written from the app's calls.
package com.lzx.musiclibrary.aidl.model;

/**
 * 一首歌。应用用 Gson 把它存进文件（字段名即文件格式），并用 contains() 去重，
 * 所以 equals/hashCode 只比较 songId。
 */
public class SongInfo {
    // 未设置的文字字段为 ""：调用方（OutLineFrag、SingerDetailAdapter 等）不判空就 startsWith
    private String songId = "";
    private String songName = "";
    private String artist = "";
    private String artistId = "";
    private String songUrl = "";
    private String songCover = "";
    private String downloadUrl = "";
    private String description = "";
    private int favorites;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongCover() {
        return songCover;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SongInfo)) {
            return false;
        }
        String otherId = ((SongInfo) o).songId;
        return songId != null ? songId.equals(otherId) : otherId == null;
    }

    @Override
    public int hashCode() {
        return songId != null ? songId.hashCode() : 0;
    }
}

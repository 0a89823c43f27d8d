package com.jalravio.fashionear.entity;

import java.util.List;

/**
 * Groups four lists as one container object: agree records and reviews on albums, music and song
 * lists. Each list is stored and returned as the same reference, without copying, so any of them
 * is null until set, and changes to a returned list show up here.
 */
public class DissCuss {
    List<Agree> agree;
    List<AlbumReview> albumReviews;
    List<MusicReview> musicReviews;
    List<SongListREview> songListREviews;

    public List<SongListREview> getSongListREviews() {
        return songListREviews;
    }

    public void setSongListREviews(List<SongListREview> songListREviews) {
        this.songListREviews = songListREviews;
    }

    public List<AlbumReview> getAlbumReviews() {
        return albumReviews;
    }

    public void setAlbumReviews(List<AlbumReview> albumReviews) {
        this.albumReviews = albumReviews;
    }

    public List<MusicReview> getMusicReviews() {
        return musicReviews;
    }

    public void setMusicReviews(List<MusicReview> musicReviews) {
        this.musicReviews = musicReviews;
    }

    public List<Agree> getAgree() {
        return agree;
    }

    public void setAgree(List<Agree> agree) {
        this.agree = agree;
    }
}

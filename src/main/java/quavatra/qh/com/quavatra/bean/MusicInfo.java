/*
 * A plain holder for one song's names, file path, duration and current-song marker. Setters store
 * whatever they are given, null strings and negative durations included, with no checks.
 */
package quavatra.qh.com.quavatra.bean;

/**
 * One song of the music pages, read from the media store. tag marks the song shown as current.
 */
public class MusicInfo {
    private String songName;
    private String artist;
    private String album;
    private String display_name;
    private String audioPath;
    /**
     * Stays 0 until setPlayTime is called, so a song that never had its duration set reports zero
     * milliseconds.
     */
    private long playTime;
    /**
     * Defaults to false, so a new song is never marked current until setTag(true) is called on it.
     */
    private boolean tag;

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

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * Duration in milliseconds.
     */
    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public boolean getTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}

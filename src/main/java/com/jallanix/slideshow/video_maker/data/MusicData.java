package com.jallanix.slideshow.video_maker.data;

public class MusicData {
    /** The audio file's path. */
    public String track_data;
    /** Length in milliseconds. */
    public long track_duration;
    public String track_Title;
}

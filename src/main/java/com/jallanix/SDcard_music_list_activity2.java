package com.jallanix;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallanix.slideshow.activity.SlideShowVideoPreView;
import com.jallanix.slideshow.video_maker.data.MusicData;
import com.vushaarrapp.particle.videomaker.MyApplication;

import java.util.ArrayList;

/**
 * The device's songs; a tap makes one the slideshow's music and returns RESULT_OK.
 */
public class SDcard_music_list_activity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<MusicData> songs = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA},
                null, null, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MusicData song = new MusicData();
                song.track_Title = cursor.getString(0);
                song.track_duration = cursor.getLong(1);
                song.track_data = cursor.getString(2);
                songs.add(song);
            }
            cursor.close();
        }
        ListView list = new ListView(this);
        setContentView(list);
        list.setAdapter(new ArrayAdapter<MusicData>(this, android.R.layout.simple_list_item_2, android.R.id.text1, songs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                MusicData song = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(song.track_Title);
                ((TextView) view.findViewById(android.R.id.text2)).setText(SlideShowVideoPreView.getDuration(song.track_duration) + "  " + song.track_data);
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyApplication.getInstance().setMusicData(songs.get(position));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}

/*
 * Queries MediaStore once in onCreate for image file paths, newest first, and shows them through
 * an ArrayAdapter that builds its own ImageView cells and loads each with Glide. The picked list
 * is the only selection state: a grid tap toggles a path in it and redraws, and getView reads it
 * to colour each cell. Done needs at least four picks. It then copies them in pick order into the
 * application's shared selected-image list and opens the slideshow preview.
 */
package com.jallanix.slideshow.multi_imagepicker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jallanix.slideshow.activity.SlideShowVideoPreView;
import com.jallanix.slideshow.video_maker.data.ImageData;
import com.vushaarrapp.particle.videomaker.MyApplication;
import com.vushaarrapp.particle.videomaker.R;

import java.util.ArrayList;

/**
 * The device's images in a grid: a tap picks or unpicks one, Done opens the preview with the
 * picked ones in the order picked.
 */
public class PhotoPickerActivity extends AppCompatActivity {
    /**
     * The screen's height in pixels.
     */
    public static int height;
    /**
     * Paths in tap order; a path appears at most once, because a second tap removes it instead of
     * adding it again.
     */
    private final ArrayList<String> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        ArrayList<String> paths = new ArrayList<>();
        // Only the DATA column is projected, so column 0 of each row is the file path; DATE_ADDED
        // DESC puts the newest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A ContentResolver query can return null, and then the grid is simply empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Resource id 0 is enough because getView never inflates a layout; it builds or reuses the
        // ImageView cells itself.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(PhotoPickerActivity.this);
                    // Cell height is a third of the grid width, so a 360 px grid gives 120 px
                    // cells; it is set only when a cell is created, and recycled cells keep it.
                    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setPadding(6, 6, 6, 6);
                }
                // The background is recomputed on every bind, recycled views included, so a reused
                // cell never keeps another image's selection colour.
                view.setBackgroundResource(picked.contains(getItem(position)) ? R.color.cell_selected : R.color.cell);
                Glide.with(PhotoPickerActivity.this).load(getItem(position)).into(view);
                return view;
            }
        };
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = adapter.getItem(position);
                // remove returns false when the path was not picked, so this one call both unpicks
                // a picked image and decides whether to add an unpicked one.
                if (!picked.remove(path)) {
                    picked.add(path);
                }
                // Rebinds every visible cell so the tapped one shows its new background.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview starts playing once more than 3 images are loaded.
                if (picked.size() < 4) {
                    Toast.makeText(PhotoPickerActivity.this, "Pick at least 4 photos", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The shared list is cleared first, so returning to the picker and pressing Done
                // again replaces the earlier choice instead of adding to it.
                ArrayList<ImageData> selected = MyApplication.getInstance().getSelectedImages();
                selected.clear();
                for (String path : picked) {
                    selected.add(new ImageData(path));
                }
                startActivity(new Intent(PhotoPickerActivity.this, SlideShowVideoPreView.class));
            }
        });
    }
}

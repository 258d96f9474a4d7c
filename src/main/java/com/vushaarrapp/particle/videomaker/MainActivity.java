/*
 * The launcher: onCreate derives shared sizes from the screen height, requests media read
 * permissions and wires the start button to the photo picker. The sizes go into static fields that
 * later screens read, so this screen has to be created before them.
 */
package com.vushaarrapp.particle.videomaker;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.jallanix.slideshow.multi_imagepicker.PhotoPickerActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * Height in pixels of the preview's theme and frame strips.
     */
    public static int theme_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // One eighth of the screen height, so a 1920 px screen gives 240 px strips.
        theme_height = metrics.heightPixels / 8;
        // The video is 9:16 at half the screen's height, both sides multiples of 16 for the encoder.
        MyApplication.VIDEO_HEIGHT = metrics.heightPixels / 2 / 16 * 16;
        // Integer division truncates at every step: on a 1920 px screen the height is 960, and the
        // width is 960 × 9 / 16 = 540, rounded down to 528, so the ratio is only close to 9:16.
        MyApplication.VIDEO_WIDTH = MyApplication.VIDEO_HEIGHT * 9 / 16 / 16 * 16;
        // Android 33 and later use per-media-type read permissions instead of the storage ones, so
        // the list depends on the SDK level; Fixture.launch expects this request to be the first
        // thing the screen starts.
        ActivityCompat.requestPermissions(this, Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PhotoPickerActivity.class));
            }
        });
    }
}

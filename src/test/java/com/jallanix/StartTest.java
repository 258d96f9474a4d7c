/*
 * Drives the start flow with Robolectric. The main screen's start button opens the photo picker,
 * and the picker's done button refuses fewer than four picks. A fourth pick opens the slideshow
 * preview, and the application singleton keeps the choices in the order they were tapped.
 */
package com.jallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.GridView;

import com.jallanix.slideshow.activity.SlideShowVideoPreView;
import com.jallanix.slideshow.multi_imagepicker.PhotoPickerActivity;
import com.jallanix.slideshow.video_maker.data.ImageData;
import com.vushaarrapp.particle.videomaker.MainActivity;
import com.vushaarrapp.particle.videomaker.MyApplication;
import com.vushaarrapp.particle.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensPickerAndDoneNeedsFourPhotos() throws Exception {
        List<String> paths = Fixture.photos(5);
        MainActivity main = Fixture.launch();
        main.findViewById(R.id.start).performClick();
        Intent intent = Fixture.next(main);
        assertEquals(PhotoPickerActivity.class.getName(), intent.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid);
        assertEquals(5, grid.getCount());
        // Tapping 4 a second time drops it, so this leaves three picks (3, 0 and 1), one short of
        // what done needs.
        for (int position : new int[]{3, 0, 4, 1, 4}) {
            grid.performItemClick(null, position, position);
        }
        picker.findViewById(R.id.done).performClick();
        // With three picks, done starts no screen, so the next started intent is null and only a
        // toast appears.
        assertNull(Fixture.next(picker));
        assertEquals("Pick at least 4 photos", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(null, 2, 2);
        picker.findViewById(R.id.done).performClick();
        assertEquals(SlideShowVideoPreView.class.getName(), Fixture.next(picker).getComponent().getClassName());
        List<String> picked = new ArrayList<>();
        for (ImageData image : MyApplication.getInstance().getSelectedImages()) {
            picked.add(image.getImagePath());
        }
        // The order kept is the tap order with the dropped 4 left out, not grid order: 3, 0, 1, 2.
        assertEquals(Arrays.asList(paths.get(3), paths.get(0), paths.get(1), paths.get(2)), picked);
    }
}

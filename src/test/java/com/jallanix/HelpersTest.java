/*
 * Robolectric tests of three helpers. The first checks how a FireFlies sprite steps and wraps for
 * each of its kinds 1, 2 and 3. The others check that FontCache keeps only fonts that load and
 * that Editor.reload clears all six ok_value flags.
 */
package com.jallanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Bitmap sprite = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);

    /**
     * The step a fly is expected to take along an axis: forward by speed when direction is 1,
     * backward otherwise.
     */
    private static float step(FireFlies fly, float speed) {
        return fly.direction == 1 ? speed : -speed;
    }

    @Test
    public void fireFliesMoveByKindAndWrap() {
        FireFlies one = new FireFlies(sprite, 500, 300, 1);
        one.x = 10;
        one.y = 250;
        one.handleFalling();
        assertEquals(255, one.fadePaint.getAlpha());
        assertEquals(11, one.x, 0.001);
        assertEquals(250 + step(one, one.speedY), one.y, 0.001);
        // Placing the fly just inside the far edge for its direction makes the next step cross it,
        // and crossing is expected to reset x to minus the sprite width.
        one.y = one.direction == 1 ? 499.9f : 0.5f;
        one.handleFalling();
        assertEquals(-one.bitmap.getWidth(), one.x, 0.001);

        FireFlies two = new FireFlies(sprite, 500, 300, 2);
        two.x = 100;
        two.y = 250;
        two.handleFalling();
        assertEquals(100 + step(two, two.xOffset), two.x, 0.001);
        assertEquals(250 - two.speedY, two.y, 0.001);
        // One pixel short of being fully above the top: the step takes it off, and it must come
        // back the sprite's height below the 500 px height, fully faded.
        two.y = -two.bitmap.getHeight() + 1;
        two.handleFalling();
        assertEquals(two.bitmap.getHeight() + 500, two.y, 0.001);
        assertEquals(0, two.fadePaint.getAlpha());

        FireFlies three = new FireFlies(sprite, 500, 300, 3);
        three.x = 100;
        three.y = 250;
        three.handleFalling();
        assertEquals(100 - three.xOffset, three.x, 0.001);
        assertEquals(250 + step(three, three.speedY), three.y, 0.001);
        // Kind 3 moves left by xOffset, so from x 0.5 it leaves the left edge and is expected to
        // wrap to the 300 px width.
        three.x = 0.5f;
        three.handleFalling();
        assertEquals(300, three.x, 0.001);
    }

    @Test
    public void fontCacheKeepsLoadedFontsOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // A second request must return the same object, and a font that fails to load gives null
        // without being stored in fontCache.
        Typeface font = FontCache.getTypeface("f2.ttf", context);
        assertNotNull(font);
        assertSame(font, FontCache.getTypeface("f2.ttf", context));
        assertNull(FontCache.getTypeface("missing.ttf", context));
        assertFalse(FontCache.fontCache.containsKey("missing.ttf"));
    }

    @Test
    public void reloadClearsEveryFlag() {
        Editor.ok_value = Editor.ok_value1 = Editor.ok_value2 = Editor.ok_value3 = Editor.ok_value4 = Editor.ok_value5 = true;
        Editor.reload();
        assertFalse(Editor.ok_value || Editor.ok_value1 || Editor.ok_value2 || Editor.ok_value3 || Editor.ok_value4 || Editor.ok_value5);
    }
}

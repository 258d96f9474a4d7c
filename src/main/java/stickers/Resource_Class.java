package stickers;

import com.vushaarrapp.particle.videomaker.R;

public class Resource_Class {
    /**
     * The sticker images, in the order Select_Sticker shows them.
     */
    public static int[] hb = new int[]{R.drawable.sticker_0, R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3};
}

package com.jallanix;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RingtoneHelper {

    /**
     * One Ringtone per file in the assets folder ringtones/.
     */
    public static List<Ringtone> getAllRingtones(Context context) {
        List<Ringtone> ringtones = new ArrayList<>();
        try {
            for (String name : context.getAssets().list("ringtones")) {
                ringtones.add(new Ringtone(name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ringtones;
    }
}

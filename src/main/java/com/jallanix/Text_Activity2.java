package com.jallanix;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vushaarrapp.particle.videomaker.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Makes a styled text: the preview copies mainText's text and style into a TextSticker when this
 * screen returns the extra Constants.textview true.
 */
public class Text_Activity2 extends AppCompatActivity implements View.OnClickListener {
    public static OutlineTextView mainText;
    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private final ArrayList<String> fonts = new ArrayList<>();
    private int color;
    private int font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        mainText = findViewById(R.id.main_text);
        ((EditText) findViewById(R.id.edit_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mainText.setText(s.toString());
            }
        });
        try {
            for (String name : getAssets().list("")) {
                if (name.endsWith(".ttf")) {
                    fonts.add(name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int id : new int[]{R.id.font, R.id.color, R.id.gradient, R.id.shadow, R.id.outline, R.id.done}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.font) {
            // Cycles through the default typeface and the .ttf fonts in the assets.
            font = (font + 1) % (fonts.size() + 1);
            mainText.setTypeface(font == 0 ? Typeface.DEFAULT : FontCache.getTypeface(fonts.get(font - 1), this));
        } else if (id == R.id.color) {
            color = (color + 1) % COLORS.length;
            mainText.getPaint().setShader(null);
            mainText.setTextColor(COLORS[color]);
        } else if (id == R.id.gradient) {
            // From the current colour to the next one, across the text.
            mainText.getPaint().setShader(new LinearGradient(0, 0, mainText.getWidth(), 0,
                    COLORS[color], COLORS[(color + 1) % COLORS.length], Shader.TileMode.CLAMP));
            mainText.invalidate();
        } else if (id == R.id.shadow) {
            if (mainText.getShadowRadius() == 0) {
                mainText.setShadowLayer(8, 4, 4, Color.BLACK);
            } else {
                mainText.setShadowLayer(0, 0, 0, 0);
            }
        } else if (id == R.id.outline) {
            mainText.setStroke(mainText.getStrokeWidth() == 0 ? 6 : 0, Color.BLACK);
        } else if (mainText.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Type a text first", Toast.LENGTH_SHORT).show();
        } else {
            setResult(RESULT_OK, new Intent().putExtra(Constants.textview, true));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The preview reads the extras of whatever comes back.
        setResult(RESULT_CANCELED, new Intent().putExtra(Constants.textview, false));
        super.onBackPressed();
    }
}

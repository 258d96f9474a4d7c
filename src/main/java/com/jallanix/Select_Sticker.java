package com.jallanix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import stickers.Resource_Class;

/**
 * The stickers in a grid; a tap returns its position in Resource_Class.hb as "sticker_position".
 */
public class Select_Sticker extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        setContentView(grid);
        Integer[] stickers = new Integer[Resource_Class.hb.length];
        for (int i = 0; i < stickers.length; i++) {
            stickers[i] = Resource_Class.hb[i];
        }
        grid.setAdapter(new ArrayAdapter<Integer>(this, 0, stickers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = new ImageView(Select_Sticker.this);
                view.setImageResource(getItem(position));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("sticker_position", position));
                finish();
            }
        });
    }
}

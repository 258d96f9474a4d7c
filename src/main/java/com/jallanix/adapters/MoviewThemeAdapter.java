package com.jallanix.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallanix.THEME_EFFECTS;
import com.vushaarrapp.particle.videomaker.MainActivity;
import com.vushaarrapp.particle.videomaker.MyApplication;
import com.vushaarrapp.particle.videomaker.R;

/**
 * One card per theme, with its name; the selected theme's card has its own colour. A tap selects
 * the theme and tells the context, which implements ThemeClick.
 */
public class MoviewThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final THEME_EFFECTS[] themes = THEME_EFFECTS.values();

    public interface ThemeClick {
        void themeOnClick(int position, int maskType);
    }

    public MoviewThemeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(MainActivity.theme_height, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(context.getResources().getColor(R.color.cell_text));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final THEME_EFFECTS theme = themes[position];
        TextView view = (TextView) holder.itemView;
        view.setText(theme.getTheme());
        view.setBackgroundResource(theme == MyApplication.selectedTheme ? R.color.cell_selected : R.color.cell);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.selectedTheme = theme;
                notifyDataSetChanged();
                ((ThemeClick) context).themeOnClick(position, theme.getMaskType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes.length;
    }
}

package com.jallanix.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallanix.slideshow.activity.SlideShowVideoPreView;
import com.vushaarrapp.particle.videomaker.MainActivity;
import com.vushaarrapp.particle.videomaker.MyApplication;
import com.vushaarrapp.particle.videomaker.R;

/**
 * One cell per frame drawable; the current frame's cell has its own colour. A tap makes that
 * frame the current one and shows it over the slideshow (position 0 takes it away).
 */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SlideShowVideoPreView activity;
    private final int[] frames;

    public interface FrameClicked {
        void OnFrameClicked(View view, int position);
    }

    public FrameAdapter(SlideShowVideoPreView activity, int[] frames) {
        this.activity = activity;
        this.frames = frames;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(MainActivity.theme_height, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setPadding(8, 8, 8, 8);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(frames[position]);
        view.setBackgroundResource(position == MyApplication.getInstance().getFrame() ? R.color.cell_selected : R.color.cell);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().setFrame(position);
                activity.setFrame(position);
                activity.OnFrameClicked(v, position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }
}

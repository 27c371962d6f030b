/*
 * Supplies a grid of sticker drawables from ResourceList.stickers, one square image cell per
 * entry. Each cell's side is a fifth of the screen width, read from the display on every getView
 * call, and Glide fills the cell by resource id. Recycled cells are reused as they come in, only
 * their image being reloaded.
 */
package com.TelvaNix.CalligraphyName.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.TelvaNix.CalligraphyName.utils.ResourceList;
import com.bumptech.glide.Glide;

public class StickerGridAdapter extends BaseAdapter{

    private Activity activity;
    private int screenWidth;
    private int screenHeight;

    public StickerGridAdapter(Activity activity) {
        this.activity= activity;
    }

    @Override
    public int getCount() {
        // The count follows the shared static sticker array, so the grid shows exactly as many
        // cells as that array holds.
        return ResourceList.stickers.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers must go to ResourceList.stickers by position to learn
        // which sticker a cell shows.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so item ids can't tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DisplayMetrics metrics = new DisplayMetrics();
        // Display metrics are read again for each cell, so sizes follow the current screen width,
        // for example after a rotation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(activity);
            // Example: on a 1080-pixel-wide screen each new cell is 216 by 216 pixels, with 25
            // pixels of padding on every side. Size and padding are set only on new cells;
            // recycled ones keep theirs.
            imageView.setLayoutParams(new AbsListView.LayoutParams(screenWidth/5, screenWidth/5));
            imageView.setPadding(25,25,25,25);
        } else {
            // A recycled view is assumed to be an ImageView because this adapter only ever creates
            // ImageViews.
            imageView = (ImageView) convertView;
        }

        //Load the sticker into the image view
        Glide.with(activity).load(ResourceList.stickers[position]).into(imageView);

        return imageView;
    }

}

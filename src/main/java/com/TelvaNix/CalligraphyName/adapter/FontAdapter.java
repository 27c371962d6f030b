/*
 * Lists font asset paths in a RecyclerView, drawing each row's label in its own typeface. A tap on
 * a row records it as the selected position and asks the list to rebind both the old and the new
 * selected row. Every position has its own view type, so each row gets its own holder through
 * inflateHolder.
 */
package com.TelvaNix.CalligraphyName.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelvaNix.CalligraphyName.R;
import com.TelvaNix.CalligraphyName.utils.SelectionCallback;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Starts at 0, so the first row counts as selected before any tap.
     */
    int selectedPosition = 0;
    /**
     * Replaced by the constructor's list; the adapter keeps that list, not a copy, so outside
     * edits need a notify call to show.
     */
    ArrayList<String> fonts = new ArrayList<>();
    private boolean[] checked;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindFontView((FontViewHolder) viewHolder, position);
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {

        TextView fontLabel;
        RelativeLayout container;

        public FontViewHolder(View itemView) {
            super(itemView);
            fontLabel = (TextView) itemView.findViewById(R.id.btn);
            container = (RelativeLayout) itemView.findViewById(R.id.ll_adapter_text_style);
        }
    }

    public FontAdapter(Context context, ArrayList<String> fonts, SelectionCallback callback) {
        this.context = context;
        this.fonts = fonts;
        // Sized from the list at construction; its length does not follow later changes to the
        // list.
        checked = new boolean[getItemCount()];
    }


    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public void bindFontView(FontViewHolder holder, final int position) {

        // Each entry must be a path inside the app's assets folder; a new Typeface is loaded from
        // assets on every bind.
        holder.fontLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(position)));
        holder.fontLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the tapped font path at error level on each tap.
                Log.e("FontAdapter", fonts.get(position));
                // refresh the previously and the newly selected rows
                notifyItemChanged(selectedPosition);
                // Example: with row 0 selected, a tap on row 3 rebinds row 0 and then row 3,
                // leaving selectedPosition at 3. Tapping the selected row again rebinds that same
                // row twice.
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });

    }


    public FontViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_font_style, parent, false);
        FontViewHolder holder = new FontViewHolder(view);
        // Sets the id of the parent RecyclerView to the view type, which here equals the row
        // position.
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so a holder for one row is
        // never reused for another.
        return position;
    }

    @Override
    public long getItemId(int id) {
        // Each item id equals its position, so ids shift when items are inserted or removed.
        return id;
    }
}

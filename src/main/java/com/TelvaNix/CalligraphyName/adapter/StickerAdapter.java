/*
 * Shows sticker drawables in a RecyclerView with single selection. Each row loads its image by
 * resource id through Glide and shows a check icon and tinted background only when it is the
 * selected position. A tap stores the new position and rebinds both the previous and the new row
 * so the check mark moves. Each position has its own view type, so rows get their own holders from
 * inflateHolder.
 */
package com.TelvaNix.CalligraphyName.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.TelvaNix.CalligraphyName.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {

        Context context;
        /**
         * Drawable resource ids, one per row; the constructor replaces this empty default with the
         * caller's array.
         */
        public Integer[] stickers = {};
        /**
         * -1 means no sticker is selected yet, so no row shows the check icon at first.
         */
        int selectedPosition=-1;
        ArrayList<String> names = new ArrayList<>();
        private boolean[] checked;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return inflateHolder(viewGroup,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindStickerView((StickerViewHolder) viewHolder, position);
        }

        public static class StickerViewHolder extends RecyclerView.ViewHolder {

            ImageView stickerImage;
            ImageView checkIcon;
            CardView card;
            RelativeLayout okContainer;

            public StickerViewHolder(View itemView) {
                super(itemView);
                stickerImage = (ImageView) itemView.findViewById(R.id.iv_sticker);
                checkIcon = (ImageView) itemView.findViewById(R.id.icon);
                card = (CardView) itemView.findViewById(R.id.ll_sticker);
                okContainer = (RelativeLayout) itemView.findViewById(R.id.iv_ok);
            }
        }

        public StickerAdapter(Context context, Integer[] stickers) {
            this.context = context;
            this.stickers = stickers;
            // getItemCount() reads stickers.length, so a null array throws here. The array size is
            // fixed at construction.
            checked = new boolean[getItemCount()];
        }


    @Override
        public int getItemCount() {
            return stickers.length;
        }

        public void bindStickerView(StickerViewHolder holder, final int position) {

            // Glide loads the drawable by resource id and puts it into the row's image
            // asynchronously.
            Glide.with(context).load(stickers[position]).into(holder.stickerImage);


            // Sets both the selected and unselected state on every bind; a reused holder would
            // otherwise keep its old check mark and background.
            if (selectedPosition == position) {
                // Uses the resource-only getColor, which reads the color with the context's theme
                // ignored.
                holder.okContainer.setBackgroundColor(context.getResources().getColor(R.color.transparentn));
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.okContainer.setBackground(null);
                holder.checkIcon.setVisibility(View.GONE);
            }

            // The listener sits on the image, not the whole row, so only taps on the sticker
            // change the selection.
            holder.stickerImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // On the first tap selectedPosition is still -1 here, so this call names no
                    // real row. Example: selection at 2, tap on 5 rebinds rows 2 and 5 and sets
                    // selectedPosition to 5.
                    notifyItemChanged(selectedPosition);
                    // The position is the one captured when the row was bound; with a view type
                    // per position that matches the row's place in the list.
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);

                }

            });

        }


        public StickerViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_view, parent, false);
            StickerViewHolder holder = new StickerViewHolder(view);
            // Sets the id of the parent RecyclerView to the view type, which equals the row
            // position here.
            parent.setId(viewType);
            parent.setFocusable(false);
            parent.setFocusableInTouchMode(false);
            return holder;
        }


     @Override
    public int getItemViewType(int position) {
        // A distinct view type per position means holders are never shared across positions.
        return position;
    }

    @Override
    public long getItemId(int id) {
        // Each item id equals its position.
        return id;
    }

}

/*
 * Handles taps on ImageListAdapter rows. In selection mode it checks whether the tapped name is
 * already selected and, if it is not, adds it, tells the host and rebinds. A tap on a selected row
 * does nothing, so this class has no deselect. Outside selection mode the tap goes straight to
 * onItemClick.
 */
package com.daltalor.CaptureScreen.adapter;

import android.view.View;

class SelectClickListener implements View.OnClickListener {

    final ImageListAdapter.ImageViewHolder holder;
    final ImageListAdapter adapter;

    SelectClickListener(ImageListAdapter.ImageViewHolder holder, ImageListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        if (adapter.selectionMode) {

            // A match sets holder.selected and stops the loop, and each miss sets it false; with
            // an empty selectedItems the body never runs and the flag keeps the value from this
            // holder's last tap.
            for (String item : adapter.selectedItems) {

                if (item.equals(adapter.items.get(holder.getAdapterPosition()))) {
                    holder.selected = true;
                    break;
                } else {
                    holder.selected = false;
                }
            }

            if (!holder.selected) {
                adapter.selectedItems.add(adapter.items.get(holder.getAdapterPosition()));
                adapter.listener.onItemClick(holder.getAdapterPosition());
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.listener.onItemClick(holder.getAdapterPosition());
        }
    }
}

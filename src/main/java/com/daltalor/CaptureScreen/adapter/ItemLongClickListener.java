/*
 * Starts a selection on a long press. Only when the adapter is out of selection mode and has
 * nothing selected does it tell the host, add the pressed row's name and rebind so the row is
 * highlighted. It returns true in every case, so the long press is consumed and no click follows
 * it.
 */
package com.daltalor.CaptureScreen.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final ImageListAdapter.ImageViewHolder holder;
    final ImageListAdapter adapter;

    ItemLongClickListener(ImageListAdapter.ImageViewHolder holder, ImageListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!adapter.selectionMode && adapter.selectedItems.size() == 0) {
            adapter.listener.onItemLongClick(holder.getAdapterPosition());
            adapter.selectedItems.add(adapter.items.get(holder.getAdapterPosition()));
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}

/*
 * Handles a tap on a thumbnail by storing the holder's adapter position as selectedPosition and
 * passing the same position to onItemSelected. No rebind happens here, so the highlight moves only
 * when the host refreshes the adapter.
 */
package com.daltalor.CaptureScreen.adapter;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

    final PreviewAdapter.PreviewViewHolder holder;
    final PreviewAdapter adapter;

    PreviewClickListener(PreviewAdapter.PreviewViewHolder holder, PreviewAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = holder.getAdapterPosition();
        adapter.listener.onItemSelected(holder.getAdapterPosition());
    }
}

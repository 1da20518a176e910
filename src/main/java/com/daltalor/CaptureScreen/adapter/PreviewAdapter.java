/*
 * Drives a thumbnail strip of capture names with one row highlighted at selectedPosition. Taps
 * handled by PreviewClickListener set that position and report it through PreviewCallback.
 * reloadPosition marks one row whose next bind loads its file past Glide's caches; after that it
 * returns to 10000, which no position in a shorter list matches. removeItem deletes from the
 * shared list, moves the selection back one and reports through onItemRemoved without rebinding
 * the view itself.
 */
package com.daltalor.CaptureScreen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltalor.CaptureScreen_eng.R;

import java.util.ArrayList;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {

    private Context context;
    private ArrayList<String> items;
    /**
     * Written directly by PreviewClickListener, which does not rebind.
     */
    int selectedPosition;
    PreviewCallback listener;
    int reloadPosition;

    public PreviewAdapter(Context context, ArrayList<String> items, PreviewCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        selectedPosition = 0;
        reloadPosition = 10000;
    }

    public void removeItem(int atPosition) {
        // Removes by index from the same list object the caller passed in.
        items.remove(atPosition);

        // Example: removing index 3 selects 2; removing index 0 keeps 0, which is now the item
        // that followed it.
        if (atPosition == 0) {
            selectedPosition = 0;
        } else {
            selectedPosition = atPosition - 1;
        }

        // No notify call happens here, so the RecyclerView only updates if the callback triggers
        // it.
        listener.onItemRemoved(atPosition);
    }

    /**
     * Takes effect at the next bind of that position; the caller has to cause that bind.
     */
    public void setReloadPosition(int position) {
        reloadPosition = position;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {

        // Only one bind consumes the request, so a later bind of the same row goes back to a
        // cached load.
        if (reloadPosition == position) {

            String pathFile = Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + items.get(position) + ".jpg";

            Glide
                    .with(context)
                    .load(pathFile)
                    .placeholder(R.drawable.ic_launcher512)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.image);

            reloadPosition = 10000;
        } else {
            String pathFile = Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + items.get(position) + ".jpg";
            Glide.with(context).load(pathFile).placeholder(R.drawable.ic_launcher512).into(holder.image);
        }


        // Both branches set a colour, so a recycled holder never keeps an old highlight.
        if (position == selectedPosition) {
            holder.container.setBackgroundColor(Color.parseColor("#FFA000"));
        } else {
            holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new PreviewViewHolder(v);
    }

    public void setItems(ArrayList<String> items) {
        // Unlike ImageListAdapter.setItems, nothing is notified here; the caller has to rebind.
        this.items = items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * A full rebind repaints both the previously highlighted row and the new one.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        FrameLayout container;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fr_container);
            image = itemView.findViewById(R.id.img_item);
            // The listener sits on the image view, not on the whole row.
            image.setOnClickListener(new PreviewClickListener(this, PreviewAdapter.this));
        }
    }

    /**
     * onItemSelected comes from taps in PreviewClickListener; onItemRemoved comes from removeItem
     * after the list and selectedPosition have changed.
     */
    public interface PreviewCallback {
        void onItemSelected(int atPosition);
        void onItemRemoved(int fromPosition);
    }

}

/*
 * Shows saved captures as RecyclerView rows. Each item is a bare name that maps to
 * MyCapture/<name>.jpg on external storage, drawn with Glide and labelled with the name. Selection
 * state lives in the package-visible fields items, selectedItems, selectionMode and listener.
 * SelectClickListener and ItemLongClickListener, attached by each view holder, read and change
 * these fields directly. A long press with nothing selected seeds selectedItems with one name, and
 * while selectionMode is true taps add further names. clearSelection empties the list and turns
 * the mode off, and every bind highlights rows whose name is in selectedItems.
 */
package com.daltalor.CaptureScreen.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltalor.CaptureScreen_eng.R;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    private Context context;
    /**
     * Names without folder or extension; the click listeners index this same list object by
     * adapter position.
     */
    ArrayList<String> items;
    /**
     * Matched by string equality against items, so equal names in items are highlighted together.
     */
    ArrayList<String> selectedItems;
    boolean selectionMode;

    ItemActionListener listener;

    /**
     * selectedItems starts empty whatever selectionMode is passed in.
     */
    public ImageListAdapter(Context context, ArrayList<String> items, ItemActionListener listener, boolean selectionMode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        selectedItems = new ArrayList<>();
        this.selectionMode = selectionMode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Same effect as setItems: the list reference is swapped and every row rebinds, while
     * selectedItems is kept, so names that are still present stay highlighted.
     */
    public void updateItems(ArrayList<String> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_images, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {

        // The name is both the row label and the key compared against selectedItems.
        String time = items.get(position);

        // Example: the name "abc" loads <external storage>/MyCapture/abc.jpg.
        String pathFile = Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + items.get(position) + ".jpg";

        Glide.with(context).load(pathFile).placeholder(R.drawable.ic_launcher512).into(holder.image);
        holder.label.setText(time);
        // Reset to white first because holders are recycled; without it a reused row would keep
        // the highlight of the item it showed before.
        holder.container.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

        // Linear scan on every bind, so the cost grows with the number of selected names.
        for (String selected : selectedItems) {
            if (selected.equals(time)) {
                holder.container.setBackgroundColor(context.getResources().getColor(R.color._progress_color));
            }
        }
    }

    public void clearSelection() {
        // Turning the mode off together with emptying the list lets the next long press start a
        // new selection, since ItemLongClickListener needs both.
        selectionMode = false;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean mode) {
        // Unlike clearSelection, this neither rebinds rows nor touches selectedItems.
        selectionMode = mode;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private ImageView image;
        private TextView label;
        /**
         * Scratch flag that SelectClickListener rewrites while checking a tap; binds never read or
         * reset it.
         */
        boolean selected = false;

        public ImageViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ln_container);
            image = itemView.findViewById(R.id.img_item2);
            label = itemView.findViewById(R.id.tv_item);

            // Both listeners get this holder and the outer adapter, so they can read the current
            // position and the shared selection fields.
            itemView.setOnClickListener(new SelectClickListener(this, ImageListAdapter.this));
            itemView.setOnLongClickListener(new ItemLongClickListener(this, ImageListAdapter.this));
        }
    }

    /**
     * onItemClick fires for every tap outside selection mode and only for newly added names inside
     * it; onItemLongClick fires only when a long press starts a selection.
     */
    public interface ItemActionListener {
        void onItemClick(int atPosition);
        void onItemLongClick(int atPosition);
    }
}

/*
 * Feeds a ViewPager with one full-size capture per name. For each page it inflates a layout, loads
 * MyCapture/<name>.jpg with Glide and adds the page to the container. Glide skips both its memory
 * and disk caches, so each page shows the file as it is on storage at load time. The page View
 * itself is the key object: isViewFromObject compares it by identity and destroyItem removes it.
 */
package com.daltalor.CaptureScreen.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltalor.CaptureScreen_eng.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;

    private ArrayList<String> items;

    public ImagePagerAdapter(Context context, ArrayList<String> items) {

        this.context = context;
        // Only the reference is kept, so changes the caller makes to this list appear after the
        // next notifyDataSetChanged.
        this.items = items;
    }

    public void refreshPage(int atPosition) {

        notifyDataSetChanged();

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {

        // The object here is a page View from instantiateItem, never a String, so contains is
        // false and each page reports POSITION_NONE; notifyDataSetChanged therefore destroys and
        // rebuilds every page.
        if (items.contains(object)) {
            return items.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.item_viewpager, container, false);

        ImageView img = itemView.findViewById(R.id.img_viewpager);

        String pathFile = Environment.getExternalStorageDirectory().getPath() + "/MyCapture/" + items.get(position) + ".jpg";

        // With both caches off, a file replaced under the same name shows its new contents when
        // the page is rebuilt.
        Glide
                .with(context)
                .load(pathFile)
                .placeholder(R.drawable.ic_launcher512)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(img);

        // Adding the page here and returning the same view is what isViewFromObject and
        // destroyItem rely on.
        container.addView(itemView);

        return itemView;
    }
}

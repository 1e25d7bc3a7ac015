/*
 * Fills a grid with 162 remote good-night images, loading the entry at each position of
 * MainActivity.onlineImageNight through Glide with a center crop and a placeholder while reusing
 * cells through ViewHolder tags.
 */
package valmevo.loveimages.ImageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import valmevo.loveimages.MainActivity;
import valmevo.loveimages.R;

public class ImageAdapterForOnlineGoodNight extends BaseAdapter {
    private Context mContext;
    public ImageAdapterForOnlineGoodNight(Context c) {
        mContext = c;
    }
    public int getCount() {
        // Fixed count, independent of the list's size; MainActivity.onlineImageNight must have an
        // entry for every position from 0 to 161, because getView reads it by index.
        return 162;
    }
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int position) {
        return 0;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only when nothing is recycled; the ImageView is cached in a ViewHolder tag for
        // reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_imageonline, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image);
            holder.imageView.setMaxHeight(80);
            holder.imageView.setMaxWidth(80);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide binds the request to mContext and replaces any earlier request on this recycled
        // ImageView, so a reused cell does not show a stale image.
        Glide.with(mContext).load(MainActivity.onlineImageNight.get(position)).centerCrop().placeholder(R.drawable.place_holder).into(holder.imageView);
        return convertView;
    }
}

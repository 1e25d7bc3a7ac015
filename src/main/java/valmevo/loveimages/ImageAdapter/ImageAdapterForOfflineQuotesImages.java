package valmevo.loveimages.ImageAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import valmevo.loveimages.R;

public class ImageAdapterForOfflineQuotesImages extends BaseAdapter {
    private Context mContext;
    /**
     * Public, and getView passes whatever value it holds on every display call, so changes here
     * affect later loads.
     */
    public DisplayImageOptions options;
    private ImageLoader imageLoader;
    public ImageAdapterForOfflineQuotesImages(Context c) {
        mContext = c;
        imageLoader=ImageLoader.getInstance();
        // init runs on the process-wide ImageLoader instance each time an adapter is constructed,
        // so all users of that instance share one configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        // RGB_565 stores two bytes per pixel instead of four, trading color depth for memory, and
        // EXIF orientation is applied when decoding.
        options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.place_holder)
                .showImageForEmptyUri(R.drawable.hand)
                .showImageOnFail(R.drawable.big_problem)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public int getCount() {
        // One cell per resource id; the array holds 110 (n0 through n109).
        return rom_Quotes.length;
    }

    public Object getItem(int position) {
        // Returns the boxed resource id at that position.
        return rom_Quotes[position];
    }

    public long getItemId(int position) {
        // Every cell reports the same id, 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A cell is inflated only when no recycled view is offered; its ImageView is kept in a
        // ViewHolder tag so recycled cells skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_image, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image);
            // These pixel limits take effect only when the ImageView adjusts its view bounds.
            holder.imageView.setMaxHeight(80);
            holder.imageView.setMaxWidth(80);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        imageLoader
                .displayImage("drawable://"+rom_Quotes[position], holder.imageView,options);
        return convertView;
    }
    /**
     * Resource ids in grid order; this array's length sets getCount, and getItem and getView index
     * into it.
     */
    public static Integer [] rom_Quotes={
            R.drawable.n0,R.drawable.n1,R.drawable.n2,R.drawable.n3,R.drawable.n4,
            R.drawable.n5, R.drawable.n6,R.drawable.n7,R.drawable.n8,R.drawable.n9,R.drawable.n10,
            R.drawable.n11, R.drawable.n12,R.drawable.n13,R.drawable.n14,R.drawable.n15,R.drawable.n16,
            R.drawable.n17, R.drawable.n18,R.drawable.n19,R.drawable.n20,R.drawable.n21,R.drawable.n22,
            R.drawable.n23, R.drawable.n24,R.drawable.n25,R.drawable.n26,R.drawable.n27,R.drawable.n28,
            R.drawable.n29, R.drawable.n30,R.drawable.n31,R.drawable.n32,R.drawable.n33,R.drawable.n34,
            R.drawable.n35, R.drawable.n36,R.drawable.n37,R.drawable.n38,R.drawable.n39,R.drawable.n40,
            R.drawable.n41, R.drawable.n42,R.drawable.n43,R.drawable.n44,R.drawable.n45,R.drawable.n46,
            R.drawable.n47, R.drawable.n48,R.drawable.n49,R.drawable.n50,R.drawable.n51,R.drawable.n52,
            R.drawable.n53, R.drawable.n54,R.drawable.n55,R.drawable.n56,R.drawable.n57,R.drawable.n58,
            R.drawable.n59, R.drawable.n60,R.drawable.n61,R.drawable.n62,R.drawable.n63,R.drawable.n64,
            R.drawable.n65, R.drawable.n66,R.drawable.n67,R.drawable.n68,R.drawable.n69,R.drawable.n70,
            R.drawable.n71, R.drawable.n72,R.drawable.n73,R.drawable.n74,R.drawable.n75,
            R.drawable.n76, R.drawable.n77,R.drawable.n78,R.drawable.n79,R.drawable.n80,
            R.drawable.n81, R.drawable.n82,R.drawable.n83,R.drawable.n84,R.drawable.n85,R.drawable.n86,
            R.drawable.n87, R.drawable.n88,R.drawable.n89,R.drawable.n90,R.drawable.n91,R.drawable.n92,
            R.drawable.n93, R.drawable.n94,R.drawable.n95,R.drawable.n96,R.drawable.n97,R.drawable.n98,
            R.drawable.n99, R.drawable.n100,R.drawable.n101,R.drawable.n102,R.drawable.n103,R.drawable.n104,
            R.drawable.n105,R.drawable.n106,R.drawable.n107,R.drawable.n108,R.drawable.n109

    };
}

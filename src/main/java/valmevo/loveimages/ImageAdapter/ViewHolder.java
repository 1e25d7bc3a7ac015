/*
 * Keeps a grid cell's ImageView in the view's tag so the image adapters can reuse it without
 * searching again.
 */
package valmevo.loveimages.ImageAdapter;

import android.widget.ImageView;

public class ViewHolder {
    public ImageView imageView;
}

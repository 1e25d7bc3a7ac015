/*
 * Shows the bundled images in a swipeable full-screen pager, opened at the page given by the
 * launching intent's "id" extra, and lets the user share, save or set as wallpaper the page
 * currently shown. onCreate builds one ImageView per adapter entry up front and passes the whole
 * list to the pager adapter. Each button handler takes the current page's bitmap and writes it to
 * a new JPEG. It then calls galleryAddPic, which reads the file and filename fields the handler
 * has just set, so galleryAddPic must only run after a handler has assigned them. From Android 10
 * the JPEG goes to app-specific storage and is copied into the media store; before that it goes to
 * the public Pictures folder and is announced to the media scanner.
 */
package valmevo.loveimages.JViewPagerFullActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.ScaleInOutTransformer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import valmevo.loveimages.ImageAdapter.ImageAdapterForOfflineQuotesImages;
import valmevo.loveimages.ImagePagerAdapter.PagerAdapterforAll;
import valmevo.loveimages.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the bundled images. Page i shows rom_Quotes[i]. The share, save and
 * wallpaper handlers each encode whatever the current page displays into a new JPEG file.
 */
public class OfflineRomanticImagesFullImage extends AppCompatActivity {
    /**
     * One ImageView per bundled image, in adapter order, so list index i is pager page i.
     */
    List<ImageView> images = new ArrayList<>();
    ViewPager viewpager;
    PagerAdapterforAll pageradapter;
    ImageAdapterForOfflineQuotesImages imageAdapter;
    ImageView image;
    int position;
    /**
     * mBitmap, file and filename describe only the most recent export; each handler overwrites
     * them and galleryAddPic reads them afterwards.
     */
    Bitmap mBitmap;
    File file;
    String filename;
    private ImageLoader imageLoader;
    public DisplayImageOptions options;


    @Override
    public void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);

        // An empty VM policy lets file:// URIs be handed to other apps.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        setContentView(R.layout.view_pager);
        Bundle extras = getIntent().getExtras();
        // getExtras() is dereferenced directly, so the activity must be started with extras; if
        // the "id" key is absent, getInt returns 0 and the pager opens on the first page.
        position = extras.getInt("id");
        imageAdapter = new ImageAdapterForOfflineQuotesImages(OfflineRomanticImagesFullImage.this);

        imageLoader = ImageLoader.getInstance();
        // The loader must be initialized before displayImage is called in the loop below.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // RGB_565 stores two bytes per pixel instead of four, halving the memory of each decoded
        // image, and memory and disk caching let the loader reuse earlier decodes.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.place_holder) // resource or drawable
                .showImageForEmptyUri(R.drawable.hand) // resource or drawable
                .showImageOnFail(R.drawable.big_problem) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Every page view is created and starts loading here, so the list is complete before the
        // pager adapter receives it; rom_Quotes must have at least getCount() entries, because
        // index i reads both.
        for (int i = 0; i < imageAdapter.getCount(); i++) {
            ImageView image = new ImageView(OfflineRomanticImagesFullImage.this);
            imageLoader.displayImage("drawable://" + ImageAdapterForOfflineQuotesImages.rom_Quotes[i], image, options);


            images.add(image);

        }

        pageradapter = new PagerAdapterforAll(images);
        viewpager = findViewById(R.id.pager);
        viewpager.setAdapter(pageradapter);

        // Selected after setAdapter, because the pager has no pages to select before it has an
        // adapter.
        viewpager.setCurrentItem(position);
        viewpager.setPageTransformer(true, new ScaleInOutTransformer());
    }


    /**
     * Exports the current page, opens a chooser to send it, and then adds the same file to the
     * gallery while the chooser is showing.
     */
    public void share1(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        int item = viewpager.getCurrentItem();
        ImageView page = pageradapter.getImageView(item);
        // The cast requires the page's current drawable to be a BitmapDrawable.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) page.getDrawable();
        mBitmap = bitmapDrawable.getBitmap();
        share.setType("image/jpeg");

        // The millisecond timestamp gives each export a new name of the form
        // share_image_<millis>.jpg.
        filename = "share_image_" + System.currentTimeMillis() + ".jpg";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getExternalFilesDir creates the directory when needed, so this branch has no mkdirs
            // call.
            file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES + "Love"), filename);
        } else {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Love"), "share_image_" + System.currentTimeMillis() + ".jpg");
            // The public folder may not exist yet, so its directories are created before the
            // stream is opened.
            file.getParentFile().mkdirs();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            // Quality 60 out of 100 trades detail for a smaller file.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);

            fileOutputStream.close();
        } catch (Exception e) {
            // If any write step throws, only the toast is shown: nothing is shared and nothing is
            // added to the gallery.
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        // From Android 10 the file is in app-specific storage, which other apps read only through
        // a granted content Uri.
        Uri screenshotUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(share, "Share via"));
        galleryAddPic();
    }

    /**
     * Performs the same export as share1, then shows a success toast and adds the file to the
     * gallery; no other app is involved.
     */
    public void save1(View view) {
        int item = viewpager.getCurrentItem();
        ImageView page = pageradapter.getImageView(item);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) page.getDrawable();
        mBitmap = bitmapDrawable.getBitmap();

        filename = "share_image_" + System.currentTimeMillis() + ".jpg";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES + "Love"), filename);
        } else {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Love"), "share_image_" + System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);

            fileOutputStream.close();

            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        galleryAddPic();
    }

    /**
     * Exports the current page and offers it through a chooser to apps that accept
     * ACTION_ATTACH_DATA, then adds it to the gallery.
     */
    public void setWallPaper(View view) {

        int item = viewpager.getCurrentItem();
        ImageView page = pageradapter.getImageView(item);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) page.getDrawable();
        mBitmap = bitmapDrawable.getBitmap();

        filename = "share_image_" + System.currentTimeMillis() + ".jpg";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES + "Love"), filename);
        } else {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Love"), "share_image_" + System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);

            fileOutputStream.close();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent setas = new Intent(Intent.ACTION_ATTACH_DATA);
        setas.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The type is given both in the intent's data and in the "mimeType" extra, for receivers
        // that read either one.
        setas.setDataAndType(uri, "image/jpg");
        setas.putExtra("mimeType", "image/jpg");

        startActivityForResult(Intent.createChooser(setas, "Set As"), 200);

        galleryAddPic();
    }


    /**
     * Adds the most recent export, named by filename and stored at file, to the shared image
     * collection.
     */
    private void galleryAddPic() {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, filename);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        // DATE_ADDED is in seconds, hence the division by 1000; DATE_TAKEN below is in
        // milliseconds.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);

        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Copy the file into the shared media store, pending until fully written.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Love");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            // While IS_PENDING is set, other apps do not see the row; it is cleared only after the
            // copy succeeds.
            values.put(MediaStore.Images.Media.IS_PENDING, true);
            Uri uri = getApplicationContext().getContentResolver().insert(collection, values);
            if (uri != null) {
                try {
                    if (WriteFileToStream(file, getApplicationContext().getContentResolver().openOutputStream(uri))) {

                        values.put(MediaStore.Images.Media.IS_PENDING, false);
                        getApplicationContext().getContentResolver().update(uri, values, null, null);
                    } else {
                        // If the copy fails, the pending row is deleted so that no empty entry
                        // remains.
                        getApplicationContext().getContentResolver().delete(uri, null, null);
                    }
                } catch (Exception e) {
                    Log.e("Unity", "Exception:", e);
                    getApplicationContext().getContentResolver().delete(uri, null, null);
                }
            }
        } else {

            // Before Android 10 the file already sits in public storage, so a scan broadcast is
            // enough to make it appear.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            getApplicationContext().sendBroadcast(mediaScanIntent);

        }
    }

    /**
     * Copies file into outputStream in 1 KB chunks, returning true on success and false if
     * opening, reading or writing throws. The output stream is closed in every case, so callers
     * must not reuse it. If outputStream is null, the first write throws, and the method returns
     * false.
     */
    private static boolean WriteFileToStream(File file, OutputStream outputStream) {
        try {
            InputStream inputStream = new FileInputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Log.e("Unity", "Exception:", e);
                }
            }
        } catch (Exception e) {
            Log.e("Unity", "Exception:", e);
            return false;
        } finally {
            try {
                outputStream.close();
            } catch (Exception e) {
                Log.e("Unity", "Exception:", e);
            }
        }
        return true;
    }
}

/*
 * Shows remote images, whose URLs come from MainActivity.onlineLove, in a full-screen pager loaded
 * by Glide and opened at the page given by the "id" extra. The save, set-as and share handlers
 * each set an int flag for their action, take the URL's last path segment, and start a
 * DownloadFileFromURL task on the current page's URL. The task downloads into a new JPEG file in
 * the background. Back on the main thread, it carries out every action whose flag is 1 and resets
 * that flag. The task writes the file and filename fields, which onPostExecute and galleryAddPic
 * then read, so galleryAddPic depends on a download having completed.
 */
package valmevo.loveimages.JViewPagerFullActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import valmevo.loveimages.ImageAdapter.ImageAdapterForOnlineLoveImages;
import valmevo.loveimages.ImagePagerAdapter.PagerAdapterforAll;
import valmevo.loveimages.MainActivity;
import valmevo.loveimages.R;
import valmevo.loveimages.SingleMediaScanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class OnlineLoveFullImages extends AppCompatActivity {
    List<ImageView> images = new ArrayList<>();
    ViewPager viewpager;
    PagerAdapterforAll pageradapter;
    ImageAdapterForOnlineLoveImages imageAdapter;
    Bitmap mBitmap;
    File downloadDir;
    File file;
    String filename;
    /**
     * Pending-action flags: 1 means the action runs when the download finishes; onPostExecute sets
     * each flag back to 0 after acting, or all of them on failure.
     */
    int download_;
    int setas_;
    int share_;
    int position;
    Animation animAlpha;
    private int mCurrentTransitionEffect = 9;
    ImageView adsImages;
    /**
     * name holds the URL's last segment including the leading slash; the task copies it into
     * lastName only to log it.
     */
    String name;
    String lastName;
    public DisplayImageOptions options;


    @Override
    public void onCreate(Bundle onSavedInstanceState) {


        // requestWindowFeature must be called before the content view is set; the fullscreen flag
        // hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(onSavedInstanceState);
        // An empty VM policy lets file:// URIs be handed to other apps.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.onlineviewpager);
        getSupportActionBar().hide();
        animAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);

        Bundle extras = getIntent().getExtras();
        // If the "id" key is absent, getInt returns 0, so the pager opens on the first page.
        position = extras.getInt("id");
        imageAdapter = new ImageAdapterForOnlineLoveImages(OnlineLoveFullImages.this);

        // onlineLove must hold at least getCount() URLs, since entry i feeds page i; Glide loads
        // each URL asynchronously and shows place_holder2 until it arrives.
        for (int i = 0; i < imageAdapter.getCount(); i++) {
            ImageView image = new ImageView(OnlineLoveFullImages.this);
            Glide.with(this).load(MainActivity.onlineLove.get(i)).placeholder(R.drawable.place_holder2).into(image);
            images.add(image);
        }


        // An OutOfMemoryError raised while attaching the pages is caught here and otherwise
        // ignored.
        try {


            pageradapter = new PagerAdapterforAll(images);
            viewpager = findViewById(R.id.pager);
            viewpager.setAdapter(pageradapter);
            viewpager.setCurrentItem(position);
            viewpager.setPageTransformer(true, new CubeOutTransformer());


        } catch (OutOfMemoryError error) {
            error.getMessage();
        }

    }

    /**
     * Opens a fixed store listing in whichever app handles ACTION_VIEW for that link.
     */
    public void openNewApp(View view) {
        startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=sweetgirl.goodnightgif&hl=en"))
        );
    }


    /**
     * Starts a download of the current page's URL; on success, onPostExecute adds the file to the
     * gallery and shows a toast.
     */
    public void save1(View view) {
        int item = viewpager.getCurrentItem();
        name = MainActivity.onlineLove.get(item);
        int len = name.length();
        name = name.substring(name.lastIndexOf("/", len));

        download_ = 1;
        new DownloadFileFromURL().execute(MainActivity.onlineLove.get(item));
    }

    /**
     * Starts a download and marks it for the set-as chooser once the download completes.
     */
    public void setWallPaper(View view) {
        int item = viewpager.getCurrentItem();
        name = MainActivity.onlineLove.get(item);
        int len = name.length();
        name = name.substring(name.lastIndexOf("/", len));
        setas_ = 1;
        new DownloadFileFromURL().execute(MainActivity.onlineLove.get(item));

    }

    /**
     * Starts a download and marks it for the share chooser once the download completes.
     */
    public void share1(View view) {
        int item = viewpager.getCurrentItem();
        name = MainActivity.onlineLove.get(item);
        int len = name.length();
        name = name.substring(name.lastIndexOf("/", len));

        share_ = 1;
        new DownloadFileFromURL().execute(MainActivity.onlineLove.get(item));

    }

    /**
     * doInBackground runs off the main thread and writes the file and filename fields. It returns
     * null, or the error when the download fails. onPostExecute reads them on the main thread after
     * doInBackground returns.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... download) {
            try {
                URL url = new URL(download[0]);

                URLConnection connection = url.openConnection();
                connection.connect();

                // getContentLength returns -1 when the server sends no length, and the percentages
                // published below then come out negative.
                int lengthOfFile = connection.getContentLength();
                InputStream input = connection.getInputStream();

                // downloadDir, a public Downloads subfolder, is created and passed to the scanner,
                // but the image bytes are written to file.
                downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Love");

                filename = "share_image_" + System.currentTimeMillis() + ".jpg";

                // From Android 10 the file goes to app-specific storage; before that it goes to
                // the public Pictures folder, whose directories are created first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES + "Love"), filename);
                } else {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Love"), "share_image_" + System.currentTimeMillis() + ".jpg");
                    file.getParentFile().mkdirs();
                }

                new SingleMediaScanner(getApplicationContext(), downloadDir);

                if (!downloadDir.exists())
                    downloadDir.mkdirs();

                new SingleMediaScanner(getApplicationContext(), downloadDir);
                lastName = name;
                Log.e("TAG", lastName);

                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                // read returns -1 at the end of the stream; each chunk publishes the share
                // received so far, for example 512 of 2048 bytes gives "25".
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();

            } catch (Exception ex) {
                // Any exception, including a network failure, is returned as text, so
                // onPostExecute receives a non-null result and takes the failure branch.
                return ex.toString();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String error) {

            if (error != null) {
                // Nothing was downloaded, so there is nothing to save or hand on.
                Toast.makeText(getApplicationContext(), "Download failed.", Toast.LENGTH_SHORT).show();
                download_ = setas_ = share_ = 0;
                return;
            }
            // The flags are checked independently, and each action adds the file to the gallery
            // once.
            if (download_ == 1) {
                // Save needs no re-encoding, so the downloaded file goes to the gallery as it is.
                galleryAddPic();
                Toast.makeText(getApplicationContext(), "Image Saved.", Toast.LENGTH_SHORT).show();
                download_ = 0;
            }
            new SingleMediaScanner(getApplicationContext(), downloadDir);
            // Decoded once and reused by both branches below. decodeFile returns null if the bytes
            // are not an image; the compress calls then throw inside their try blocks, and the
            // file is left as it was downloaded.
            Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
            if (setas_ == 1) {

                // From Android 10 the file is in app-specific storage, which other apps read
                // only through a granted content Uri.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file)
                        : Uri.fromFile(file);

                Intent setas = new Intent(Intent.ACTION_ATTACH_DATA);
                setas.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);

                    // Overwrites the downloaded file in place with a quality-60 JPEG before it is
                    // added to the gallery and handed to the chooser.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);

                    fileOutputStream.close();

                } catch (Exception e) {

                }
                galleryAddPic();
                setas.setDataAndType(uri, "image/jpg");
                setas.putExtra("mimeType", "image/jpg");
                // The request code 200 is attached to the chooser launch.
                startActivityForResult(Intent.createChooser(setas, "Set As"), 200);
                setas_ = 0;
            }
            if (share_ == 1) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");

                // In the share branch the gallery copy is made before the re-encode below, so it
                // holds the downloaded bytes.
                galleryAddPic();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);

                    fileOutputStream.close();

                } catch (Exception e) {

                }

                Uri screenshotUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file)
                        : Uri.fromFile(file);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                // The read grant lets the receiving app open the content Uri produced by
                // FileProvider.
                startActivity(Intent.createChooser(share, "Share via"));

                share_ = 0;


            }


        }
    }

    /**
     * Adds the last downloaded file, named by filename, to the shared image collection; on Android
     * 10 and later it does so by copying the bytes into a new media store row.
     */
    private void galleryAddPic() {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, filename);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        // DATE_ADDED is in seconds, so milliseconds are divided by 1000; DATE_TAKEN below stays in
        // milliseconds.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);

        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Copy the file into the shared media store, pending until fully written.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Love");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            // The row is hidden from other apps until IS_PENDING is cleared after a successful
            // copy.
            values.put(MediaStore.Images.Media.IS_PENDING, true);
            Uri uri = getApplicationContext().getContentResolver().insert(collection, values);
            if (uri != null) {
                try {
                    if (WriteFileToStream(file, getApplicationContext().getContentResolver().openOutputStream(uri))) {

                        values.put(MediaStore.Images.Media.IS_PENDING, false);
                        getApplicationContext().getContentResolver().update(uri, values, null, null);
                    } else {
                        // A failed copy deletes the pending row, so the gallery gets no empty
                        // entry.
                        getApplicationContext().getContentResolver().delete(uri, null, null);
                    }
                } catch (Exception e) {
                    Log.e("Unity", "Exception:", e);
                    getApplicationContext().getContentResolver().delete(uri, null, null);
                }
            }
        } else {

            // Before Android 10 the file is already in public storage, so a scan broadcast is
            // enough to make it visible.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            getApplicationContext().sendBroadcast(mediaScanIntent);

        }
    }

    /**
     * Streams file into outputStream 1 KB at a time. It returns false if opening, reading or
     * writing throws and true otherwise, and closes outputStream on every path.
     */
    private static boolean WriteFileToStream(File file, OutputStream outputStream) {
        try {
            InputStream inputStream = new FileInputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // The loop stops when read returns -1 at the end of the file.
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

/*
 * Full-screen pager of the online night images whose buttons download the current image and then
 * save it to the gallery, offer it to a "Set As" chooser, or share it. onCreate builds one
 * Glide-loaded ImageView per URL in MainActivity.onlineImageNight and opens the page passed in the
 * "id" extra. Each button records its action in a flag field and starts a DownloadFileFromURL
 * task. The task's background step writes the image to the file held in the shared file and
 * filename fields. Its onPostExecute runs whichever flags are set, clears them, and uses
 * galleryAddPic to publish the file.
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

import com.ToxicBakery.viewpager.transforms.ScaleInOutTransformer;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import valmevo.loveimages.ImageAdapter.ImageAdapterForOnlineGoodNight;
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

public class OnlineNightFullImages extends AppCompatActivity{
    Animation animAlpha;
    String loggedName;
    String name;
    ViewPager viewpager;
    int position;
    PagerAdapterforAll pageradapter;
    public DisplayImageOptions options;
    Bitmap bmap;
    int scale;
    File file;
    File directory;
    String filename;
    ImageAdapterForOnlineGoodNight imageAdapter;
    /**
     * Each action button sets its flag to 1; onPostExecute acts on the flags and resets them to 0.
     */
    private int mCurrentTransitionEffect = 9;
    /**
     * Holds one ImageView per image URL, all created up front in onCreate and handed to the pager
     * adapter.
     */
    List<ImageView> images = new ArrayList<>();
    Bitmap mBitmap;
    ImageView adsImages;
    int height, margin;
    /**
     * These three fields are written by the download task on a worker thread and read afterwards
     * by onPostExecute and galleryAddPic.
     */
    int download_, setas_, share_;
    String TAG="thh";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because window features cannot be requested once the content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        setTitle("Night Images");
        setContentView(R.layout.onlineviewpager);
        getSupportActionBar().hide();
        animAlpha = AnimationUtils.loadAnimation(OnlineNightFullImages.this, R.anim.anim_alpha);
        Bundle extra = this.getIntent().getExtras();
        // The caller's "id" extra is the zero-based page to open first.
        position=extra.getInt("id");
        imageAdapter = new ImageAdapterForOnlineGoodNight(OnlineNightFullImages.this);

        // Assumes the adapter's count is no larger than MainActivity.onlineImageNight, since item
        // i is read from that list. Glide fills each view asynchronously and shows the placeholder
        // until the image arrives.
        for (int i = 0; i < imageAdapter.getCount(); i++) {
            ImageView image = new ImageView(this);
            Glide.with(this).load(MainActivity.onlineImageNight.get(i)).placeholder(R.drawable.place_holder2).into(image);
            images.add(image);
        }
        try{
            pageradapter = new PagerAdapterforAll(images);
            viewpager=findViewById(R.id.pager);
            viewpager.setAdapter(pageradapter);
            // This is called after setAdapter, because the pager has no pages to select before it
            // has an adapter.
            viewpager.setCurrentItem(position);
            viewpager.setPageTransformer(true, new ScaleInOutTransformer() );
        }
        catch(OutOfMemoryError error){
            error.getMessage();
        }

    }
    public void openNewApp(View v){
        // Opens a store listing page through ACTION_VIEW, which any app that handles the link can
        // take.
        Intent gotoAppStore = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=sweetgirl.goodnightgif&hl=en"));
        startActivity(gotoAppStore);

    }
    public void save1(View v){
        // The pager's current item indexes the same URL list that was used to build the pages.
        int index=viewpager.getCurrentItem();
        name=MainActivity.onlineImageNight.get(index);
        int pos = name.length();
        name=name.substring(name.lastIndexOf("/",pos));
        download_=1;
        // A new task is created on every tap, because an AsyncTask instance can be executed only
        // once.
        new DownloadFileFromURL().execute(MainActivity.onlineImageNight.get(index));
    }
    /**
     * This follows the same download path as save1, but sets setas_ so that onPostExecute opens
     * the "Set As" chooser.
     */
    public void setWallPaper(View v){
        int index=viewpager.getCurrentItem();
        name=MainActivity.onlineImageNight.get(index);
        int pos = name.length();

        name=name.substring(name.lastIndexOf("/",pos));
        setas_=1;
        new DownloadFileFromURL().execute(MainActivity.onlineImageNight.get(index));
    }
    /**
     * This follows the same download path as save1, but sets share_ so that onPostExecute opens a
     * share chooser.
     */
    public void share1(View v){
        int index=viewpager.getCurrentItem();
        name=MainActivity.onlineImageNight.get(index);
        int pos = name.length();
        name=name.substring(name.lastIndexOf("/",pos));
        share_=1;
        new DownloadFileFromURL().execute(MainActivity.onlineImageNight.get(index));

    }
    /**
     * On Q and later this inserts a pending MediaStore row under DCIM/Love and copies the file
     * into it. It clears IS_PENDING only after a full copy and deletes the row if the copy fails.
     * Older versions instead broadcast a media-scan request for the file.
     */
    private void galleryAddPic() {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds. For example,
        // 1700000000123 ms becomes 1700000000.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Love");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.IS_PENDING, true);
            Uri uri = getApplicationContext().getContentResolver().insert(collection, values);
            if (uri != null) {
                try {
                    boolean success = WriteFileToStream(file, getApplicationContext().getContentResolver().openOutputStream(uri));
                    if (success) {
                        // The same values are reused with IS_PENDING flipped to false, which makes
                        // the finished row visible to other apps.
                        values.put(MediaStore.Images.Media.IS_PENDING, false);
                        getApplicationContext().getContentResolver().update(uri, values, null, null);
                    } else {
                        getApplicationContext().getContentResolver().delete(uri, null, null);
                    }
                } catch (Exception e) {
                    Log.e("Unity", "Exception:", e);
                    getApplicationContext().getContentResolver().delete(uri, null, null);
                }
            }
        } else {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            getApplicationContext().sendBroadcast(mediaScanIntent);
        }
    }
    /**
     * The method takes ownership of outputStream and closes it along with the file stream,
     * whatever the outcome. It returns true only when the whole file was copied without an
     * exception. Failures while closing are logged but do not change the result.
     */
    private static boolean WriteFileToStream(File file, OutputStream outputStream) {
        boolean success = false;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            int count = 0;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of file, and it returns 0 only for an empty buffer, which
            // cannot happen here with 1024 bytes.
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            success = true;
        } catch (Exception e) {
            Log.e("Unity", "Exception:", e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                Log.e("Unity", "Exception:", e);
            }
            try {
                outputStream.close();
            } catch (Exception e) {
                Log.e("Unity", "Exception:", e);
            }
        }
        return success;
    }

    /**
     * The background step returns null on success or the exception text on failure. onPostExecute
     * reads that result on the main thread.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getContentLength is the declared size of the response and is used only for the
                // progress percentage.
                int lengthOfFile = connection.getContentLength();
                InputStream input = connection.getInputStream();
                directory=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS+"/Love");
                // A millisecond timestamp makes each download's name distinct, so repeated taps do
                // not overwrite earlier files.
                filename="share_image_"+ System.currentTimeMillis() +".jpg";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Q on, the image goes into the app-specific external directory, which
                    // getExternalFilesDir creates if needed and which needs no storage permission.
                    file=new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES+"Love"), filename);
                } else {
                    file=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES+"/Love"), "share_image_"+System.currentTimeMillis()+".jpg");
                    // Below Q, the public Pictures/Love folder is created before writing to it,
                    // because FileOutputStream does not create parent directories.
                    file.getParentFile().mkdirs();
                }
                new SingleMediaScanner(getApplicationContext(), directory);
                directory.mkdirs();
                new SingleMediaScanner(getApplicationContext(), directory);
                loggedName=name;
                Log.e("TAG",loggedName);
                OutputStream output = new FileOutputStream(file);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The product is computed in long so that large files do not overflow int. For
                    // example, 51200 of 102400 bytes gives 5120000 / 102400 = 50.
                    publishProgress(""+(int)((total*100)/lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                return e.toString();
            }
            // Returns null once the file is written, or the error when the download fails.
            return null;
        }
        @Override
        protected void onPostExecute(String error) {
            if (error != null) {
                // Nothing was downloaded, so there is nothing to save or hand on.
                Toast.makeText(getApplicationContext(),"Download failed.",Toast.LENGTH_SHORT).show();
                // Clearing all three flags keeps a later successful download from also running
                // this request's action.
                download_ = setas_ = share_ = 0;
                return;
            }
            // Each action adds the file to the gallery once.
            if (download_ == 1) {
                galleryAddPic();
                Toast.makeText(getApplicationContext(),"Image Saved.",Toast.LENGTH_SHORT).show();
                download_ = 0;
            }
            new SingleMediaScanner(getApplicationContext(), directory);
            // The downloaded file is decoded so it can be re-encoded below.
            Bitmap bmap = BitmapFactory.decodeFile(file.toString());
            if (setas_ == 1) {
                // From API 29 the file is in app-private storage, which other apps read only
                // through a granted content Uri.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file)
                        : Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                // The read grant lets the chosen app open the FileProvider Uri without holding
                // storage permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // Re-encoding at JPEG quality 60 overwrites the downloaded file in place. Here
                    // it happens before galleryAddPic, so the gallery receives the recompressed
                    // copy.
                    FileOutputStream out = new FileOutputStream(file);
                    bmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.close();
                } catch (Exception e) {
                }

                galleryAddPic();
                intent.setDataAndType(uri, "image/jpg");
                intent.putExtra("mimeType", "image/jpg");
                // The chooser lets the user pick which app receives the image. The request code is
                // 200.
                startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
                setas_ = 0;
            }
            if (share_ == 1) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // Unlike the "Set As" path, the gallery copy is made here before the file is
                // recompressed, so it holds the bytes as downloaded.
                galleryAddPic();
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.close();
                } catch (Exception e) {
                }
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        ? FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file)
                        : Uri.fromFile(file));
                startActivity(Intent.createChooser(share, "Share via"));
                share_ = 0;

            }
        }
    }
}

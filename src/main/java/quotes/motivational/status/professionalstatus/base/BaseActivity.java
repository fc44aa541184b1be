/*
 * Supplies shared services to the app's activities: click sounds, storage permission requests,
 * favourite toggling, text and image sharing, a blocking progress dialog and short messages. The
 * SoundPool is created and its two samples are loaded in onCreate, and it is released in
 * onDestroy, so playSound works only between those two calls. Permission prompts use request code
 * 52, and the first result of each is passed to onPermissionResult, which does nothing here and
 * which subclasses can override.
 */
package quotes.motivational.status.professionalstatus.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import quotes.motivational.status.professionalstatus.R;
import quotes.motivational.status.professionalstatus.Utils.ImageSaver;
import quotes.motivational.status.professionalstatus.Utils.SoundPrefs;
import quotes.motivational.status.professionalstatus.data.QuoteDbHelper;

public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private SoundPool soundPool;
    /**
     * Maps each click sound's raw resource to its id in soundPool.
     */
    private SparseIntArray sounds = new SparseIntArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A default builder gives a pool that plays one stream at a time.
        soundPool = new SoundPool.Builder().build();
        // load returns the sound id at once while decoding goes on in the background, so a play
        // call made before it finishes may be silent.
        sounds.put(R.raw.button1, soundPool.load(this, R.raw.button1, 1));
        sounds.put(R.raw.button2, soundPool.load(this, R.raw.button2, 1));
    }

    @Override
    protected void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Plays a click sound unless the user turned sound off.
     */
    public void playSound(int sound) {
        if (SoundPrefs.isSoundOn(this)) {
            // A resource other than the two loaded ones looks up as 0, which matches no loaded
            // sound, so nothing plays; both volumes are full, with no loop and normal rate.
            soundPool.play(sounds.get(sound), 1, 1, 1, 0, 1);
        }
    }

    /**
     * Returns whether storage access is granted, asking for it when it is not.
     */
    public boolean requestStoragePermission() {
        return checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Deletes the quote from the favourites when it is there, else adds it.
     */
    public void toggleFavourite(String quote) {
        // Opens the favourites database on every call, and the scan stops at the first row whose
        // only column equals the quote.
        QuoteDbHelper helper = new QuoteDbHelper(this);
        boolean liked = false;
        Cursor c = helper.queryAll();
        while (!liked && c.moveToNext()) {
            liked = quote.equals(c.getString(0));
        }
        c.close();
        if (liked) {
            // Removes every row with this text, so duplicates disappear together.
            helper.deleteQuote(quote);
        } else {
            helper.insertQuote(quote);
        }
    }

    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Writes the view as a JPEG into the cache and offers it to other apps through the
     * FileProvider.
     */
    public void sharefromimage(View view) {
        showProgress("Preparing image...");
        // The same cache file is overwritten on each share.
        File file = new File(getCacheDir(), "share.jpg");
        // The stream is closed before the URI is built, so the receiving app reads a complete JPEG
        // saved at full quality.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            ImageSaver.captureView(view).compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            showMessage("Could not share the image");
            return;
        } finally {
            // Runs on both the success and the failure path, so the dialog is dismissed either
            // way.
            dismissProgress();
        }
        // The authority must match a FileProvider declared as the package name plus .fileprovider,
        // or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the chosen app read the content URI without holding a storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 52 is the request code that checkPermission uses. Only the first permission and result
        // are reported; an interrupted request delivers none and is taken as cancelled.
        if(requestCode == 52 && grantResults.length > 0) {
            onPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
        }
    }

    /**
     * Empty hook that subclasses override to react to the user's answer.
     */
    public void onPermissionResult(boolean allow, String permission) {

    }

    public boolean checkPermission(String permissionToCheck) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(this, permissionToCheck)== PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            // The request is asynchronous, so the returned value reflects the state before the
            // prompt, and the answer comes later through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{permissionToCheck}, 52);
        }
        return hasPermission;
    }

    protected void showProgress(String message) {
        // Each call makes a new dialog and keeps only the latest one, which is what
        // dismissProgress closes; because it is not cancelable, it stays up until dismissed.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void dismissProgress() {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void showMessage(String message) {
        // android.R.id.content is the activity's content root, and a Toast is used when it is
        // absent.
        View contentView = findViewById(android.R.id.content);
        if(contentView != null) {
            Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}

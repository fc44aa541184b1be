/*
 * Saves a view's current drawing as a JPEG on external storage and asks the media scanner to index
 * it. saveViewAsImage runs the steps in order: captureView renders the bitmap, getSaveDirectory
 * finds or makes the folder named after the app_name string, the file is written, and
 * refreshGallery then broadcasts the scan request.
 */
package quotes.motivational.status.professionalstatus.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import quotes.motivational.status.professionalstatus.R;

public class ImageSaver {

    public static Bitmap captureView(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw; this call runs before the try in saveViewAsImage, so that exception leaves the
        // method instead of producing a false return.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    public static String getSaveDirectory(Context context) {
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator
                + context.getResources().getString(R.string.app_name) + File.separator);
        // The result of mkdir is not checked; if the folder cannot be made, the later
        // FileOutputStream fails and saveViewAsImage returns false.
        if (!folder.exists())
            folder.mkdir();
        DebugLog.log(folder.getPath() + File.separator);
        return folder.getPath() + File.separator;
    }

    public static void refreshGallery(Context context, File file){
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
        DebugLog.log("Saved and Refreshed");
    }

    public static boolean saveViewAsImage(Context context, View view, String imagename) throws IOException {
        Bitmap bitmap = captureView(view);
        FileOutputStream fos = null;
        File file = null;
        try {
            file = new File(getSaveDirectory(context), imagename);
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, and JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            Toast.makeText(context,"Image Saved In Gallery",Toast.LENGTH_LONG).show();
            refreshGallery(context,file);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}

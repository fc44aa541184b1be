package quotes.motivational.status.professionalstatus.base;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shared permission, progress and message helpers for activities.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // 52 is the request code that checkPermission uses. Only the first permission and result
        // are reported.
        if(requestCode == 52) {
            onPermissionResult(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
        }
    }

    /**
     * An empty hook that subclasses override to react to the answer to a checkPermission request.
     */
    public void onPermissionResult(boolean allow, String permission) {

    }

    /**
     * Returns the state at call time. When it is false, the user's answer arrives later through
     * onPermissionResult.
     */
    public boolean checkPermission(String permissionToCheck) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(this, permissionToCheck)== PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this, new String[]{permissionToCheck}, 52);
        }
        return hasPermission;
    }

    protected void showProgress(String message) {
        // Each call replaces the stored dialog, so dismissProgress closes only the latest one.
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
        // Falls back to a toast when the content view is not available for a Snackbar.
        View viewById = findViewById(android.R.id.content);
        if(viewById != null) {
            Snackbar.make(viewById, message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}

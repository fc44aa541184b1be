/*
 * Puts the quote from the "qu" extra into an editable text on a square layout. Save and share both
 * capture that layout, so edits the user made appear in the image. Each button plays the click
 * sound before acting.
 */
package quotes.motivational.status.professionalstatus;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import quotes.motivational.status.professionalstatus.Utils.ImageSaver;
import quotes.motivational.status.professionalstatus.Utils.SquareLayout;
import quotes.motivational.status.professionalstatus.base.BaseActivity;

/**
 * Status maker: the quote from "qu" on a square card whose text can be edited, then saved or
 * shared as an image.
 */
public class statusmkr extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statusmkr);
        final SquareLayout statusLayout = findViewById(R.id.statuslayout);
        ((EditText) findViewById(R.id.statustext)).setText(getIntent().getStringExtra("qu"));

        findViewById(R.id.savestatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button1);
                // When this returns false nothing is written on this tap, and once access is
                // granted the user must tap Save again.
                if (requestStoragePermission()) {
                    try {
                        // The name is day, month and four-digit year, then 24-hour time to the
                        // second, so two saves in the same second get the same name.
                        String filename = "quotes_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".jpg";
                        ImageSaver.saveViewAsImage(statusmkr.this, statusLayout, filename);
                    } catch (IOException e) {
                        // A failed write is only logged, and the user sees no message.
                        e.printStackTrace();
                    }
                }
            }
        });
        findViewById(R.id.sharestatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button1);
                // Sharing makes no storage-permission check, unlike saving.
                sharefromimage(statusLayout);
            }
        });
    }

    @Override
    public void onPermissionResult(boolean allow, String permission) {
        showMessage(allow ? "Permission granted, tap Save again" : "Storage permission denied");
    }
}

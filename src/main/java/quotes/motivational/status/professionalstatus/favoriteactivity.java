/*
 * Shows the quotes stored by QuoteDbHelper as cards through FavoriteAdapter. refresh reads every
 * row again and replaces the adapter, so the list matches the table at the moment of each call.
 */
package quotes.motivational.status.professionalstatus;

import android.database.Cursor;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quotes.motivational.status.professionalstatus.adapters.FavoriteAdapter;
import quotes.motivational.status.professionalstatus.base.BaseActivity;
import quotes.motivational.status.professionalstatus.data.QuoteDbHelper;

/**
 * Every liked quote as a card.
 */
public class favoriteactivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        refresh();
    }

    /**
     * Reloads the list from the favourites database.
     */
    public void refresh() {
        ArrayList<String> quotes = new ArrayList<>();
        Cursor c = new QuoteDbHelper(this).queryAll();
        // Column 0 of each row holds the quote text, and cards follow the cursor's row order.
        while (c.moveToNext()) {
            quotes.add(c.getString(0));
        }
        c.close();
        ((RecyclerView) findViewById(R.id.recyclerview)).setAdapter(new FavoriteAdapter(this, quotes));
    }

    @Override
    public void onPermissionResult(boolean allow, String permission) {
        // The save that asked for permission is not repeated here, so the message tells the user
        // to tap Save again.
        showMessage(allow ? "Permission granted, tap Save again" : "Storage permission denied");
    }
}

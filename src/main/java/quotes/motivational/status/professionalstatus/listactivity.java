/*
 * Lists one category's quotes as QuoteAdapter cards, choosing the string array through
 * MainActivity.quoteLists, and reports permission answers as a message.
 */
package quotes.motivational.status.professionalstatus;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import quotes.motivational.status.professionalstatus.adapters.QuoteAdapter;
import quotes.motivational.status.professionalstatus.base.BaseActivity;

/**
 * The quotes of the category whose index arrives under "position".
 */
public class listactivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // A missing "position" extra falls back to 0, the first category, and an index outside
        // quoteLists throws.
        String[] quotes = getResources().getStringArray(MainActivity.quoteLists[getIntent().getIntExtra("position", 0)]);
        ((RecyclerView) findViewById(R.id.recyclerview)).setAdapter(new QuoteAdapter(this, quotes));
    }

    @Override
    public void onPermissionResult(boolean allow, String permission) {
        showMessage(allow ? "Permission granted, tap Save again" : "Storage permission denied");
    }
}

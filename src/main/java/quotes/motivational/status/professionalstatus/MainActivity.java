/*
 * Builds the home screen from string-array resources. onCreate puts the quote of the day above a
 * category list that CategoryAdapter builds from the names and the images array. quoteOfTheDay
 * merges every category's quotes, picks one by the current date and appends it to the QodDbHelper
 * table. The options menu opens favourites and toggles the click sound through SoundPrefs.
 * quoteLists is public so other screens can map a category position to its quotes.
 */
package quotes.motivational.status.professionalstatus;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import quotes.motivational.status.professionalstatus.Utils.SoundPrefs;
import quotes.motivational.status.professionalstatus.adapters.CategoryAdapter;
import quotes.motivational.status.professionalstatus.base.BaseActivity;
import quotes.motivational.status.professionalstatus.data.QodDbHelper;

/**
 * Home screen: the quote of the day above the list of categories.
 */
public class MainActivity extends BaseActivity {

    /**
     * Each category's quotes, in the order of R.array.categories.
     */
    public static final int[] quoteLists = {R.array.motivation, R.array.success, R.array.life,
            R.array.friendship, R.array.wisdom};
    /**
     * One drawable per entry of quoteLists, so images and categories line up by position.
     */
    int[] images = {R.drawable.b1, R.drawable.b7, R.drawable.b13, R.drawable.b19, R.drawable.b25};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TextView) findViewById(R.id.qodtext)).setText("Quote of the day\n" + quoteOfTheDay());
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setAdapter(new CategoryAdapter(this, getResources().getStringArray(R.array.categories), images));
    }

    /**
     * Picks one quote of all categories by the date, and records it when it differs from the
     * last recorded one.
     */
    String quoteOfTheDay() {
        ArrayList<String> all = new ArrayList<>();
        for (int list : quoteLists) {
            all.addAll(Arrays.asList(getResources().getStringArray(list)));
        }
        Calendar today = Calendar.getInstance();
        // year * 366 + day of year grows by one each day, even across a year's end. The last day
        // of a year equals the next year's base, and that year's first day adds one, so the pick
        // steps one quote per day and wraps at the list size.
        String quote = all.get((today.get(Calendar.YEAR) * 366 + today.get(Calendar.DAY_OF_YEAR)) % all.size());
        QodDbHelper helper = new QodDbHelper(this);
        Cursor c = helper.queryAll();
        // moveToLast is false on an empty table, which skips getString. Comparing only with the
        // newest row means reopening the screen on the same day adds no duplicate.
        if (!c.moveToLast() || !quote.equals(c.getString(0))) {
            helper.insertQod(quote);
        }
        c.close();
        return quote;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        menu.findItem(R.id.sound).setChecked(SoundPrefs.isSoundOn(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favourites) {
            startActivity(new Intent(this, favoriteactivity.class));
            return true;
        }
        if (item.getItemId() == R.id.sound) {
            // The check mark flips first and that new state is stored, so the saved value matches
            // what the menu shows.
            item.setChecked(!item.isChecked());
            SoundPrefs.setSoundOn(this, item.isChecked());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

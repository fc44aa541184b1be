/*
 * Drives the real activities under Robolectric and checks behaviour end to end. It covers the home
 * screen and quote-of-the-day recording, category lists, the sound setting, and each card action:
 * save, copy, like, share, restyle and edit. Helpers start an activity through its lifecycle,
 * fetch laid-out cards by adapter position, click and then drain the main looper. Results are read
 * from the databases, the clipboard, external storage and started intents. Checks for empty tables
 * and zero saved files count on Robolectric giving each test fresh application data.
 */
package quotes.motivational.status.professionalstatus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import quotes.motivational.status.professionalstatus.data.QodDbHelper;
import quotes.motivational.status.professionalstatus.data.QuoteDbHelper;

@RunWith(RobolectricTestRunner.class)
// Tall enough that every card of a category is laid out without scrolling.
@Config(qualifiers = "h3000dp")
public class AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume so views exist. Idling the main looper then runs any
     * work posted during startup before the checks look at views.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /**
     * Opens a category screen directly with the "position" extra that listactivity reads.
     */
    private listactivity category(int position) {
        return start(listactivity.class, new Intent(app, listactivity.class).putExtra("position", position));
    }

    /**
     * Throws when the card at this position is not laid out, since
     * findViewHolderForAdapterPosition then gives null.
     */
    private static View card(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idling after the click ensures that work the click posts to the main thread has run before
     * the caller asserts.
     */
    private static void click(View card, int id) {
        card.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the activity's private "soundPool" field by reflection, so the shadow can report which
     * raw resources were played.
     */
    private static SoundPool sounds(Activity activity) {
        return ReflectionHelpers.getField(activity, "soundPool");
    }

    private String quote(int category, int index) {
        return app.getResources().getStringArray(MainActivity.quoteLists[category])[index];
    }

    private static List<String> rows(Cursor c) {
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            rows.add(c.getString(0));
        }
        c.close();
        return rows;
    }

    /**
     * File.list gives null when the folder does not exist, so "nothing saved yet" reads as an
     * empty array rather than a crash.
     */
    private static String[] savedImages() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Quotes Status");
        String[] names = folder.list();
        return names == null ? new String[0] : names;
    }

    /**
     * The intent under EXTRA_INTENT is the one the user would send after picking a target from the
     * chooser.
     */
    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void homeShowsCategoriesAndRecordsEachNewQuoteOfTheDayOnce() {
        // Seeding a different quote means today's pick is not the last row. Exactly one row is
        // added, and it is the second.
        new QodDbHelper(app).insertQod("Yesterday's quote");
        MainActivity home = start(MainActivity.class);
        List<String> recorded = rows(new QodDbHelper(app).queryAll());
        assertEquals(2, recorded.size());
        assertEquals("Quote of the day\n" + recorded.get(1), ((TextView) home.findViewById(R.id.qodtext)).getText().toString());
        // There are five categories, and position 3 is the fourth name in R.array.categories.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals("Friendship", ((TextView) card(home, 3).findViewById(R.id.catname)).getText().toString());

        // A second start on the same day finds today's quote as the last row and adds nothing.
        start(MainActivity.class);
        assertEquals(recorded, rows(new QodDbHelper(app).queryAll()));
    }

    @Test
    public void tappingCategoryPlaysClickAndOpensItsQuotes() {
        MainActivity home = start(MainActivity.class);
        // The intent the card starts is passed on to open the list. This proves its extra selects
        // category 2, whose second card shows quote(2, 1).
        card(home, 2).performClick();
        assertTrue(shadowOf(sounds(home)).wasResourcePlayed(R.raw.button1));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(listactivity.class.getName(), intent.getComponent().getClassName());

        listactivity list = start(listactivity.class, intent);
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(quote(2, 1), ((TextView) card(list, 1).findViewById(R.id.quotetextmain)).getText().toString());
    }

    @Test
    public void soundOffInMenuSilencesClicksAndIsKept() {
        MainActivity home = start(MainActivity.class);
        // A MenuBuilder lets the test inflate the options menu and select items without an action
        // bar.
        Menu menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        // Sound starts on with fresh preferences, and one selection turns it off.
        assertTrue(menu.findItem(R.id.sound).isChecked());
        home.onOptionsItemSelected(menu.findItem(R.id.sound));

        // A new activity must read the stored off state, both for the check mark and for muting
        // the card click.
        MainActivity again = start(MainActivity.class);
        Menu kept = new MenuBuilder(again);
        again.onCreateOptionsMenu(kept);
        assertFalse(kept.findItem(R.id.sound).isChecked());
        card(again, 0).performClick();
        assertFalse(shadowOf(sounds(again)).wasResourcePlayed(R.raw.button1));
    }

    @Test
    public void saveAsksForPermissionFirstThenWritesJpeg() {
        listactivity list = category(0);
        View card = card(list, 0);
        // Without the permission the first tap writes nothing and requests read access.
        click(card, R.id.ll_quote_save);
        assertEquals(0, savedImages().length);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        // An interrupted request answers with empty arrays: taken as cancelled.
        list.onRequestPermissionsResult(52, new String[0], new int[0]);
        // A denial is reported in a snackbar once the main looper runs.
        list.onRequestPermissionsResult(52, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        TextView message = list.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Storage permission denied", message.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // After granting, the same tap writes one JPEG whose name has eight date digits and six
        // time digits, and the label changes to "saved".
        click(card, R.id.ll_quote_save);
        assertEquals(1, savedImages().length);
        assertTrue(savedImages()[0].matches("quotes_\\d{8}_\\d{6}\\.jpg"));
        assertEquals("saved", ((TextView) card.findViewById(R.id.tv_save_quote)).getText().toString());
    }

    @Test
    public void copyPutsQuoteOnClipboard() {
        listactivity list = category(1);
        // Copying the third quote of category 1 must put exactly that text on the system
        // clipboard.
        click(card(list, 2), R.id.ll_copy_quote);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(quote(1, 2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void likeThenUnlikeKeepsFavouritesInDatabase() {
        listactivity list = category(4);
        View card = card(list, 0);
        // Like inserts the quote into QuoteDbHelper's table and relabels the card. A second tap
        // deletes the row and restores the label.
        click(card, R.id.ll_quote_like);
        assertEquals(List.of(quote(4, 0)), rows(new QuoteDbHelper(app).queryAll()));
        assertEquals("Liked", ((TextView) card.findViewById(R.id.tv_like_quote_text)).getText().toString());
        click(card, R.id.ll_quote_like);
        assertTrue(rows(new QuoteDbHelper(app).queryAll()).isEmpty());
        assertEquals("Like", ((TextView) card.findViewById(R.id.tv_like_quote_text)).getText().toString());

        // A liked card recycled for another quote starts again from Like, as a new card does.
        click(card, R.id.ll_quote_like);
        RecyclerView cards = list.findViewById(R.id.recyclerview);
        // The holder is still liked for quote(4, 0) before this bind, so only the bind itself can
        // reset the label.
        cards.getAdapter().bindViewHolder(cards.getChildViewHolder(card), 1);
        assertEquals("Like", ((TextView) card.findViewById(R.id.tv_like_quote_text)).getText().toString());
    }

    @Test
    public void shareOffersTextOrCardImage() {
        listactivity list = category(3);
        View card = card(list, 1);
        click(card, R.id.ll_quote_share);
        // The share tap opens a popup, and its listener is taken from the shadow and given each
        // item directly.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        listener.onMenuItemClick(popup.getMenu().findItem(R.id.sharetext));
        Intent text = chosen(list);
        assertEquals("text/plain", text.getType());
        // Text sharing sends the quote itself as plain text.
        assertEquals(quote(3, 1), text.getStringExtra(Intent.EXTRA_TEXT));

        listener.onMenuItemClick(popup.getMenu().findItem(R.id.shareimage));
        Intent image = chosen(list);
        assertEquals("image/jpeg", image.getType());
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // Image sharing writes a non-empty share.jpg in the cache directory and sends it as a
        // content URI rather than a file path.
        assertEquals("content", uri.getScheme());
        assertTrue(new File(list.getCacheDir(), "share.jpg").length() > 0);
    }

    /**
     * Taps a card 800 times: textures (b30 among them) and palette colours alternate, with white
     * text except dark text on the white entry, which the 135th palette tap reaches.
     */
    private static void assertRestyles(Activity activity, View card, int parentId, int textId) {
        TextView text = card.findViewById(textId);
        Set<Integer> textures = new HashSet<>();
        for (int tap = 1; tap <= 800; tap++) {
            card.findViewById(parentId).performClick();
            if (tap % 2 == 1) {
                // getCreatedFromResId names the drawable resource each odd tap set as the
                // background. The set gathers the distinct ones so b30 can be checked after the
                // loop.
                textures.add(shadowOf(card.findViewById(parentId).getBackground()).getCreatedFromResId());
                assertEquals(Color.WHITE, text.getCurrentTextColor());
            } else if (tap == 270) {
                // Only this one even tap has its text colour checked: the tap that lands on the
                // white entry.
                assertEquals(Color.parseColor("#333333"), text.getCurrentTextColor());
            }
        }
        assertTrue(textures.contains(R.drawable.b30));
        // Restyle taps play button2, while category taps and saves play button1.
        assertTrue(shadowOf(sounds(activity)).wasResourcePlayed(R.raw.button2));
    }

    @Test
    public void tapsRestyleCardsInCategoryAndFavourites() {
        listactivity list = category(0);
        assertRestyles(list, card(list, 0), R.id.parentlayout, R.id.quotetextmain);
        // Inserting straight into the favourites table gives the favourites screen one card
        // without using the like flow.
        new QuoteDbHelper(app).insertQuote(quote(0, 0));
        favoriteactivity favourites = start(favoriteactivity.class);
        // Favourite cards use their own view ids but must restyle the same way.
        assertRestyles(favourites, card(favourites, 0), R.id.parentfav, R.id.quotefavmain);
    }

    @Test
    public void favouritesListLikedQuotesAndUnlikeRemovesCard() {
        listactivity list = category(0);
        // Liking positions 0 and 3 stores two quotes. The favourites screen is then reached
        // through the home menu, so that route is covered too.
        click(card(list, 0), R.id.ll_quote_like);
        click(card(list, 3), R.id.ll_quote_like);

        MainActivity home = start(MainActivity.class);
        Menu menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        home.onOptionsItemSelected(menu.findItem(R.id.favourites));
        favoriteactivity favourites = start(favoriteactivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView cards = favourites.findViewById(R.id.recyclerview);
        assertEquals(2, cards.getAdapter().getItemCount());

        // Save on a favourite card also asks for permission first and writes nothing.
        click(card(favourites, 1), R.id.laysave);
        assertEquals(0, savedImages().length);
        assertNotNull(shadowOf(favourites).getLastRequestedPermission());

        // Unliking the first favourite removes its card at once and leaves only quote(0, 3) in the
        // table.
        click(card(favourites, 0), R.id.laylike);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals(List.of(quote(0, 3)), rows(new QuoteDbHelper(app).queryAll()));
    }

    @Test
    public void statusMakerOpensWithQuoteAndSavesEditedCard() {
        listactivity list = category(1);
        click(card(list, 4), R.id.ll_edit_quote);
        // Edit starts statusmkr with the card's quote, and the started intent is replayed to open
        // it.
        statusmkr maker = start(statusmkr.class, shadowOf(list).getNextStartedActivity());
        EditText text = maker.findViewById(R.id.statustext);
        assertEquals(quote(1, 4), text.getText().toString());
        text.setText("My own status");

        maker.findViewById(R.id.savestatus).performClick();
        // The edited card is not written until permission is granted; after that, a second tap
        // writes one image.
        assertEquals(0, savedImages().length);
        assertNotNull(shadowOf(maker).getLastRequestedPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        maker.findViewById(R.id.savestatus).performClick();
        assertEquals(1, savedImages().length);
    }
}

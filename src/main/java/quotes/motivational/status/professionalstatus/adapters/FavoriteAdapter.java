/*
 * Shows each favourite quote as a square card whose save, copy, like, share and edit actions work
 * through the hosting favoriteactivity, which context must be because five of the six handlers
 * cast to it. Save renders the card through ImageSaver under a time-based file name. Share and
 * like hand the quote or the card view to the activity, and edit opens statusmkr with the quote
 * text. Tapping the card body restyles it, alternating between a random darkened picture and the
 * next palette color, with a matching text color and quote icon.
 */
package quotes.motivational.status.professionalstatus.adapters;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import quotes.motivational.status.professionalstatus.R;
import quotes.motivational.status.professionalstatus.Utils.ImageSaver;
import quotes.motivational.status.professionalstatus.Utils.SquareLayout;
import quotes.motivational.status.professionalstatus.data.ColorPalette;
import quotes.motivational.status.professionalstatus.favoriteactivity;
import quotes.motivational.status.professionalstatus.statusmkr;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.FavoriteHolder> {
    private Context context;
    private ArrayList<String> quotes;
/**
 * colorIndex, toggle and colors are shared by all rows, so tapping one card changes which color the
 * next tapped card gets.
 */
int colorIndex=1;
    /**
     * Starts empty, and every card tap appends the whole ColorPalette.colors again, so after k
     * taps it holds k copies and colors.get(i) is the palette entry at i modulo the palette's
     * length.
     */
    ArrayList<Integer> colors=new ArrayList<>();
    /**
     * 0 means the next card tap shows a picture and 1 means it shows the next color; every tap
     * flips it.
     */
    int toggle=0;
    int imageCount=1;
    /**
     * Keeps the caller's list object itself, so getItemCount and every click read whatever that
     * list holds at the time.
     */
    public FavoriteAdapter(Context context, ArrayList<String> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public FavoriteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so RecyclerView attaches the card itself and parent only supplies
        // layout params.
        View view=inflater.inflate(R.layout.favouriteayout,parent,false);
        return new FavoriteHolder(view);

    }

    @Override
    public void onBindViewHolder(final FavoriteHolder holder, final int position) {
        holder.quoteText.setText(quotes.get(position));
        // A recycled card starts again from the Save state of a new one.
        holder.saveIcon.setImageResource(R.drawable.download);
        holder.saveText.setText("Save");
        holder.saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((favoriteactivity) context).playSound(R.raw.button1);
                // The save runs only if the second check, made right after
                // requestStoragePermission returns, finds the permission already held.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ((favoriteactivity) context).requestStoragePermission();
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // ddMMyyyy_HHmmss names files to the second, so two saves in the same
                        // second get the same name, and the second write replaces the first file.
                        String imagename="quotes_"+new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date())+".jpg";
                        // The icon and label switch to saved only on a true result; a false return
                        // leaves the card showing Save.
                        if (ImageSaver.saveViewAsImage(context, holder.parentLayout, imagename)) {
                            holder.saveIcon.setImageResource(R.drawable.ic_spellcheck_black_24dp);
                            holder.saveText.setText("saved");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        holder.copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((favoriteactivity) context).playSound(R.raw.button1);
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is labeled "quote" and holds the quote text at the position captured
                // when the row was bound.
                ClipData clip = ClipData.newPlainText("quote", quotes.get(position));
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                // The toast appears even when no clipboard service came back and nothing was
                // copied.
                Toast.makeText(context, "copy to clipboard.", Toast.LENGTH_SHORT).show();
            }
        });
        // Like calls toggleFavourite on the activity with the quote before it calls refresh, so
        // refresh runs after that change.
        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((favoriteactivity) context).playSound(R.raw.button1);
                ((favoriteactivity) context).toggleFavourite(quotes.get(position));
                ((favoriteactivity) context).refresh();

            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((favoriteactivity) context).playSound(R.raw.button1);
                PopupMenu popupMenu = new PopupMenu(context, v);
                popupMenu.getMenuInflater().inflate(R.menu.sharemenu, popupMenu.getMenu());
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Text sharing passes the quote string and image sharing passes the card
                        // view itself; each plays the click sound again first.
                        if (item.getItemId() == R.id.sharetext) {
                            ((favoriteactivity) context).playSound(R.raw.button1);
                            ((favoriteactivity) context).shareText(quotes.get(position));
                        }
                        if (item.getItemId() == R.id.shareimage) {
                            ((favoriteactivity) context).playSound(R.raw.button1);
                            ((favoriteactivity) context).sharefromimage(holder.parentLayout);
                        }
                        // Returning false reports the item click as not consumed by this listener.
                        return false;
                    }
                });
            }
        });

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((favoriteactivity) context).playSound(R.raw.button2);
                colors.addAll(ColorPalette.colors);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // setHasTransientState(true) tells RecyclerView not to recycle this view while
                    // it holds the restyled look; nothing here sets it back to false, and the
                    // method exists only from API 16 (JELLY_BEAN) on.
                    holder.parentLayout.setHasTransientState(true);
                }
                holder.quoteText.setBackgroundResource(R.drawable.white_quote);
                // Alternates between a random background image and the next palette color
                if (toggle==0){
                    int[] background3D = new int[]{R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10, R.drawable.b11, R.drawable.b12, R.drawable.b13, R.drawable.b14, R.drawable.b15, R.drawable.b16, R.drawable.b17, R.drawable.b18, R.drawable.b19, R.drawable.b20, R.drawable.b21, R.drawable.b22, R.drawable.b23, R.drawable.b24, R.drawable.b25, R.drawable.b26, R.drawable.b27, R.drawable.b28, R.drawable.b29, R.drawable.b30};
                    // Any entry of background3D, b30 included, can be chosen.
                    int number = new Random().nextInt(background3D.length);
                    holder.parentLayout.setBackgroundResource(background3D[number]);
                    // Multiplying by the grey #696969 darkens the picture to about 41% per
                    // channel, and the text is set to white to match.
                    holder.parentLayout.getBackground().setColorFilter(Color.parseColor("#696969"), PorterDuff.Mode.MULTIPLY);
                    holder.quoteText.setTextColor(Color.WHITE);
                    holder.quoteText.setBackgroundResource(R.drawable.white_quote);
                    // imageCount is incremented only and not read anywhere in this class.
                    imageCount++;
                    // toggle becomes 1, so the next tap on any card takes the color branch.
                    toggle=1;
                }
                else {
                    // Walks the palette in order; colorIndex starts at 1, so the first color shown
                    // is index 1.
                    int number = colorIndex % colors.size();
                    // The position list for dark text matches palette indices that step by 17 from 16.
                    holder.parentLayout.setBackgroundColor(colors.get(number));
                    // These palette positions get dark text and the dark quote icon
                    if (number == 16 || number == 33 || number == 50 || number == 67 || number == 84 || number == 101 || number == 118 || number == 135 ||
                            number == 152 || number == 169 || number == 186 || number == 203 || number == 220 || number ==237 || number == 254 || number == 271 || number == 288 || number ==305 ||
                            number == 322 || number ==339 || number == 356 || number == 373 || number == 390 || number ==407 || number == 424 || number == 441 || number == 458 || number ==475 ||
                            number == 492 || number ==509 || number == 526 || number == 543 || number == 560 || number ==577 || number == 594 || number == 611 || number == 628 || number ==645 ||
                            number == 662 || number ==679 || number == 696 || number == 713 || number == 730 || number ==747 || number == 764 || number == 781 || number == 798 || number ==815 ||
                            number == 832 || number ==849 || number == 866 || number == 883 || number == 900 || number ==917 || number == 934 || number == 951 || number == 968 || number ==985 ||
                            number == 1002) {
                        // The listed values are exactly 16 plus a multiple of 17, up to 1002, 59
                        // in all; for example, number 33 gets this #333333 text, while 34 falls to
                        // the white branch.
                        holder.quoteText.setTextColor(Color.parseColor("#333333"));
                        holder.quoteText.setBackgroundResource(R.drawable.ic_quote);

                    } else {
                        // All other positions, including any above 1002, get white text and the
                        // white quote icon.
                        holder.quoteText.setTextColor(Color.WHITE);
                        holder.quoteText.setBackgroundResource(R.drawable.white_quote);
                    }
                    // Logs the chosen index at error level under the tag "position".
                    Log.e("position", "Color" + number);
                    // Traced from a fresh adapter: tap one shows a picture, tap two shows
                    // colors.get(1) and tap four shows colors.get(2), because colorIndex moves
                    // only on color taps.
                    toggle=0;
                    colorIndex++;
            }

                // Whichever branch ran, the save and like controls go back to their Save and Like
                // state.
                holder.saveIcon.setImageResource(R.drawable.download);
                holder.saveText.setText("Save");
                holder.likeIcon.setImageResource(R.drawable.favourite);
                holder.likeText.setText("Like");
        }});
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit opens statusmkr with the quote under the "qu" extra and plays no click
                // sound.
                Intent intent = new Intent(context, statusmkr.class);
                intent.putExtra("qu",quotes.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is read live from the shared list, so changes to that list need a notify
        // call before RecyclerView sees them.
        return quotes.size();
    }

    /**
     * Each card's views are looked up once, when the holder is made, and are reused on every
     * rebind.
     */
    class FavoriteHolder extends RecyclerView.ViewHolder {
        SquareLayout parentLayout;
        AppCompatTextView quoteText;
        LinearLayout saveLayout, copyLayout, likeLayout, shareLayout;
        ImageView saveIcon,likeIcon;
        TextView saveText,likeText;
        LinearLayout editLayout;

        public FavoriteHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentfav);
            quoteText = itemView.findViewById(R.id.quotefavmain);
            saveLayout = itemView.findViewById(R.id.laysave);
            copyLayout = itemView.findViewById(R.id.laycopy);
            likeLayout = itemView.findViewById(R.id.laylike);
            shareLayout = itemView.findViewById(R.id.layshare);
            saveIcon = itemView.findViewById(R.id.imagesave);
            saveText = itemView.findViewById(R.id.textsave);
            likeText=itemView.findViewById(R.id.liketext);
            likeIcon=itemView.findViewById(R.id.imageliked);
            editLayout=itemView.findViewById(R.id.layedit);
        }
    }
}

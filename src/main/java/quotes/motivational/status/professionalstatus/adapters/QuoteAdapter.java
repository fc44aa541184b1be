/*
 * Binds an array of quote strings to square cards in a RecyclerView, and each card offers save,
 * copy, like, share and edit actions. Every action goes through the hosting context cast to
 * listactivity for sounds, permission, favourites and sharing, so the adapter works only inside
 * that activity. Tapping a card restyles it, alternating between a darkened random image and the
 * next palette colour. The alternation flag, colour counter and colour list belong to the adapter,
 * so all cards share them rather than each keeping its own.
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
import quotes.motivational.status.professionalstatus.listactivity;
import quotes.motivational.status.professionalstatus.statusmkr;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {

    private Context context;
    private String[] quotes;
    /**
     * Counts colour taps across all cards and starts at 1, so the first colour tap uses palette
     * entry 1 rather than entry 0.
     */
    int colorIndex=1;
    /**
     * Grows by a full copy of ColorPalette.colors on every card tap, so index i always holds
     * palette colour i % 17.
     */
    ArrayList<Integer> colorList=new ArrayList<>();
    /**
     * 0 means the next tap picks an image background and 1 means it picks a palette colour;
     * because all cards share it, taps on different cards continue one alternation.
     */
    int alternate=0;
    int imageCount=1;


    /**
     * The context must be a listactivity, since every click handler casts it; quotes is kept as
     * given and indexed by adapter position.
     */
    public QuoteAdapter(Context context,String[] quotes) {
        this.context = context;
        this.quotes=quotes;
    }
    @Override
    public QuoteAdapter.QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot is false because RecyclerView attaches the inflated card itself.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootLayout = layoutInflater.inflate(R.layout.rawquotelay,parent,false);
        return new QuoteViewHolder(rootLayout);
    }

    @Override
    public void onBindViewHolder(final QuoteViewHolder holder, final int position) {

        holder.quoteText.setText(quotes[position]);
        // A recycled card starts again from the Save and Like state of a new one.
        holder.saveIcon.setImageResource(R.drawable.download);
        holder.saveText.setText("Save");
        holder.likeIcon.setImageResource(R.drawable.favourite);
        holder.likeText.setText("Like");
        // requestStoragePermission only starts the system prompt, and its answer arrives later, so
        // the second check still sees the earlier state unless access was already granted; the
        // image is written only when that check passes.
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((listactivity)context).playSound(R.raw.button1);
                int permissionStatus = ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE);
                if(permissionStatus!= PackageManager.PERMISSION_GRANTED){
                    ((listactivity)context).requestStoragePermission();
                }

                int permissionStatusAfterRequest = ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE);
                if(permissionStatusAfterRequest== PackageManager.PERMISSION_GRANTED){
                    try {
                        // The pattern gives day, month and year, then hours, minutes and seconds,
                        // so saves in different seconds get distinct file names.
                        String today = new SimpleDateFormat("ddMMyyyy_HHmmss")
                                .format(new Date());
                        String filename = "quotes_" + today + ".jpg";
                        // The whole card, background and text together, becomes the image; only a
                        // true result switches the button to its saved look.
                        if (ImageSaver.saveViewAsImage(context, holder.parentLayout, filename)) {
                            holder.saveIcon.setImageResource(R.drawable.ic_spellcheck_black_24dp);
                            holder.saveText.setText("saved");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        // Copies the bare quote text under the label quote, and shows the toast even when no
        // clipboard service comes back.
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((listactivity)context).playSound(R.raw.button1);
                ClipboardManager clipboardManager=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData=ClipData.newPlainText("quote",quotes[position]);
                if(clipboardManager!=null)
                    clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(context,"copy to clipboard.",Toast.LENGTH_SHORT).show();

            }
        });

        // toggleFavourite adds or removes the quote according to what is stored, while the icon
        // and label flip according to the label text alone.
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((listactivity)context).playSound(R.raw.button1);
                ((listactivity)context).toggleFavourite(quotes[position]);

                if(holder.likeText.getText().equals("Like")){
                    holder.likeIcon.setImageResource(R.drawable.favouritepink);
                    holder.likeText.setText("Liked");
                }
                else{
                    holder.likeIcon.setImageResource(R.drawable.favourite);
                    holder.likeText.setText("Like");
                }

            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((listactivity)context).playSound(R.raw.button1);
                PopupMenu popup = new PopupMenu(context, v);
                popup.getMenuInflater().inflate(R.menu.sharemenu, popup.getMenu());
                popup.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Text sharing sends the quote string, while image sharing captures the
                        // card as it is currently styled.
                        if (item.getItemId() == R.id.sharetext) {
                            ((listactivity)context).playSound(R.raw.button1);
                            ((listactivity)context).shareText(quotes[position]);
                        }
                        if (item.getItemId() == R.id.shareimage) {
                            ((listactivity)context).playSound(R.raw.button1);
                            ((listactivity)context).sharefromimage(holder.parentLayout);

                        }
                        return false;
                    }
                });

            }
        });

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((listactivity)context).playSound(R.raw.button2);
                // Each tap appends another 17 palette entries, so the list only grows; as every
                // copy is identical, colorIndex % size still walks the palette in order.
                colorList.addAll( ColorPalette.colors);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
                {
                    holder.parentLayout.setHasTransientState(true);
                }

                // Resets to the white quote mark first, and the colour branch may replace it with
                // the dark one.
                holder.quoteText.setBackgroundResource(R.drawable.white_quote);
                // Taps alternate between a textured image background and a plain palette colour
                if (alternate==0) {
                    int[] background3D={R.drawable.b1, R.drawable.b2,R.drawable.b3,R.drawable.b4,
                            R.drawable.b5, R.drawable.b6,R.drawable.b7,R.drawable.b8,R.drawable.b9,
                            R.drawable.b10, R.drawable.b11,R.drawable.b12,R.drawable.b13,R.drawable.b14,
                            R.drawable.b15, R.drawable.b16,R.drawable.b17,R.drawable.b18,R.drawable.b19,
                            R.drawable.b20, R.drawable.b21,R.drawable.b22,R.drawable.b23,R.drawable.b24,
                            R.drawable.b25, R.drawable.b26,R.drawable.b27,R.drawable.b28,R.drawable.b29,R.drawable.b30};
                    // Any entry of background3D, b30 included, can be chosen.
                    int random = new Random().nextInt(background3D.length);
                    holder.parentLayout.setBackgroundResource(background3D[random]);
                    // Multiplying by grey darkens every pixel of the image, and the text is then
                    // set to white against it.
                    holder.parentLayout.getBackground().setColorFilter(Color.parseColor("#696969"), PorterDuff.Mode.MULTIPLY);
                    holder.quoteText.setTextColor(Color.WHITE);
                    holder.quoteText.setBackgroundResource(R.drawable.white_quote);
                    imageCount++;
                    alternate=1;
                }else{
                    // Example: on the second tap overall, colorList holds 34 entries and
                    // colorIndex is 1, so pos is 1 and the card turns 0xFF1565C0; since the size
                    // is always a multiple of 17, the colour is palette entry colorIndex % 17.
                    int pos=colorIndex%(colorList.size());
                    holder.parentLayout.setBackgroundColor(colorList.get(pos));
                    // Light backgrounds get dark text and a dark quote mark
                    if(pos==16 || pos==33 || pos==50 || pos==67 || pos==84 || pos==101 || pos==118 || pos==135 || pos==152 || pos==169 || pos==186 || pos==203 || pos==220 || pos==237 || pos==254 || pos==271 || pos==288 || pos==305 || pos==322 || pos==339 || pos==356 || pos==373 || pos==390 || pos==407 || pos==424 || pos==441 || pos==458 || pos==475 || pos==492 || pos==509 || pos==526 || pos==543 || pos==560 || pos==577 || pos==594 || pos==611 || pos==628 || pos==645 || pos==662 || pos==679 || pos==696 || pos==713 || pos==730 || pos==747 || pos==764 || pos==781 || pos==798 || pos==815 || pos==832 || pos==849 || pos==866 || pos==883 || pos==900 || pos==917 || pos==934 || pos==951 || pos==968 || pos==985 || pos==1002) {
                        holder.quoteText.setTextColor(Color.parseColor("#333333"));
                        holder.quoteText.setBackgroundResource(R.drawable.ic_quote);
                    }else{
                        holder.quoteText.setTextColor(Color.WHITE);
                        holder.quoteText.setBackgroundResource(R.drawable.white_quote);
                    }
                    Log.e("position", "Color"+pos);
                    alternate=0;
                    // colorIndex moves only on colour taps, so image taps skip no palette entries.
                    colorIndex++;
                }
                // The card has just been restyled, so the Save button returns to its unsaved
                // state.
                holder.saveIcon.setImageResource(R.drawable.download);
                holder.saveText.setText("Save");
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor receives the quote under the extra key qu.
                Intent intent=new Intent(context,statusmkr.class);
                intent.putExtra("qu",quotes[position]);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return quotes.length;
    }

    /**
     * Looks up each card's child views once when the card is inflated, so binding reuses them
     * without searching again.
     */
    public class QuoteViewHolder extends  RecyclerView.ViewHolder {
        LinearLayout editButton,copyButton,saveButton, likeButton, shareButton;
        ImageView saveIcon, likeIcon;
        TextView saveText, likeText;
        AppCompatTextView quoteText;
        /**
         * The root square layout that is restyled, captured for saving and image sharing, and
         * tapped to change the style.
         */
        SquareLayout parentLayout;

        public QuoteViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.parentlayout);
            quoteText=itemView.findViewById(R.id.quotetextmain);
            saveButton=itemView.findViewById(R.id.ll_quote_save);
            copyButton=itemView.findViewById(R.id.ll_copy_quote);
            likeButton=itemView.findViewById(R.id.ll_quote_like);
            shareButton=itemView.findViewById(R.id.ll_quote_share);
            saveIcon=itemView.findViewById(R.id.iv_save_quote);
            likeIcon=itemView.findViewById(R.id.iv_like_quote);
            saveText=itemView.findViewById(R.id.tv_save_quote);
            likeText=itemView.findViewById(R.id.tv_like_quote_text);
            editButton=itemView.findViewById(R.id.ll_edit_quote);
        }
    }
}

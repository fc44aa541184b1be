/*
 * Binds parallel arrays of category names and background drawables to RecyclerView rows, and opens
 * listactivity for the tapped row. Both arrays are read at the same position, so images needs at
 * least as many entries as categories, and the length of categories alone sets the row count.
 */
package quotes.motivational.status.professionalstatus.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quotes.motivational.status.professionalstatus.MainActivity;
import quotes.motivational.status.professionalstatus.R;
import quotes.motivational.status.professionalstatus.listactivity;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    /**
     * Held as MainActivity rather than a plain Context because row clicks call its playSound.
     */
    MainActivity activity;
    String[] categories;
    int[] images;

    public CategoryAdapter(MainActivity activity, String[] categories, int[] images) {
        this.activity = activity;
        this.categories = categories;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return categories.length;
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        holder.categoryName.setText(categories[position]);
        holder.categoryImage.setBackgroundResource(images[position]);
        // MULTIPLY with the grey #696969 scales each color channel of the image by 105/255, about
        // 41%, which darkens it.
        holder.categoryImage.getBackground().setColorFilter(Color.parseColor("#696969"), PorterDuff.Mode.MULTIPLY);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.playSound(R.raw.button1);
                Intent intent = new Intent(activity, listactivity.class);
                // The row index is captured at bind time and sent as the "position" extra, after
                // the click sound has been started.
                intent.putExtra("position", position);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so RecyclerView adds the row itself while parent still supplies
        // its layout params.
        View view=inflater.inflate(R.layout.recylecatview,parent,false);
        return new CategoryHolder(view);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        TextView categoryName;
        ImageView categoryImage;

        public CategoryHolder(View itemView) {
            super(itemView);
            categoryName=itemView.findViewById(R.id.catname);
            categoryImage=itemView.findViewById(R.id.catimg);

        }
    }
}

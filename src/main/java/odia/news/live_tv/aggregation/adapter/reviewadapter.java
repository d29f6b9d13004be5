package odia.news.live_tv.aggregation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.model.reviewlist.ReviewItem;

/**
 * Shows each review with author, time, avatar, star rating and a collapsible review text.
 */
public class reviewadapter extends RecyclerView.Adapter<reviewadapter.MyViewHolder> {

    private Context mContext;
    private List<ReviewItem> catList;

    public reviewadapter(Context mContext, List<ReviewItem> catList) {
        this.mContext = mContext;
        this.catList = catList;
    }

    @Override
    public reviewadapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reviewlist_sub, parent, false);
        return new reviewadapter.MyViewHolder(v); // pass the view to View Holder
    }


    @Override
    public void onBindViewHolder(reviewadapter.MyViewHolder holder, final int position) {
        // set the data in items
        ReviewItem news=catList.get(position);

        Typeface tf = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),"fonts/arial.ttf");
        holder.review.setTypeface(tf, Typeface.BOLD);


        holder.review.setText(news.getReview());
        // Each bind resets the text to 2 lines and the label to "Read More", so a recycled holder
        // never keeps another row's expanded state.
        holder.review.setMaxLines(2);
        holder.Readmore.setText("Read More");

        holder.Readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label holds the state. "Read Less" means expanded, so a tap collapses to 2
                // lines. Any other label expands to unlimited lines.
                if (holder.Readmore.getText().toString().equals("Read Less")) {
                    holder.review.setMaxLines(2);
                    holder.Readmore.setText("Read More");
                }
                else {
                    holder.review.setMaxLines(Integer.MAX_VALUE);
                    holder.Readmore.setText("Read Less");
                }

            }
        });


        holder.name.setText(news.getName());
        holder.reviewat.setText(news.getCreatedAt());

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.useroption)
                .error(R.drawable.useroption);
        Glide.with(mContext)
                .load(news.getUserProfile())
                .apply(options)

                .into(holder.image);


        // A missing or non-numeric rating leaves 0 on the bar. The "Star" text is set only above
        // 0, for example "4" gives "4 Star", and cleared otherwise for a recycled row.
        float rat=0;
        try {
            rat= Float.parseFloat(news.getRating());
        }
        catch (Exception e){

        }
        holder.ratbar.setRating(rat);
        if (rat>0){
            holder.totelreview.setText(news.getRating()+" Star");
        }
        else {
            holder.totelreview.setText("");
        }

    }

    @Override
    public int getItemCount() {

        return catList.size();
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name,reviewat,review,totelreview,Readmore;
        ImageView image;
        RatingBar ratbar;


        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.username);
            reviewat = itemView.findViewById(R.id.reviewtime);
            review = itemView.findViewById(R.id.review);
            totelreview = itemView.findViewById(R.id.rat);
            image = itemView.findViewById(R.id.userimage);
            ratbar=itemView.findViewById(R.id.ratbar);
            Readmore= itemView.findViewById(R.id.Readmore);

        }
    }
}

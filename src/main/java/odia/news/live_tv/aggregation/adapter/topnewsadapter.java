/*
 * Binds the news list starting after its first NewsListFragment.inpager items. Each card has a
 * bold HTML headline cut to three lines, the review count, upload time, average rating and image.
 * The static inpager offset is applied both in the item count and in the index lookup, so the two
 * stay in step. A tap on a card forwards its news id to the NewsClick listener, and a tap on its
 * review area forwards the detail id.
 */
package odia.news.live_tv.aggregation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.fragments.NewsListFragment;
import odia.news.live_tv.aggregation.interfacenow.NewsClick;
import odia.news.live_tv.aggregation.model.newslistmodel.DataItem;

public class topnewsadapter extends RecyclerView.Adapter<topnewsadapter.MyViewHolder> {

    private Context mContext;
    private List<DataItem> catList;
    NewsClick listener;

    public topnewsadapter(Context mContext, List<DataItem> catList, NewsClick listener) {
        this.mContext = mContext;
        this.catList = catList;
        this.listener=listener;
    }

    @Override
    public topnewsadapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.topnewscard, parent, false);
        return new topnewsadapter.MyViewHolder(v); // pass the view to View Holder
    }


    @Override
    public void onBindViewHolder(topnewsadapter.MyViewHolder holder, final int position) {
        // set the data in items

                // the first items of the list are shown in the pager, so skip them here
                final int mposition=position+ NewsListFragment.inpager;
                // Example: with 10 items and inpager 3, the list has 7 rows; row 0 shows item 3
                // and row 6 shows item 9.
                final DataItem news=catList.get(mposition);


                        Typeface tf = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),"fonts/arial.ttf");
        holder.titlenews.setTypeface(tf,Typeface.BOLD);
                        holder.titlenews.setText(Html.fromHtml(news.getHeadline()));
                        // Each bind resets the headline to three lines and the label to "Read
                        // More", so a recycled holder does not keep another row's expanded state.
                        holder.titlenews.setMaxLines(3);
                        holder.Readmore.setText("Read More");

                        // The toggle reads the button text: "Read Less" collapses back to three
                        // lines, and any other text expands to full length.
                        holder.Readmore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (holder.Readmore.getText().toString().equals("Read Less")) {
                                    holder.titlenews.setMaxLines(3);
                                    holder.Readmore.setText("Read More");
                                }
                                else {
                                    holder.titlenews.setMaxLines(Integer.MAX_VALUE);
                                    holder.Readmore.setText("Read Less");
                                }

                            }
                        });


               holder.totalreview.setText(news.getTotalReview()+" Review");
               holder.newstime.setText(news.getUplodedAt());

        // A null or non-numeric average rating leaves the bar at 0.
        float rat=0;
        try {
            rat= Float.parseFloat(news.getAvgRating());
        }
        catch (Exception e){

        }

        holder.retbar.setRating(rat);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.renamenews)
                .error(R.drawable.renamenews);
        // The image URL is trimmed of surrounding spaces before loading; the news drawable shows
        // while loading and on failure.
        Glide.with(mContext)
                .load(news.getImage().trim())
                .apply( options)

                .into(holder.newsimg);

               holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The card tap sends the news id, while the review area sends the detail
                        // id with false and an empty title.
                        listener.Clicknews(news.getNewsId());

                    }
               });
        holder.reviewmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ClickReview( news.getNewsDetailId(),false,"");
            }
        });

    }

    @Override
    public int getItemCount() {

        // Rows exist only for items past the offset; for example, 3 items with inpager 3 give no
        // rows, so inpager must not exceed the list size.
        return catList.size()- NewsListFragment.inpager;
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titlenews, medianame,newstime,totalreview,Readmore;

        LinearLayout sharenow,reviewmain;
        ImageView newsimg;
        RatingBar retbar;


        public MyViewHolder(View itemView) {
            super(itemView);
            titlenews = itemView.findViewById(R.id.titlenews);
            medianame = itemView.findViewById(R.id.medianame);
            newstime = itemView.findViewById(R.id.newstime);
            totalreview = itemView.findViewById(R.id.totalreview);
            Readmore =itemView.findViewById(R.id.Readmore);

            newsimg=itemView.findViewById(R.id.newsimg);
            retbar=itemView.findViewById(R.id.retbar);

            reviewmain = itemView.findViewById(R.id.reviewmain);


        }
    }
}

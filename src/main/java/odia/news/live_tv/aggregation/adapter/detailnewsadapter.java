/*
 * Binds news items from several media into cards. The first card is the expanded lead, showing its
 * image. The other cards are cut to two description lines unless the stored "More3" value matches
 * the flag string. Each card's Read More button toggles its own description by checking the
 * button's label. A tap on the card opens the item's URL in WebActivity or an outside viewer,
 * depending on the stored "browser" choice. The review and add-review areas hand the item to the
 * NewsClick listener, and the share area passes it to Andyutil.
 */
package odia.news.live_tv.aggregation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.WebActivity;
import odia.news.live_tv.aggregation.extra.Andyutil;
import odia.news.live_tv.aggregation.interfacenow.NewsClick;
import odia.news.live_tv.aggregation.model.newscomparemodel.DataItem;

public class detailnewsadapter extends RecyclerView.Adapter<detailnewsadapter.MyViewHolder> {

    private Context mContext;
    private List<DataItem> catList;
    /**
     * Receives review taps and is called without a null check, so it must be set whenever a review
     * area can be clicked.
     */
    NewsClick listener;

    public detailnewsadapter(Context mContext, List<DataItem> catList, NewsClick listener) {
        this.mContext = mContext;
        this.catList = catList;
        this.listener=listener;
    }

    @Override
    public detailnewsadapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detailnewscard, parent, false);
        return new detailnewsadapter.MyViewHolder(v); // pass the view to View Holder
    }


    @Override
    public void onBindViewHolder(detailnewsadapter.MyViewHolder holder, final int position) {
        // set the data in items
        final DataItem newscompare = catList.get(position);

        // The Arial asset is read from the application's assets on every bind and applied bold to
        // both the title and the description.
        Typeface tf = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),"fonts/arial.ttf");
        holder.titlenews.setTypeface(tf, Typeface.BOLD);
        holder.discnews.setTypeface(tf,Typeface.BOLD);

        // Headline and description are parsed as HTML, so tags in the feed render as formatting
        // instead of showing as text.
        holder.titlenews.setText(Html.fromHtml(newscompare.getHeadline()));
              holder.discnews.setText(Html.fromHtml(newscompare.getDescription()));

              // Only the first row is the lead card: it shows the pager area with the image and
              // the full description, and its button starts as "Read Less" so one tap collapses it
              // to two lines.
              if (position==0){

                  holder.pagerview.setVisibility(View.VISIBLE);
                  holder.discnews.setMaxLines(Integer.MAX_VALUE);
                  holder.Readmore.setText("Read Less");

                  // Glide shows the news drawable while loading and again when the load fails, so
                  // a row with a missing image URL still shows a picture.
                  RequestOptions options = new RequestOptions()
                          .placeholder(R.drawable.renamenews)
                          .error(R.drawable.renamenews);
                  Glide.with(mContext)
                          .load(newscompare.getImage())
                          .apply(options)

                          .into(holder.imagecmpr);
              }
              else {
                  // Every other row hides the image area; visibility is set in both branches so a
                  // recycled holder from row 0 does not keep it shown.
                  holder.pagerview.setVisibility(View.GONE);
                  holder.Readmore.setText("Read More");
                  // When the stored "More3" value equals the flag string, descriptions show in
                  // full even though the button reads "Read More"; otherwise they are cut to two
                  // lines.
                  if (Hawk.get("More3").equals(mContext.getString(R.string.flag))){

                      holder.discnews.setMaxLines(Integer.MAX_VALUE);
                  }
                  else {
                      holder.discnews.setMaxLines(2);
                  }


              }


              // The toggle keys on the button's current text, not on a stored state, so the label
              // set during bind decides the first action; for example, a full-length row labelled
              // "Read More" stays full length on the first tap and only its label changes to "Read
              // Less".
              holder.Readmore.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      if (holder.Readmore.getText().toString().equals("Read Less")) {
                          holder.discnews.setMaxLines(2);
                          holder.Readmore.setText("Read More");
                      }
                      else {
                          holder.discnews.setMaxLines(Integer.MAX_VALUE);
                          holder.Readmore.setText("Read Less");
                      }

                  }
              });

        holder.readin.setText("Read In "+newscompare.getMediaName());
        holder.reviewno.setText(newscompare.getTotalReview()+" Review");
        holder.pubtime.setText(newscompare.getUplodedAt());

        // A null or non-numeric average rating falls back to 0, which the bar shows as empty.
        float rat=0;
        try {
            rat= Float.parseFloat(newscompare.getAvgRating());
        }
        catch (Exception e){}


        holder.newsrat.setRating(rat);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The article opens only when "More3" does not match the flag; with the flag
                    // set, tapping the card does nothing. A stored "browser" value of "App"
                    // selects the in-app WebActivity, and any other value hands the URL to the
                    // system viewer.
                    if (!Hawk.get("More3").equals(mContext.getString(R.string.flag))){
                        if (Hawk.get("browser").equals("App"))
                        {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("link", newscompare.getUrl());
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not
                            // an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                        else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(newscompare.getUrl()));
                            mContext.startActivity(intent);

                        }
                    }

                }
            });

        holder.reviewmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review area calls the listener with false and an empty title; the add-review
                // button below calls it with true and the headline instead.
                listener.ClickReview( newscompare.getNewsDetailId(),false,"");
            }
        });

        holder.sharenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Andyutil.shareapp(mContext, newscompare.getHeadline(), newscompare.getUrl());
            }
        });
        holder.addreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.ClickReview( newscompare.getNewsDetailId(),true, newscompare.getHeadline());
            }
        });

    }

    @Override
    public int getItemCount() {

        // One card per item of the list as passed in; the adapter keeps the caller's list, not a
        // copy.
        return catList.size();
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titlenews,discnews,medianame,pubtime,reviewno,readin,addreview,Readmore;
        ImageView imagecmpr;
        RatingBar newsrat;
        ConstraintLayout pagerview;
        LinearLayout reviewmain,sharenow;



        public MyViewHolder(View itemView) {
            super(itemView);
            titlenews = itemView.findViewById(R.id.titlenews);
            discnews = itemView.findViewById(R.id.discnews);
            medianame = itemView.findViewById(R.id.medianame);
            pubtime = itemView.findViewById(R.id.pubtime);
            reviewno = itemView.findViewById(R.id.reviewno);
            readin = itemView.findViewById(R.id.readin);
            imagecmpr = itemView.findViewById(R.id.newsimage);
            newsrat=itemView.findViewById(R.id.newsrat);
            pagerview = itemView.findViewById(R.id.pagerview);
            Readmore = itemView.findViewById(R.id.Readmore);
            reviewmain = itemView.findViewById(R.id.reviewmain);
            sharenow =  itemView.findViewById(R.id.sharenow);
            addreview = itemView.findViewById(R.id.addreview);

        }
    }
}

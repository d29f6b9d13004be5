/*
 * Supplies a ViewPager with one slide per news item in the given list. For each position,
 * instantiateItem inflates the slide layout and fills in the headline, review count, upload time,
 * average rating and image. It attaches three click handlers and adds the view to the container.
 * That same view is returned as the page key, which destroyItem removes and isViewFromObject
 * matches. Clicks go either to the NewsClick listener or to the share helper.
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

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.extra.Andyutil;
import odia.news.live_tv.aggregation.interfacenow.NewsClick;
import odia.news.live_tv.aggregation.model.newslistmodel.DataItem;

public class toppager extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Stored as passed, not copied, so the page count follows the caller's list. The caller must
     * call notifyDataSetChanged after changing that list.
     */
    private ArrayList<DataItem> Newstop;
    NewsClick listener;
    public toppager(Context context,ArrayList<DataItem> newstop,NewsClick listener) {
        this.context = context;
        this.Newstop=newstop;
        this.listener=listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the slide view returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return Newstop.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.slide, container, false);
        final DataItem news=Newstop.get(position);
        ImageView imageView = imageLayout
                .findViewById(R.id.image);
        TextView title = imageLayout.findViewById(R.id.titlenews);
        TextView medianame = imageLayout.findViewById(R.id.medianame);
        TextView newstime = imageLayout.findViewById(R.id.newstime);
        TextView totalreview=imageLayout.findViewById(R.id.totalreview);
        final RatingBar ratingBar = imageLayout.findViewById(R.id.retbar);
        LinearLayout sharenow=imageLayout.findViewById(R.id.sharenow);
        LinearLayout reviwlist=imageLayout.findViewById(R.id.reviwlist);
        // The font is loaded from the app assets again each time a slide is built.
        Typeface type = Typeface.createFromAsset(context.getApplicationContext().getAssets(),"fonts/arial.ttf");
        title.setTypeface(type, Typeface.BOLD);
        title.setText(Html.fromHtml(news.getHeadline()));
        totalreview.setText(news.getTotalReview() + " Review");

        newstime.setText(news.getUplodedAt());

        // Stays 0 when the average rating is not a number. For example, "4.5" gives 4.5, while an
        // empty string or null throws inside the try and leaves 0.
        float f = 0;
        try {
            f = Float.parseFloat(news.getAvgRating());
        }
        catch (Exception e){

        }
        ratingBar.setRating(f);
         // The image URL is trimmed before loading. The same drawable serves as both the
         // placeholder and the error image.
         Glide.with(context)
                .load(news.getImage().trim())
                .apply(new RequestOptions().placeholder(R.drawable.renamenews)
                        .error(R.drawable.renamenews))
                .into(imageView);

        // A tap on the slide body reports the news id, while the review area below reports the
        // detail id with false and an empty string.
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 listener.Clicknews(news.getNewsId());
            }
        });
        reviwlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 listener.ClickReview(news.getNewsDetailId(),false,"");
            }
        });
        sharenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The headline may hold HTML, so it is converted to plain text before being shared
                // with the item URL.
                Andyutil.shareapp(context, Html.fromHtml(news.getHeadline()).toString(),news.getUrl());
            }
        });

        // The view is added at index 0 and also returned, making it the key for destroyItem and
        // isViewFromObject.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}

/*
 * Lists DebateItem entries in a RecyclerView with their names, image and rating, and handles three
 * tap targets. The rating button writes the debate name to a static field of DebateListFragment,
 * then passes the id to a MediaClick listener. The review area opens ReviewList for logged-in
 * users. The card opens the debate URL in WebActivity or an outside app, chosen by settings stored
 * in Hawk. setFilter replaces the rows with a copy of a new list.
 */
package odia.news.live_tv.aggregation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import odia.news.live_tv.aggregation.MainActivity;
import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.ReviewList;
import odia.news.live_tv.aggregation.WebActivity;
import odia.news.live_tv.aggregation.fragments.DebateListFragment;
import odia.news.live_tv.aggregation.interfacenow.MediaClick;
import odia.news.live_tv.aggregation.model.debatelist.DebateItem;

public class debatelistadapter extends RecyclerView.Adapter<debatelistadapter.MyViewHolder> {

    private Context mContext;
    ArrayList<DebateItem> OneLang;
    MediaClick listner;

    /**
     * The list is cast, not copied. The caller must pass an ArrayList or a ClassCastException is
     * thrown, and the adapter shows whatever that list holds until setFilter replaces it.
     */
    public debatelistadapter(Context mContext, List<DebateItem> languageSlide, MediaClick listner) {
        this.mContext = mContext;
        this.OneLang = (ArrayList<DebateItem>) languageSlide;
        this.listner = listner;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView star;
        ImageView image,addrat;
        RatingBar debaterat;
        RelativeLayout maincard;
        LinearLayout dbtreview;

        public MyViewHolder(View view) {
            super(view);
            name =  view.findViewById(R.id.debatename);
            star = view.findViewById(R.id.star);
            image = view.findViewById(R.id.image);
            addrat = view.findViewById(R.id.addrat);
            debaterat = view.findViewById(R.id.debaterat);
            maincard = view.findViewById(R.id.maincard);
            dbtreview = view.findViewById(R.id.dbtreview);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.debate_list_sub, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final DebateItem debate = OneLang.get(position);
        Typeface openSans = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),"fonts/arial.ttf");
        holder.name.setTypeface(openSans);

        // One TextView holds both names: the debate name, then the media name on the next line.
        holder.name.setText(debate.getDebateName()+"\n"+debate.getMediaName());
        Glide.with(mContext).load(debate.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.mediaoption).error(R.drawable.mediaoption))
                .into(holder.image);

        // A missing or unparseable rating stays 0, so the star text is cleared (a recycled row may
        // still show another debate's rating) and the bar shows empty.
        float rat =0;
        try {
            rat =   Float.parseFloat(debate.getRating());
        } catch(Exception e) {
        }
        if(rat >0){
            holder.star.setText(debate.getRating());
        }
        else {
            holder.star.setText("");
        }
        // The bar gets the rating divided by five. For example, "4" gives 0.8, "2.5" gives 0.5,
        // and a missing rating gives 0.
        float newrat =rat/5;
        holder.debaterat.setRating(newrat);
        holder.addrat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener receives only the id, so the name goes through this static field.
                // It stays set after the call, and the next tap on any row overwrites it.
                DebateListFragment.Debatename = debate.getDebateName();
                listner.ClickMedia(debate.getDebateId());
            }
        });
        holder.dbtreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null MainActivity.userid counts as logged out, and the toast is shown instead
                // of opening the review list.
                if(MainActivity.userid==null){
                    Toast.makeText(mContext,"Please Login First...",Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent intent = new Intent(mContext, ReviewList.class);
                    // ReviewList gets "type" set to "debate" and the debate id under the "MediaID"
                    // key.
                    intent.putExtra("type","debate");
                    intent.putExtra("MediaID",debate.getDebateId());
                    mContext.startActivity(intent);
                }
            }
        });
        holder.maincard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the stored "More3" value equals the flag string resource, the URL always goes
                // to an outside app, whatever "browser" holds. Hawk.get returns the stored object,
                // so the key must be saved before any tap.
                if(Hawk.get("More3").equals(mContext.getString(R.string.flag))){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(debate.getDebateUrl()));
                    mContext.startActivity(intent);
                }
                else {
                    // "App" sends the URL to WebActivity as the "link" extra, and
                    // FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not an Activity.
                    // Any other value hands the URL to an app that handles ACTION_VIEW.
                    if(Hawk.get("browser").equals("App")){
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("link", debate.getDebateUrl());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(debate.getDebateUrl()));
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return OneLang.size();
    }

    public void setFilter(ArrayList<DebateItem> newList) {
        // Copying into a new list means the adapter no longer shares the constructor's list, and
        // later edits to newList do not change the rows.
        OneLang = new ArrayList<>();
        OneLang.addAll(newList);
        notifyDataSetChanged();
    }

}

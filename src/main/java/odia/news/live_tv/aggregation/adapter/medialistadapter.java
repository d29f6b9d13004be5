/*
 * Lists media outlets with logo, name and rating, and lets the user pin an outlet to a favourites
 * list kept in Hawk under "pinedmedia". The static MediaListFragment.newstype sets the mode. When
 * it is "3", the adapter treats its list as the pinned list and the pin button unpins. Otherwise
 * the pin button adds the outlet unless its media id is already stored. A tap on the card passes
 * the media id to the MediaClick listener, and setFilter swaps in a copy of a new list.
 */
package odia.news.live_tv.aggregation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.extra.Andyutil;
import odia.news.live_tv.aggregation.fragments.MediaListFragment;
import odia.news.live_tv.aggregation.interfacenow.MediaClick;
import odia.news.live_tv.aggregation.model.medialist.DataItem;

public class medialistadapter extends RecyclerView.Adapter<medialistadapter.MyViewHolder> {

    private Context mContext;
    private List<DataItem> catList;

    /**
     * addlist is a scratch list rebuilt from storage on each pin tap; check only holds the stored
     * value for the null test.
     */
    private List<DataItem> addlist;
    private List<DataItem> check;

    MediaClick listner;
    public medialistadapter(Context mContext, List<DataItem> catList, MediaClick listner) {
        this.mContext = mContext;
        this.catList = catList;
        this.listner=listner;
        addlist = new ArrayList<>();
        check=new ArrayList<>();
    }

    @Override
    public medialistadapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medialist_sub, parent, false);
        return new medialistadapter.MyViewHolder(v); // pass the view to View Holder
    }



    @Override
    public void onBindViewHolder(medialistadapter.MyViewHolder holder, final int position) {
        // set the data in items
        final DataItem news=catList.get(position);

        Typeface tf = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),"fonts/arial.ttf");
        holder.name.setTypeface(tf);

        holder.name.setText(news.getName());

        // The media drawable stands in while the logo loads and when it fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.mediaoption)
                .error(R.drawable.mediaoption);
        Glide.with(mContext)
                .load(news.getLogo())
                .apply(options)

                .into(holder.image);


        // A null or non-numeric rating stays 0.
        float rat=0;
        try {
            rat= Float.parseFloat(news.getRating());
        }
        catch (Exception e){

        }
        // The numeric rating label is set only for a positive rating, and cleared otherwise (a
        // recycled row may still show another media's rating).
        if (rat>0){
            holder.star.setText(news.getRating());
        }
        else {
            holder.star.setText("");
        }
        // The bar receives the rating divided by 5; for example, a rating of "4" gives 0.8 on the
        // bar.
        float newrat=rat/5;
        holder.mediarat.setRating(newrat);

        // The unpin icon is set only in pinned mode.
        if (MediaListFragment.newstype.equals("3"))
            holder.pin.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unpin));

        holder.pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unpinning removes the row at the position captured during bind and replaces the
                // stored favourites with the remaining list. It then asks the listener to reload
                // with 1.
                if (MediaListFragment.newstype.equals("3")){
                    Hawk.delete("pinedmedia");
                    catList.remove(position);
                    Hawk.put("pinedmedia",catList);
                    Andyutil.newtoast(mContext,"UnPin, Removed To favorites Midea.");
                    listner.refreshmedia(1);
                }

                else {
                    // Stored favourites are copied into addlist only when the key holds a value,
                    // so a missing key leaves it empty.
                    addlist.clear();
                    check = Hawk.get("pinedmedia");
                    if (check!=null){
                        addlist.addAll(Hawk.get("pinedmedia"));
                    }


                   // Any stored item with the same media id marks the outlet as already pinned;
                   // the loop runs to the end even after a match.
                   Boolean checkstate=true;
                    for (int i = 0; i<addlist.size();i++){
                        DataItem item=addlist.get(i);
                        if(item.getMediaId().equals(news.getMediaId())){
                            checkstate=false;
                        }

                    }
                    if (checkstate){
                        // Only logo, rating, name and media id are copied into the new favourite,
                        // so these four fields are all that gets stored for it.
                        DataItem item= new DataItem();
                        item.setLogo(news.getLogo());
                        item.setRating(news.getRating());
                        item.setName(news.getName());
                        item.setMediaId(news.getMediaId());
                        addlist.add(item);

                        Log.d("checkclick",addlist.toString());

                        Hawk.put("pinedmedia",addlist);
                        Andyutil.newtoast(mContext,"Pin, Added To favorites Midea.");
                    }
                    else {
                        Andyutil.newtoast(mContext,"Already added to favorites, Pin");
                    }

                }


            }
        });

        holder.maincard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.ClickMedia(news.getMediaId());
            }
        });

    }

    @Override
    public int getItemCount() {

        return catList.size();
    }

    /**
     * The new items go into a fresh list, so later adds or removes on newList do not change the
     * adapter. The whole list is then redrawn.
     */
    public void setFilter(ArrayList<DataItem> newList) {
        catList = new ArrayList<>();
        catList.addAll(newList);
        notifyDataSetChanged();
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {

      TextView name,star;
      ImageView image,pin;
      RatingBar mediarat;
      RelativeLayout maincard;


        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.medianame);
            star = itemView.findViewById(R.id.star);
            image = itemView.findViewById(R.id.image);
            pin= itemView.findViewById(R.id.pin);
            mediarat=itemView.findViewById(R.id.mediarat);
            maincard = itemView.findViewById(R.id.maincard);

        }
    }
}

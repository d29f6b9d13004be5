/*
 * Shows dataforadd items in a RecyclerView, one row per item with its name and a delete button.
 * The adapter does not change the list itself: delete taps go by position to a Deletitem callback,
 * which is left to update the data and refresh. setFilter swaps in a copy of a new list and
 * redraws every row.
 */
package odia.news.live_tv.aggregation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.model.dataddmedia.dataforadd;

public class addmediaadapter extends RecyclerView.Adapter<addmediaadapter.MyViewHolder> {

    private ArrayList<dataforadd> data;
    private int rowLayout;
    private Context context;
    Deletitem deletitem;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        RelativeLayout sayrilayout;
        TextView titles;
        Button btndelte1;

        public MyViewHolder(View v) {
            super(v);
            sayrilayout = v.findViewById(R.id.lineear4);
            titles = v.findViewById(R.id.tvnames1);
            cardView = v.findViewById(R.id.ids4);
            btndelte1 = v.findViewById(R.id.btndelte1);
        }
    }

    /**
     * rowLayout is inflated for every row and must contain the tvnames1 and btndelte1 views,
     * because onBindViewHolder uses both holder fields.
     */
    public addmediaadapter(ArrayList<dataforadd> data, int rowLayout, Context context, Deletitem deletitem) {

        this.data = data;
        this.rowLayout = rowLayout;
        this.context = context;
        this.deletitem = deletitem;
    }

    @Override
    public addmediaadapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.titles.setText(data.get(position).getName());

        // The callback receives the position this row had when it was bound.
        holder.btndelte1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletitem.onDeleteClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Logs the count on every call, and RecyclerView asks for it often during layout.
        Log.d("size",""+data.size());
        return data.size();
    }

    public void setFilter(ArrayList<dataforadd> newList) {
        // A fresh list is built, so the adapter stops sharing the constructor's list and later
        // edits to newList do not reach it.
        data = new ArrayList<>();
        data.addAll(newList);
        notifyDataSetChanged();
    }

    public interface Deletitem {
        void onDeleteClick(int position);
    }
}

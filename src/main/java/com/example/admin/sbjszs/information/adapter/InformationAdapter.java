/*
 * Fills a RecyclerView from a list of InformationBean, inflating information_item for each row and
 * copying the bean's image resource, title, description and number into it. The list is held by
 * reference, so the item count and the rows follow whatever the caller's list holds when the view
 * rebinds.
 */
package com.example.admin.sbjszs.information.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.sbjszs.R;
import com.example.admin.sbjszs.information.bean.InformationBean;

import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.MyViewHolder> {

    private Context context;
    private List<InformationBean> list;

    public InformationAdapter(Context context, List<InformationBean> list ) {
        this.context =context;
        this.list=list;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the item XML's layout params apply.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.information_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        // getImg is used as a drawable resource id.
        holder.img.setImageResource(list.get(i).getImg());
        holder.title.setText(list.get(i).getTitle());
        holder.describe.setText(list.get(i).getDescribe());
        // Concatenating with an empty string turns the value into a String before setText.
        holder.number.setText(list.get(i).getNumber()+"");
        holder.category.setText(list.get(i).getTitle());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder caches the five views, so findViewById runs once for each inflated row rather
     * than on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView title;
        private TextView describe;
        private TextView number;
        private TextView category;

        public MyViewHolder(View itemView) {
            super(itemView);

            img =itemView.findViewById(R.id.img);
            title =itemView.findViewById(R.id.title);
            describe =itemView.findViewById(R.id.describe);
            number =itemView.findViewById(R.id.number);
            category =itemView.findViewById(R.id.category);
        }
    }



}

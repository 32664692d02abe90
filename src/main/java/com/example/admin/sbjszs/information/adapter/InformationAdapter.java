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

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.MyViewHoder> {

    private Context context;
    private List<InformationBean> list;

    public InformationAdapter(Context context, List<InformationBean> list ) {
        this.context =context;
        this.list=list;

    }

    @NonNull
    @Override
    public MyViewHoder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHoder(LayoutInflater.from(context).inflate(R.layout.information_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHoder viewHoder, int i) {
        viewHoder.img.setImageResource(list.get(i).getImg());
        viewHoder.title.setText(list.get(i).getTitle());
        viewHoder.describe.setText(list.get(i).getDescribe());
        viewHoder.number.setText(list.get(i).getNumber()+"");
        viewHoder.category.setText(list.get(i).getTitle());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHoder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView title;
        private TextView describe;
        private TextView number;
        private TextView category;

        public MyViewHoder(View itemView) {
            super(itemView);

            img =itemView.findViewById(R.id.img);
            title =itemView.findViewById(R.id.title);
            describe =itemView.findViewById(R.id.describe);
            number =itemView.findViewById(R.id.number);
            category =itemView.findViewById(R.id.category);
        }
    }



}

/*
 * Adapter for a fixed roster of ten named members and their titles. The roster is built in the
 * constructor, and nothing in the class changes it afterwards. Each row shows the name and the
 * title, and the title is kept in the model's address field.
 */
package com.fenvidor.android.apps.clubapp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.model.JcrtModel;

import java.util.ArrayList;
import java.util.List;

class JcrtRVA extends RecyclerView.Adapter<JcrtRVA.ViewHolder>{

    /**
     * Holds the entries in display order; each title is stored through setAddress.
     */
    List<JcrtModel> mItems = new ArrayList<>();

    /**
     * Builds the ten entries in the order they appear on screen, so getItemCount always returns
     * 10.
     */
    public JcrtRVA() {
        JcrtModel jcrt = new JcrtModel();
        jcrt.setName("Jcrt Alice Newton");
        jcrt.setAddress("Chairperson");
        mItems.add(jcrt);
        JcrtModel jcrt1 = new JcrtModel();
        jcrt1.setName("Jcrt Bella Carter");
        jcrt1.setAddress("Secretary");
        mItems.add(jcrt1);
        JcrtModel jcrt2 = new JcrtModel();
        jcrt2.setName("Jcrt Clara Dawson");
        jcrt2.setAddress("Treasurer");
        mItems.add(jcrt2);
        JcrtModel jcrt3 = new JcrtModel();
        jcrt3.setName("Jcrt Diana Ellis");
        jcrt3.setAddress("Jt Secretary");
        mItems.add(jcrt3);
        JcrtModel jcrt4 = new JcrtModel();
        jcrt4.setName("Jcrt Emma Fowler");
        jcrt4.setAddress("Vice President");
        mItems.add(jcrt4);
        JcrtModel jcrt5 = new JcrtModel();
        jcrt5.setName("Jcrt Fiona Grant");
        jcrt5.setAddress("Vice President");
        mItems.add(jcrt5);
        JcrtModel jcrt6 = new JcrtModel();
        jcrt6.setName("Jcrt Grace Hughes");
        jcrt6.setAddress("Director");
        mItems.add(jcrt6);
        JcrtModel jcrt7 = new JcrtModel();
        jcrt7.setName("Jcrt Helen Carter");
        jcrt7.setAddress("Editor");
        mItems.add(jcrt7);
        JcrtModel jcrt8 = new JcrtModel();
        jcrt8.setName("Jcrt Irene Jordan");
        jcrt8.setAddress("Co Editor");
        mItems.add(jcrt8);
        JcrtModel jcrt9 = new JcrtModel();
        jcrt9.setName("Jcrt Julia Kent");
        jcrt9.setAddress("Greeting Committee Chairperson");
        mItems.add(jcrt9);

    }

    /**
     * Looks up the two text views once per inflated row, so binding only sets their text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        public TextView tvName;
        public ImageView imgThumbnail;
        public TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
                tvName = (TextView) itemView.findViewById(R.id.name);
                tvAddress = (TextView) itemView.findViewById(R.id.address);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.jcrt_recycler_view_row, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // RecyclerView passes a position from 0 to getItemCount() minus 1, so the get stays in
        // range.
        JcrtModel jcrtModel = mItems.get(position);
        viewHolder.tvName.setText(jcrtModel.getName());
        viewHolder.tvAddress.setText(jcrtModel.getAddress());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}

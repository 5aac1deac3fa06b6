package com.fenvidor.android.apps.clubapp.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.FbPhoto;

import java.util.ArrayList;

/**
 * The grid of an album's photo thumbnails. It wraps the caller's list, so adding to that list and calling
 * notifyDataSetChanged shows a new page.
 */
public class ImageListAdapter extends ArrayAdapter<FbPhoto> {

    public ImageListAdapter(Context context, ArrayList<FbPhoto> photoList) {
        super(context, 0, photoList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) (convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.photo_grid_item, parent, false));
        Glide.with(getContext()).load(getItem(position).getThumbnail()).into(imageView);
        return imageView;
    }
}

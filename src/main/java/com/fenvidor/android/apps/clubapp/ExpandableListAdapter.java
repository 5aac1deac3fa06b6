/*
 * Shows a flat list of Items in which each HEADER item is followed by its CHILD items; tapping a
 * header's toggle hides or restores those children. Collapsing moves the children out of data into
 * the header's invisibleChildren list, and expanding puts them back after the header, so a null
 * invisibleChildren marks an expanded header. getItemViewType passes each item's type to
 * onCreateViewHolder. mode picks birthday or anniversary child rows, which differ in layout, in
 * the fields shown and in which names open a PopUpHandler popup. data is the caller's list object
 * and is changed in place.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvidor.android.apps.clubapp.model.Item;
import com.fenvidor.android.apps.clubapp.util.PopUpHandler;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type values. getItemViewType returns Item.type directly, so items must use these two
     * numbers.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    public enum Mode {
        BIRTHDAY,
        ANNIVERSARY
    }

    private List<Item> data;
    /**
     * Resource id of the theme's borderless selectable background, resolved once in the
     * constructor and set on every child row as its touch highlight.
     */
    private int mBackground;
    private final TypedValue mTypedValue = new TypedValue();
    private Mode mode;


    public ExpandableListAdapter(Context context,List<Item> data,Mode mode) {
        this.data = data;
        this.mode = mode;
        // The final true argument resolves references, so resourceId holds the end drawable
        // resource rather than another attribute.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Stays null for a type other than HEADER or CHILD, and for a CHILD when mode is null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (type) {
            case HEADER:
                View header = inflater.inflate(R.layout.list_header, parent, false);
                holder = new ListHeaderViewHolder(header);
                break;
            case CHILD:
                // Both child layouts use ListItemViewHolder; mode decides which layout is
                // inflated.
                if(mode == Mode.BIRTHDAY) {
                    View itemBirthday = inflater.inflate(R.layout.bday_list_item, parent, false);
                    itemBirthday.setBackgroundResource(mBackground);
                    holder = new ListItemViewHolder(itemBirthday);
                }
                else if (mode == Mode.ANNIVERSARY){
                    View itemAnniversary = inflater.inflate(R.layout.aniversary_list_item, parent, false);
                    itemAnniversary.setBackgroundResource(mBackground);
                    holder = new ListItemViewHolder(itemAnniversary);
                }
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The header's click handler captures this item, so a toggle acts on this header even
        // after its position has changed.
        final Item item = data.get(position);
        switch (item.type) {
            case HEADER:
                final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
                itemController.refferalItem = item;
                itemController.header_title.setText(item.memberName);
                // A null invisibleChildren means the header is expanded and shows a minus; a
                // collapsed header shows a plus.
                if (item.invisibleChildren == null) {
                    itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                } else {
                    itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);
                }
                itemController.btn_expand_toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapse. The header's position is found again with indexOf, because
                        // earlier toggles may have moved it since binding. Children are removed
                        // from just after it until the list ends or a non-CHILD item appears. With
                        // data [H, C1, C2, H2] and H at 0, C1 and C2 are removed, count is 2, and
                        // positions 1 to 2 are announced as removed.
                        if (item.invisibleChildren == null) {
                            // The list is created even when no children follow, so a header with
                            // none still switches to collapsed.
                            item.invisibleChildren = new ArrayList<Item>();
                            int count = 0;
                            int pos = data.indexOf(itemController.refferalItem);
                            while (data.size() > pos + 1 && data.get(pos + 1).type == CHILD) {
                                item.invisibleChildren.add(data.remove(pos + 1));
                                count++;
                            }
                            notifyItemRangeRemoved(pos + 1, count);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);
                        } else {
                            // Expand. The saved children go back in their saved order, starting
                            // right after the header. In the collapse example, index runs from 1
                            // to 3, so index - pos - 1 gives 2 items inserted at position 1.
                            // invisibleChildren is then cleared to mark the header expanded again.
                            int pos = data.indexOf(itemController.refferalItem);
                            int index = pos + 1;
                            for (Item i : item.invisibleChildren) {
                                data.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos + 1, index - pos - 1);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                            item.invisibleChildren = null;
                        }
                    }
                });
                break;
            case CHILD:
                if(mode == Mode.BIRTHDAY) {
                    final ListItemViewHolder itemCon = (ListItemViewHolder) holder;
                    // Names are shown in upper case, so the label checks in the click handler
                    // compare upper-case text.
                    itemCon.memberName.setText(data.get(position).memberName.toString().toUpperCase());
                    itemCon.memberDOB.setText(data.get(position).memberDOB);
                    final String memberMobile = data.get(position).getMemberMobile();
                    final String memberImage = data.get(position).getImage();
                    // Birthday rows open the popup from a tap anywhere on the row, with the mobile
                    // and image captured at bind time.
                    itemCon.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String memName = itemCon.memberName.getText().toString();
                            Log.d("name->", memName);
                            // Rows whose name text is one of the labels NO ANNIVERSARY, NO
                            // BIRTHDAY, TODAY, NEXT WEEK or LAST WEEK open no popup. LAST WEEK is
                            // compared without trimming, so it matches only that exact text.
                            if (!memName.trim().toUpperCase().equals("NO ANNIVERSARY") &&
                                    !memName.trim().toUpperCase().equals("NO BIRTHDAY") &&
                                    !memName.trim().toUpperCase().equals("TODAY") &&
                                    !memName.trim().toUpperCase().equals("NEXT WEEK") &&
                                    !memName.equals("LAST WEEK")) {
                                PopUpHandler.showOverlayPopup(v.getContext(), memName, memberMobile, memberImage);
                            }
                        }
                    });
                    // Glide shows the cake icon when the image fails to load and scales a loaded
                    // image with fitCenter.
                    Glide.with(itemCon.memberImage.getContext())
                            .load(data.get(position).getImage())
                            .error(R.drawable.ic_cake)
                            .fitCenter()
                            .into(itemCon.memberImage);
                }
                else if(mode == Mode.ANNIVERSARY){
                    // Anniversary rows make the member and spouse names separately tappable, and
                    // each tap opens the popup with that person's own mobile and image.
                    final ListItemViewHolder itemCon = (ListItemViewHolder) holder;
                    itemCon.memberName.setText(data.get(position).memberName.toString().toUpperCase());
                    itemCon.spouseName.setText(data.get(position).spouseName.toString().toUpperCase());
                    final String spouseMobile = data.get(position).getSpouseMobile();
                    final String spouseImage = data.get(position).getSpouseImage();
                    itemCon.spouseName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("spouseMobile: ", spouseMobile);
                            Log.d("spouseImage: ", spouseImage);
                            String spouseName = itemCon.spouseName.getText().toString();
                            Log.d("name->", spouseName);
                            if (!spouseName.trim().toUpperCase().equals("NO ANNIVERSARY") && !spouseName.trim().toUpperCase().equals("NO BIRTHDAY")
                                    && !spouseName.trim().toUpperCase().equals("TODAY") && !spouseName.trim().toUpperCase().equals("NEXT WEEK")
                                    && !spouseName.equals("LAST WEEK")) {
                                PopUpHandler.showOverlayPopup(v.getContext(), spouseName, spouseMobile, spouseImage);
                            }
                        }
                    });

                    itemCon.memberDOM.setText(data.get(position).memberDOM);
                    final String memberMobile = data.get(position).getMemberMobile();
                    final String memberImage = data.get(position).getImage();
                    itemCon.memberName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("memberMobile: ", memberMobile);
                            Log.d("memberImage: ", memberImage);
                            String memName = itemCon.memberName.getText().toString();
                            Log.d("name->", memName);
                            if (!memName.trim().toUpperCase().equals("NO ANNIVERSARY") &&
                                    !memName.trim().toUpperCase().equals("NO BIRTHDAY") &&
                                    !memName.trim().toUpperCase().equals("TODAY") &&
                                    !memName.trim().toUpperCase().equals("NEXT WEEK") &&
                                    !memName.equals("LAST WEEK")) {
                                PopUpHandler.showOverlayPopup(v.getContext(), memName, memberMobile, memberImage);
                            }
                        }
                    });
                    Glide.with(itemCon.memberImage.getContext())
                            .load(data.get(position).getImage())
                            .error(R.drawable.ic_cake)
                            .fitCenter()
                            .into(itemCon.memberImage);
                    // Without a spouse name, push the member name down to keep it centred
                    if (itemCon.spouseName.getText() == null || itemCon.spouseName.getText().length() == 0) {
                        // setMargins takes pixels, so the top margin is 40 px whatever the screen
                        // density.
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) itemCon.memberName.getLayoutParams();
                        mlp.setMargins(0, 40, 0, 0);
                        itemCon.memberName.setLayoutParams(mlp);
                    } else {
                        // A recycled row that was pushed down gets its margin back.
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) itemCon.memberName.getLayoutParams();
                        mlp.setMargins(0, 0, 0, 0);
                        itemCon.memberName.setLayoutParams(mlp);
                    }
                }
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored type, HEADER or CHILD, which RecyclerView hands to onCreateViewHolder
        // to pick the layout.
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        // Counts only visible items; the children of collapsed headers sit outside data and are
        // not counted.
        return data.size();
    }


    /**
     * Child-row views. A view missing from the inflated layout stays null, so each mode's layout
     * needs only the fields that mode binds: memberDOB for birthdays, spouseName and memberDOM for
     * anniversaries.
     */
    private static class ListItemViewHolder extends RecyclerView.ViewHolder {
        public Item refferalItem;
        public TextView memberName;
        public TextView spouseName;
        public TextView memberDOB;
        public TextView memberDOM;
        public ImageView memberImage;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            memberName = (TextView) itemView.findViewById(R.id.memberName);
            spouseName = (TextView) itemView.findViewById(R.id.spouseName);
            memberDOB = (TextView) itemView.findViewById(R.id.memberDOB);
            memberDOM = (TextView) itemView.findViewById(R.id.memberDOM);
            memberImage = (ImageView) itemView.findViewById(R.id.avatar);
        }
    }

    /**
     * Header views. refferalItem is set on each bind, and the toggle uses it to find the header's
     * current position.
     */
    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public Item refferalItem;
        public TextView header_title;
        public ImageView btn_expand_toggle;

        public ListHeaderViewHolder(View itemView) {
            super(itemView);
            header_title = (TextView) itemView.findViewById(R.id.header_title);
            btn_expand_toggle = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);
        }
    }
}

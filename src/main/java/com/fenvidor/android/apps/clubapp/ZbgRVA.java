/*
 * Supplies a RecyclerView with a fixed, in-memory list of thirty entries, each a name plus a
 * multi-line text block. The constructor builds every entry once into mItems. The RecyclerView
 * then calls getItemCount to learn the size, onCreateViewHolder to inflate a row and look up its
 * two TextViews, and onBindViewHolder to copy one entry's strings into a row that may be reused.
 * No method of this class changes the list after construction, so the rows appear in the order of
 * the add calls.
 */
package com.fenvidor.android.apps.clubapp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.model.ZgbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only code in this package can construct it; it keeps no Context of its own
 * and takes one from the parent ViewGroup only when inflating a row.
 */
class ZbgRVA extends RecyclerView.Adapter<ZbgRVA.ViewHolder> {

    /**
     * Backing list for every row, where list index equals adapter position. It is package-private
     * and not final, so code elsewhere in the package could edit it, and any such change needs a
     * notify call on the adapter before the view updates.
     */
    List<ZgbModel> mItems = new ArrayList<>();

    /**
     * Caches the two TextViews of one inflated row so that binding a reused row does not repeat
     * the findViewById lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);

            // Both IDs must exist in the row layout inflated by onCreateViewHolder; if either is
            // missing its field stays null and binding that row throws a NullPointerException.
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvAddress = (TextView) itemView.findViewById(R.id.address);
        }
    }

    /**
     * Runs before the adapter can be attached, so getItemCount already reports the full count on
     * the first layout and no notify call is needed for this data.
     */
    public ZbgRVA()
    {
        // Embedded \n characters in the address string become separate lines in the TextView,
        // usually a role, street, city, phone and e-mail. The adapter shows this text exactly as
        // written, with no parsing or reformatting.
        ZgbModel zgbModel = new ZgbModel();
        zgbModel.setName("JFP Arjun Sample");
        zgbModel.setAddress("Zone President\nHouse No. 1, Sample Street,\n" +
                "Sample City - 000001\n" +
                "Mobile: 90000 00001\ne-mail: member01@mail.example");
        mItems.add(zgbModel);

        // The same local variable is pointed at a fresh ZgbModel before each group of setters.
        // Reusing the previous object instead would make several list slots share one instance,
        // and every one of them would show the last values written.
        zgbModel = new ZgbModel();
        zgbModel.setName("Senator Ravi Example");
        zgbModel.setAddress("Immediate Past Zone President\nHouse No. 2, Sample Street,\n" +
                "Sample City - 000002\n" +
                "M : 90000 00002\ne-mail: member02@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Senator Lokesh Demo");
        zgbModel.setAddress("Zone Vice President A\nHouse No. 3, Sample Street,\n" +
                "Sample City - 000003\n" +
                "Mobile: 90000 00003\ne-mail: member03@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Mohan Testcase");
        zgbModel.setAddress("Zone Vice President B\nHouse No. 4, Sample Street,\n" +
                "Sample City - 000004\n" +
                "Mobile : 90000 00004\ne-mail: member04@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Senator Latha Placeholder");
        zgbModel.setAddress("Zone Vice President C\nHouse No. 5, Sample Street,\n" +
                "Sample City - 000005\n" +
                "Mobile: 90000 00005, 90000 10005\ne-mail: member05@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Senator Deepak Sample");
        zgbModel.setAddress("Zone Vice President D\nHouse No. 6, Sample Street,\n" +
                "Sample City - 000006\n" +
                "Mobile: 90000 00006\ne-mail: member06@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("PPP Suresh Example");
        zgbModel.setAddress("Zone Advisor\nHouse No. 7, Sample Street,\n" +
                "Sample City - 000007\n" +
                "Mobile: 90000 00007, 90000 10007\ne-mail: member07@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("JFM Gopal Demo");
        zgbModel.setAddress("Zone Secretary\nHouse No. 8, Sample Street,\n" +
                "Sample City - 000008\n" +
                "Mobile: 90000 00008\ne-mail: member08@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Senator Rakesh Placeholder");
        zgbModel.setAddress("2016 Zone Director (Management)\nHouse No. 9, Sample Street,\n" +
                "Sample City - 000009 \n" +
                "Mobile: 90000 00009\ne-mail: member09@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Senator Nitin Sample");
        zgbModel.setAddress("2016 Zone Director (Training)\nHouse No. 10, Sample Street,\n" +
                "Sample City - 000010\n" +
                "Mobile: 90000 00010\ne-mail: member10@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Senator Ajay Example");
        zgbModel.setAddress("Zone Director (Programs)\nHouse No. 11, Sample Street,\n" +
                "Sample City - 000011\n" +
                "Mobile: 90000 00011\ne-mail: member11@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Senator Prakash Demo");
        zgbModel.setAddress("Zone Director (G&D)\nHouse No. 12, Sample Street,\n" +
                "Sample City - 000012 \n" +
                "Mobile: 90000 00012, 90000 10012\ne-mail: member12@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Vivek Testcase");
        zgbModel.setAddress("Zone Director (Business)\nHouse No. 13, Sample Street,\n" +
                "Sample City - 000013\n" +
                "Mobile: 90000 00013\nE-mail: member13@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc Meena Sample");
        zgbModel.setAddress("Zone Director (Jayceerette Wing)\nHouse No. 14, Sample Street,\n" +
                "Sample City - 000014\n" +
                "Mobile: 90000 00014\ne-mail: member14@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Ramesh Example");
        zgbModel.setAddress("Zone Director (Jr. Jc. Wing)\nHouse No. 15, Sample Street,\n" +
                "Sample City\n" +
                "Mobile: 90000 00015\nemail: member15@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Senator Dinesh Demo");
        zgbModel.setAddress("Zone Navigator (Management)\nHouse No. 16, Sample Street,\n" +
                "Sample City - 000016\n" +
                "Mobile : 90000 00016\ne-mail: member16@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Amit Placeholder");
        zgbModel.setAddress("Zone Navigator (Business)\nHouse No. 17, Sample Street,\n" +
                "Sample City - 000017\n" +
                "Mobile : 90000 00017\ne-mail: member17@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Rahul Sample");
        zgbModel.setAddress("Zone Navigator (G&D)\nHouse No. 18, Sample Street,\n" +
                "Sample City - 000018.\n" +
                "Mobile : 90000 00018\nemail: member18@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Sunil Example");
        zgbModel.setAddress("Zone Navigator (Training)\nHouse No. 19, Sample Street,\n" +
                "Sample City - 000019\n" +
                "Mobile : 90000 00019\ne-mail : member19@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Ashok Demo");
        zgbModel.setAddress("Zone Navigator (Programs)\nHouse No. 20, Sample Street,\n" +
                "Sample City - 000020\n" +
                "Mobile: 90000 00020\ne-mail: member20@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Mahesh Testcase");
        zgbModel.setAddress("Editor - Zone Bulletin\nHouse No. 21, Sample Street,\n" +
                "Sample City - 000021\n" +
                "Mobile: 90000 00021\ne-mail: member21@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Pavan Placeholder");
        zgbModel.setAddress("Chairman - Corporate Relations\nHouse No. 22, Sample Street,\n" +
                "Sample City - 000022\n" +
                "Mobile: 90000 00022\ne-mail: member22@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Rekha Sample");
        zgbModel.setAddress("Chairperson - Greetings\nHouse No. 23, Sample Street,\n" +
                "Sample City - 000023\n" +
                "Mobile: 90000 00023\ne-mail: member23@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Senator Ganesh Example");
        zgbModel.setAddress("Chairman - JCI / JCI India Officers' Visit\nHouse No. 24, Sample Street,\n" +
                "Sample City - 000024.\n" +
                "Mobile: 90000 00024\ne-mail: member24@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Rohit Demo");
        zgbModel.setAddress("Chairman - Institutional Chapter Coordination\nHouse No. 25, Sample Street,\n" +
                "Sample City - 000025.\n" +
                "Mobile: 90000 00025\ne-mail: member25@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Ajit Testcase");
        zgbModel.setAddress("Chairman - Future & Empowering Youth\nHouse No. 26, Sample Street,\n" +
                "Sample City - 000026\n" +
                "Mobile: 90000 00026\ne-mail: member26@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Balu Placeholder");
        zgbModel.setAddress("Chairman - Rural Chapter Relationships\nHouse No. 27, Sample Street,\n" +
                "Sample City - 000027\n" +
                "Mobile: 90000 00027\ne-mail: member27@mail.example");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Kavitha Sample");
        zgbModel.setAddress("Chairman - Non Jaycee Training\nHouse No. 28, Sample Street,\n" +
                "Sample City - 000028\n" +
                "Mobile: 90000 00028\ne-mail: member28@mail.example");
        mItems.add(zgbModel);

        // Here the role text itself contains a line break, so this entry's text block runs one
        // line longer than most.
        zgbModel = new ZgbModel();
        zgbModel.setName("Senatr Venkat Example");
        zgbModel.setAddress("Chairman - Blood Donors Club &\nJaycee Week Promotion\n" +
                "House No. 29, Sample Street,\nSample City - 000029.\n" +
                "Mobile: 90000 00029\ne-mail: member29@mail.example");
        mItems.add(zgbModel);

        // Last entry, at position 29. Adding or removing entries shifts the positions of the later
        // ones but needs no other change, because getItemCount reads the list size.
        zgbModel = new ZgbModel();
        zgbModel.setName("PPP Priya Demo");
        zgbModel.setAddress("Zone PRO\nHouse No. 30, Sample Street,\n" +
                "Sample City - 000030\n" +
                "M: 90000 00030\ne-mail: member30@mail.example");
        mItems.add(zgbModel);
    }
    /**
     * Called only when the RecyclerView has no spare row to reuse, and viewType is ignored because
     * every row uses one layout. Passing parent with attachToRoot false gives the row layout
     * params from the parent without adding it; the RecyclerView attaches the row itself.
     */
    @Override
    public ZbgRVA.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the custom layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zbg_recycler_view_row, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;

    }

    /**
     * The holder may still show a previously bound entry, so both TextViews are overwritten on
     * every call; leaving either unset would show stale text.
     */
    @Override
    public void onBindViewHolder(ZbgRVA.ViewHolder viewHolder, int position) {

        // The RecyclerView supplies position in the range 0 to getItemCount() - 1. For example,
        // position 2 yields the third entry added in the constructor.
        ZgbModel zgbModel = mItems.get(position);

        viewHolder.tvName.setText(zgbModel.getName());

        viewHolder.tvAddress.setText(zgbModel.getAddress());
    }

    @Override
    public int getItemCount() {
        // Returns 30 with the constructor's data.
        return mItems.size();
    }
}

/*
 * A list adapter that shows a fixed set of name and address entries, one row each. The constructor
 * fills mItems once with ZgbModel objects in display order, and nothing in the adapter changes the
 * list afterwards. The RecyclerView asks getItemCount for the row count and calls
 * onCreateViewHolder to inflate a row and cache its two TextViews in a ViewHolder. It then calls
 * onBindViewHolder to copy the name and address of the entry at a given position into a holder,
 * reusing holders as rows scroll.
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
 * The adapter is typed with its own inner ViewHolder, so onBindViewHolder gets the holder with its
 * fields already typed and needs no cast.
 */
class KeyjciRVA extends RecyclerView.Adapter<KeyjciRVA.ViewHolder> {

    /**
     * getItemCount and onBindViewHolder both read this list, so its size sets the number of rows
     * and its index order sets the row order: index 0 is row 0.
     */
    List<ZgbModel> mItems;

    /**
     * Builds every entry here, so the data is ready before the RecyclerView first asks for a count
     * or binds a row.
     */
    public KeyjciRVA() {

        mItems = new ArrayList<>();
        // The one local variable is reused, but a new ZgbModel is assigned before each group of
        // setters. If that new were left out, the list would hold the same object many times and
        // every row would show the last values set.
        ZgbModel zgbModel = new ZgbModel();

        zgbModel.setName("Jc. Alan Brook R.");
        // The "\n" in an address makes the TextView break it onto a new line. Addresses without
        // one, as in some later entries, wrap only as the row layout allows.
        zgbModel.setAddress("Sample Travels, 90, First Road, Example City - 000 001.\nPh. : 5550101 55501 00101");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Colin Ashby");
        zgbModel.setAddress("12, Sample Hills Colony, Road No. 1, Example City - 000 002.\nPh.: 5550102, 55501 00102");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Derek Lane Fowler");
        zgbModel.setAddress("1-1-103, Sample Lane,\nExample City - 000 003.\nPh. : 5550103, 5550100103");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Edwin TM");
        zgbModel.setAddress("1-1-104, Sample Colony, Example Nagar\nExample City - 000004\n(M) 5550100104, 5550100204");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Felix R. Dorn");
        zgbModel.setAddress("# 1-1-105, Flat No. 5, Sample Towers, Street No. 1, Example City 05, (M) 55501 00105");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("JFP. Gavin R. Dorn");
        zgbModel.setAddress("1-1-105, Flat No. 5, Sample Towers, Street No. 1, Example City 05. (M) 5550100106");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Harold M T");
        zgbModel.setAddress("1-1-107, Market Lane, Example City - 000 007.\n(M) 55501 00107");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Ivan Welby");
        zgbModel.setAddress("1-1-108, Sample Nagar, Example City - 000 008.\n(R) 5550108 Cell : 55501 00108");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Jasper Holt Renner");
        zgbModel.setAddress("1-1-109, Flat No. 9, Sample Residency, Example Hills, Example City - 000009 (M) 5550100109");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. A.B.C. Lorimer");
        zgbModel.setAddress("1-1-110, Sample Nagar,\nExample City - 000 010. (M) 5550100110");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Kenneth Tillen");
        zgbModel.setAddress("1-1-111, 1st Floor, Sample Street, Example City - 000 011.\n(0) 5550111 (M) 5550100111");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Lionel Dorn");
        zgbModel.setAddress("12, Sample Nagar, First Road, Example City - 000 012. Tel : 55501 00112");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Martin Paul Oakes");
        zgbModel.setAddress("Sample Auto Service,\nSample Road, Example Town - 000 013.\n(00000) (0) 555113 (M) 05550100113");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("JCI Sen. Nigel Reed T");
        zgbModel.setAddress("1-1-114, Sample Nagar, Station Road, Example Town-000 014.\nTel : 05550100114");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("JFP Oscar Pell");
        zgbModel.setAddress("Sample Traders, 1-1-115,\nSample Lane, Example City - 000 015. Ph. : 5550115, Cell : 5550100115");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Peter Welby");
        zgbModel.setAddress("#116, Sample Trade Centre, Example City - 000 016. Ph. : (000) 5550 0116, 5550100116");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Quentin Hale");
        zgbModel.setAddress("17, Sample Street,\nExample City - 000 017.\nPh. : (000) 5550117, 5550100117");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Rupert Sallow");
        zgbModel.setAddress("Sample Dental Care, Rd # 1, Example City 18 (M) 5550100118");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc Simon Thorne");
        zgbModel.setAddress("19, Sample Lane,\nExample City - 000 019.\n(M) 55501 00119");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Trevor Ingle");
        zgbModel.setAddress("1-1-120, Sample Colony, Example City - 20. (0) 5550120 (M) 5550100120");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Dr. Victor Lyle M");
        zgbModel.setAddress("1-1-121, Sample Chambers,\nExample City - 000 021\n(C) 5550121 (R) 5550221 (M) 5550100121");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Walter Crane");
        zgbModel.setAddress("1-1-122, Sample Colony, Example City - 22.\nPh. : 5550100122, 55501 00222");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Xavier Moss");
        zgbModel.setAddress("1-1-123, Sample Colony, Example City - 23\nPh. : 5550123 M'tel. 5550100123");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Yannick Perrot");
        zgbModel.setAddress("1-1-124, 1st Floor, Sample Nagar, Example City - 24.\n(M). 55501 00124");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Zachary Finch");
        zgbModel.setAddress("25, Sample Road,\nExample City - 000 025.\nPh. : 5550125, 5550100125");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Adrian Lowe Finchley");
        zgbModel.setAddress("26, Sample Trade Centre, Example City - 26. Tel : 5550126, 55501 00126");
        mItems.add(zgbModel);

        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Dr. Beatrice Nolan");
        zgbModel.setAddress("27, Sample Mansion, Road No. 1, Example City - 27. Ph. : 5550100127");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Cedric T. Marsh");
        zgbModel.setAddress("Sample Metals, 1-1-128, Sample Street, Example City - 000 028.\nPh.. 5550100128");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("JFP Damian Marsh");
        zgbModel.setAddress("1-1-128, Sample Street, Example City - 000 028. (M) 5550100129");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Elliot Garner");
        zgbModel.setAddress("1-1-130, Near Sample Theatre, Example Town - 000 030.\nTel : 55501 00130");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Francis P.");
        zgbModel.setAddress("# 1-1-131, 'Sample House' Sample Nagar, Example Town - 000 031.\nPh. : 055501 00131, (00000) 555131");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Gregory");
        zgbModel.setAddress("Sample House, 1-1-132, Sample Nagar, Example Town - 000 032.\nTel : (00000)555132, 055501 00132");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc Howard Pike");
        zgbModel.setAddress("Plot No. 33, Sample Enclave, Sample Road, Example City - 000 033 Ph: 5550 0133, (M) 55501 00133");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc Isaac Royce Bell");
        zgbModel.setAddress("Sample Tabs. 1-1-134. Sample Lane, Example City - 000 034. (R) 5550134 (M) 5550100134");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc Julian Kersey");
        zgbModel.setAddress("1-1-135, Sample Street, Example City - 000 035.\n(0) 5550135 (M) 5550100135");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Lucas Dorn");
        zgbModel.setAddress("Sample Cycle Co.,\n1-1-136, Sample Nagar, Example City-036 (M) - 05550100136");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. Miles Tillen");
        zgbModel.setAddress("Sample Digitals, FF 37, Sample Estate, First Road, Example City - 037\nPh: 000-5550137 (M) 5550100137");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        zgbModel.setName("Jc. P. Norbury");
        zgbModel.setAddress("Sample Trading Co., Plot No. 38,\nShop 101, Sample Market, Example Town-000038 Ph: 00000-555138\n(M) 5550100138");
        mItems.add(zgbModel);


        zgbModel = new ZgbModel();
        // This is the 39th and last entry, so getItemCount returns 39 and valid positions run from
        // 0 to 38.
        zgbModel.setName("Jc. Owen Hart Vickery");
        zgbModel.setAddress("1-1-139, Flat No.201, Sample Lane, Sample Sadan\nFirst Road Example City - 000 039\n(M) 5550100139");
        mItems.add(zgbModel);
    }

    @Override
    public KeyjciRVA.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the parent supply the row's layout
        // params. The RecyclerView adds the view itself, and attaching it here too would give the
        // view two parents. viewType is ignored, so every row uses the same layout.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.keyjci_recycler_view_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always in 0 to getItemCount() - 1. For example, position 0 gets the first
        // entry added in the constructor and position 38 gets the last.
        ZgbModel zgb = mItems.get(position);

        // Holders are recycled, so both views must be set on every bind. A view left unset would
        // keep the text of the row the holder showed before.
        holder.tvName.setText(zgb.getName());
        holder.tvAddress.setText(zgb.getAddress());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * This is an inner (non-static) class, so each holder keeps a reference to its adapter. It
     * exists so findViewById runs once per inflated row rather than on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the row layout. If one is missing, findViewById returns null
            // and the matching setText call in onBindViewHolder throws a NullPointerException.
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvAddress = (TextView) itemView.findViewById(R.id.address);
        }
    }

}

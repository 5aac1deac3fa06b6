/*
 * Supplies a RecyclerView with a fixed roll of past presidents. The constructor fills mItems once,
 * newest year first, and nothing in the adapter adds, removes or changes items afterwards. Each
 * row shows a name, a label combining title and year, and a photo taken from a bundled drawable
 * rather than loaded over the network. onBindViewHolder reads position i straight from mItems, so
 * the on-screen order is exactly the insertion order in the constructor.
 */
package com.fenvidor.android.apps.clubapp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.model.Person;

import java.util.ArrayList;
import java.util.List;

public class PastLeadersRecyclerViewAdapter extends RecyclerView.Adapter<PastLeadersRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the rows in display order; getItemCount returns its size, so its length alone decides
     * how many rows appear.
     */
    List<Person> mItems = new ArrayList<>();

    /**
     * Each entry repeats the same steps: a fresh Person, its name, its year label, its drawable
     * id, then add. To insert, remove or reorder a leader, edit the block at the matching
     * position, since no sorting happens later.
     */
    public PastLeadersRecyclerViewAdapter() {
        Person person = new Person();
        person.setName("Jc.Nikhil Varma");
        person.setYear("President-2015");
        person.setPhoto(R.drawable.arun);
        mItems.add(person);
        // A new Person is created before each entry; setting fields on the object already added
        // would change the earlier row too, because the list holds references to the same object.
        person = new Person();
        person.setName("Jc.Tarun Mehra");
        person.setYear("President-2014");
        person.setPhoto(R.drawable.surya);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Kunal Bhatt");
        person.setYear("President-2013");
        person.setPhoto(R.drawable.pre11);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Pranav Iyer");
        person.setYear("President-2012");
        person.setPhoto(R.drawable.rajkumar);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Harish Nair");
        person.setYear("President-2011");
        person.setPhoto(R.drawable.sudhir2);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.R.P. Joshi");
        person.setYear("President-2010");
        person.setPhoto(R.drawable.krishnakumar);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Amit Rao");
        person.setYear("President-2009");
        person.setPhoto(R.drawable.sandeep);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Deepak Pillai");
        person.setYear("President-2008");
        person.setPhoto(R.drawable.anil);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Vikas Kulkarni");
        person.setYear("President-2007");
        person.setPhoto(R.drawable.govind);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Naveen Reddy");
        person.setYear("President-2006");
        person.setPhoto(R.drawable.shridhar);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Ravi Chopra");
        person.setYear("President-2005");
        // The nopic drawable is used wherever no portrait is bundled, so the row still shows an
        // image.
        person.setPhoto(R.drawable.nopic);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Ajay Sinha");
        person.setYear("President-2004");
        person.setPhoto(R.drawable.sharat);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Gaurav Kapoor");
        person.setYear("President-2003");
        person.setPhoto(R.drawable.vinaymehta);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Manish Saxena");
        person.setYear("President-2002");
        person.setPhoto(R.drawable.dinender);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Alok Tiwari");
        person.setYear("President-2001");
        person.setPhoto(R.drawable.satish);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Vivek Menon");
        person.setYear("President-2000");
        person.setPhoto(R.drawable.dilip);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Suresh Pandey");
        person.setYear("President-1999");
        person.setPhoto(R.drawable.nopic);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Karan Malhotra");
        person.setYear("President-1998");
        person.setPhoto(R.drawable.rahul);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Ashok Bajaj");
        person.setYear("President-1997");
        person.setPhoto(R.drawable.sanjay);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Mukesh T. Dave");
        person.setYear("President-1996");
        person.setPhoto(R.drawable.vrajesh);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Prakash Mishra");
        person.setYear("President-1995");
        person.setPhoto(R.drawable.nopic);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Yogesh P. Parikh");
        person.setYear("President-1994");
        person.setPhoto(R.drawable.srikant);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Hemant Choksi");
        person.setYear("President-1993");
        person.setPhoto(R.drawable.nopic);
        mItems.add(person);
        // Entries are not checked for duplicates; the same name may appear for more than one year
        // and each becomes its own row.
        person = new Person();
        person.setName("Jc.Hemant Choksi");
        person.setYear("President-1992");
        person.setPhoto(R.drawable.nopic);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Lalit Rathore");
        person.setYear("President-1991");
        person.setPhoto(R.drawable.sudhir);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Nitin Bhandari");
        person.setYear("President-1990");
        person.setPhoto(R.drawable.nopic);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Girish K. Lodha");
        person.setYear("President-1989");
        person.setPhoto(R.drawable.vinay);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Chetan Vora");
        person.setYear("President-1988");
        person.setPhoto(R.drawable.kiran);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Umesh Parekh");
        person.setYear("President-1987");
        person.setPhoto(R.drawable.nopic);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Pradeep Jain");
        person.setYear("President-1986");
        person.setPhoto(R.drawable.nopic);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Dinesh Goyal");
        person.setYear("President-1985");
        person.setPhoto(R.drawable.nopic);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Shankar Bhatia");
        person.setYear("President-1984");
        person.setPhoto(R.drawable.nopic);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Jagdish Kamath");
        person.setYear("President-1983");
        person.setPhoto(R.drawable.nopic);
        mItems.add(person);
        person = new Person();
        person.setName("Jc.Ramesh Patil");
        person.setYear("President-1982");
        person.setPhoto(R.drawable.subhash);
        // This last entry holds the oldest year, so it is the bottom row of the list.
        mItems.add(person);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against viewGroup with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView, which adds the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pastleaders_recycler_view_row, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // i is an adapter position from 0 to getItemCount minus one, so get stays within the list.
        Person person = mItems.get(i);
        viewHolder.tvName.setText(person.getName());
        viewHolder.tvYear.setText(person.getYear());
        // setImageResource decodes the drawable on the main thread during binding, with no
        // placeholder or caching step as in the Glide-based adapters.
        viewHolder.imgThumbnail.setImageResource(person.getPhoto());

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvYear;
        public ImageView imgThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvYear = (TextView) itemView.findViewById(R.id.year);
        }
    }
}

/*
 * Runs each database operation of a DAO on an AsyncTask background thread and returns the outcome
 * on the main thread, either as a toast or through a BaseCallBack. Subclasses supply the SQL by
 * implementing writeToDb, readFromDb, search and deleteFromDb, which run off the main thread and
 * share the DbHelper built in the constructor.
 */
package com.fenvidor.android.apps.clubapp.dao;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenvidor.android.apps.clubapp.BaseCallBack;

import java.util.List;
import java.util.Map;

public abstract class GenericEntityDaoImpl<E> implements GenericEntityDao<E> {

    /**
     * Built once per DAO from the constructor's context; subclasses open readable or writable
     * databases from it.
     */
    protected DbHelper dbHelper;

    /**
     * Used only to show toasts from onPostExecute.
     */
    private Context context;

    public GenericEntityDaoImpl(Context context) {
        this.context = context;
        dbHelper = new DbHelper(context);
    }

    @Override
    public void save(List<E> data) {
        AsyncTask<List<E>, Void, Boolean> asyncTask = new AsyncTask<List<E>, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(List<E>... params) {
                try {
                    // params is the varargs array that execute(data) builds, so it holds the
                    // single list passed to save.
                    writeToDb(params);
                    return true;
                } catch (RuntimeException e) {
                    // writeToDb has logged the failure and rolled its rows back.
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                Toast.makeText(context, saved ? "All Data synced" : "Data sync failed", Toast.LENGTH_LONG).show();
            }
        };

        asyncTask.execute(data);
    }

    @Override
    public void findAll(final BaseCallBack callBack) {
        AsyncTask<Void, Void, List<E>> asyncTask = new AsyncTask<Void, Void, List<E>>() {
            @Override
            protected List<E> doInBackground(Void... params) {
             return readFromDb();
            }

            @Override
            protected void onPostExecute(List<E> result) {
                // An empty list still reaches the callback; the toast only adds a hint.
                if (result.size() == 0) {
                    Toast.makeText(context,
                            "No offline data found. Please sync when you are online", Toast.LENGTH_LONG).show();
                }

                // Data is handed over before the progress dialog is hidden, both on the main
                // thread.
                callBack.onDataReady(result);
                callBack.hideProgressDialog();
            }
        };

        asyncTask.execute();
    }

    @Override
    public void deleteAll() {

        AsyncTask<String, Void, Void> asyncTask = new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... params) {
                deleteFromDb();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Shows the same message as a successful save, whether or not any rows existed.
                Toast.makeText(context, "All Data synced", Toast.LENGTH_LONG).show();
            }
        };

        asyncTask.execute();
    }

    @Override
    public void search(final BaseCallBack callBack, final Map<String, String> param) {
        AsyncTask<Void, Void, E> asyncTask = new AsyncTask<Void, Void, E>() {
            @Override
            protected E doInBackground(Void... params) {
                // With one Map argument this resolves to the abstract search(Map), not to the
                // enclosing two-argument method, so the subclass query runs in the background.
                return search(param);
            }

            @Override
            protected void onPostExecute(E result) {
                callBack.onDataReady(result);
                callBack.hideProgressDialog();
            }
        };

        asyncTask.execute();
    }


    /**
     * Turns null into an empty string and returns any other value unchanged, so MemberDao can bind
     * every getter result with bindString and store missing fields as empty text.
     */
    protected String getEmptyForNulls(String str) {
        if (str == null) {
            str = "";
        }

        return str;
    }

    public abstract void writeToDb(List<E>... elements);

    public abstract List<E> readFromDb();

    public abstract E search(Map<String, String> value);

    public abstract void deleteFromDb();

}

package com.fenvidor.android.apps.clubapp.dao;

import com.fenvidor.android.apps.clubapp.BaseCallBack;

import java.util.List;
import java.util.Map;

/**
 * A table of the offline copy: every call runs off the main thread.
 */
public interface GenericEntityDao<E> {

    void save(List<E> data);

    void findAll(BaseCallBack callBack);

    void deleteAll();

    void search(BaseCallBack callBack, Map<String, String> param);
}

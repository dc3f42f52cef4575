/*
 * Reads and writes rows of t_contact through one ORMLite RuntimeExceptionDao shared by every
 * instance. Lookups go through raw SQL keyed on employeeId, and load is the base for the favourite
 * upsert and the selection-flag update. A collect value of 0 marks a favourite in both isCollect
 * and queryCollect.
 */
package cn.welravia.contacts.sqlite.dao.impl;

import android.content.Context;

import cn.welravia.contacts.entity.ContactEntity;
import cn.welravia.contacts.sqlite.DBHelper;
import cn.welravia.contacts.sqlite.dao.ContactDao;
import cn.welravia.contacts.sqlite.model.ContactModelEntity;
import cn.welravia.wisdom.tools.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Collections;
import java.util.List;

/**
 * 联系人dao
 */
public class ContactDaoImpl implements ContactDao {

    /**
     * Static, so the first constructor call builds it from its own context's DBHelper and later
     * instances reuse it.
     */
    private static RuntimeExceptionDao<ContactModelEntity, Integer> mDao;

    public ContactDaoImpl(Context context) {
        if (mDao == null) {
            mDao = new DBHelper(context).getRuntimeExceptionDao(ContactModelEntity.class);
        }
    }

    @Override
    public void doCollect(ContactModelEntity contactModelEntity, Integer collect) {
        if (contactModelEntity != null) {
            // Upsert keyed on employeeId: an existing row lends its generated id so update
            // overwrites that row with every field of the given entity; otherwise a new row is
            // created. Because load returns null for zero or several matches, duplicates lead to
            // one more insert.
            ContactModelEntity db_modelEntity = load(contactModelEntity.getEmployeeId());
            if (db_modelEntity != null) {
                contactModelEntity.setId(db_modelEntity.getId());
                contactModelEntity.setCollect(collect);
                mDao.update(contactModelEntity);
            } else {
                contactModelEntity.setCollect(collect);
                mDao.create(contactModelEntity);
            }
        }
    }

    @Override
    public boolean isCollect(String employeeId) {
        boolean isContain = false;
        // The id is bound as a query argument, as given.
        // The result is true only when exactly one row has collect 0.
        String sql = "select * from " + "t_contact" + " where " + "employeeId" + " = ?"
                + " and " + "collect" + " = 0";
        GenericRawResults<ContactModelEntity> results = mDao.queryRaw(sql,
                mDao.getRawRowMapper(), employeeId);
        // Query failures are logged and the method then returns false.
        if (results != null) {
            try {
                List<ContactModelEntity> datas = results.getResults();
                if (datas != null && datas.size() == 1) {
                    isContain = true;
                }
            } catch (Exception e) {
                Log.e(e.getMessage(), e);
            }
        }
        return isContain;
    }

    @Override
    public ContactModelEntity load(String employeeId) {
        // a null id matches no row
        if (employeeId == null) {
            return null;
        }
        // Returns a row only when exactly one matches; zero matches, several matches or a failing
        // read all give null, and failures are logged.
        String sql = "select * from " + "t_contact" + " where " + "employeeId" + " = ?";
        GenericRawResults<ContactModelEntity> results = mDao.queryRaw(sql, mDao.getRawRowMapper(), employeeId);
        if (results != null) {
            try {
                List<ContactModelEntity> datas = results.getResults();
                if (datas != null && datas.size() == 1) {
                    return datas.get(0);
                }
            } catch (Exception e) {
                Log.e(e.getMessage(), e);
            }
        }
        return null;
    }

    @Override
    public List<ContactModelEntity> queryCollect() {
        String sql = "select * from " + "t_contact" + " where " + "collect"
                + " = 0";
        GenericRawResults<ContactModelEntity> results = mDao.queryRaw(sql,
                mDao.getRawRowMapper());
        // Never returns null: no rows, null results or an exception all yield the immutable
        // Collections.emptyList().
        List<ContactModelEntity> items = null;
        if (results != null) {
            try {
                items = results.getResults();
                if (items != null && items.size() > 0) {

                } else {
                    items = Collections.emptyList();
                }
            } catch (Exception e) {
                Log.e(e.getMessage(), e);
                items = Collections.emptyList();
            }
        } else {
            items = Collections.emptyList();
        }
        return items;
    }

    @Override
    public void updateCheck(ContactEntity contactEntity, String isCheck) {
        if (contactEntity != null) {
            // Only an existing row is changed; the value is written to isSeclect, and nothing
            // happens when no single row matches.
            ContactModelEntity db_modelEntity = load(contactEntity.getEmployeeId());
            if (db_modelEntity != null) {
                db_modelEntity.setIsSeclect(isCheck);
                mDao.update(db_modelEntity);
            }
        }
    }
}

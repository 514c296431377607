/*
 * Singleton that records whether a payment order is finished, keyed by order id plus pay code, in
 * a database table fronted by a three-entry LRU cache. Writes go through setFinished on a
 * background executor and insert a new row every time, so an order can have several rows.
 * isFinished reads the cache first and otherwise takes the newest row by id.
 */
package com.tencent.mostlife.service;

import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.mostlife.commonbase.util.LazyValue;
import com.tencent.mostlife.commonbase.util.TemporaryExecutor;
import com.tencent.mostlife.dao.DaoMaster;
import com.tencent.mostlife.dao.FinishedOrder;
import com.tencent.mostlife.dao.FinishedOrdersDao;
import com.tencent.mostlife.db.MostlifeDbHelper;

import java.util.List;

public class FinishedOrderCache
{
    private static LazyValue<FinishedOrderCache> instanceHolder = new LazyValue<FinishedOrderCache>()
    {
        @Override
        protected FinishedOrderCache create()
        {
            return new FinishedOrderCache();
        }
    };

    public static FinishedOrderCache getInstance()
    {
        return instanceHolder.get();
    }

    private DaoMaster daoMaster;
    /**
     * Keys are orderId + "_" + payCode, e.g. "A1_P9"; a null payCode gives "A1_null".
     */
    private LruCache<String, Boolean> recentCache;

    private FinishedOrderCache()
    {
        // Holds only three keys. Older ones are evicted and answered from the database on the next
        // lookup.
        recentCache = new LruCache<>(3);
        daoMaster = MostlifeDbHelper.getInstance().getMostlifeDao();
    }

    public void markFinished(final String orderId, final String payCode)
    {
        setFinished(orderId, payCode, true);
    }

    public void markUnfinished(final String orderId, final String payCode)
    {
        setFinished(orderId, payCode, false);
    }

    /**
     * Runs on TemporaryExecutor, so an isFinished call made right after may run before the record
     * exists. Status 0 means finished and -1 unfinished. The cache entry is written before dao.insert.
     */
    public void setFinished(final String orderId, final String payCode, final boolean finished)
    {
        TemporaryExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                FinishedOrdersDao dao = daoMaster.newSession().getFinishedOrdersDao();
                FinishedOrder order = new FinishedOrder();
                order.setOrderId(orderId);
                order.setPayCode(payCode);
                if (finished) {
                    order.setOrderStatus(0);
                }
                else {
                    order.setOrderStatus(-1);
                }
                recentCache.put(orderId + "_" + payCode, finished);
                dao.insert(order);
            }
        });
    }

    public boolean isFinished(String orderId, String payCode)
    {
        // An empty or null orderId returns false without touching the cache or the database.
        if (!TextUtils.isEmpty(orderId)) {
            Boolean cached = recentCache.get(orderId + "_" + payCode);
            if (cached == null) {
                FinishedOrdersDao dao = daoMaster.newSession().getFinishedOrdersDao();
                // Descending Id puts the most recently inserted row first, so the latest
                // setFinished call for the pair decides the answer.
                List<FinishedOrder> orderList = dao.queryBuilder()
                        .where(FinishedOrdersDao.Properties.OrderId.eq(orderId),
                                FinishedOrdersDao.Properties.PayCode.eq(payCode))
                        .orderDesc(FinishedOrdersDao.Properties.Id).list();
                if (orderList != null && orderList.size() > 0) {
                    FinishedOrder order = orderList.get(0);
                    // A null status counts as finished; only a non-zero value such as -1 means
                    // unfinished.
                    boolean finished = order.getOrderStatus() == null || order.getOrderStatus() == 0;
                    recentCache.put(orderId + "_" + payCode, finished);
                    return finished;
                }
            }
            else {
                return cached;
            }
        }

        // When no row exists the result is false and nothing is cached, so the next call queries
        // again.
        return false;
    }
}

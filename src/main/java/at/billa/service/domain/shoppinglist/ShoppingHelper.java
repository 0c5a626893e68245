/*
 * Runs the shopping-list database work through OrmLite DAOs taken from an injected
 * OrmLiteDatabaseHelper, shared as one process-wide instance built by getInstance. Writes and most
 * single lookups are wrapped in bolts Task.call, which runs the callable at once on the calling
 * thread and hands back an already completed task; getShoppingListShopItemById alone uses
 * callInBackground. Lists and catalog items are linked through ShoppingListShopItem rows keyed by
 * the spList_id column, so deleting a list or changing its state touches those rows first. Most
 * methods catch exceptions, log them with L.e and return a fallback value (null, 0, -1 or an empty
 * list) instead of failing.
 */
package at.billa.service.domain.shoppinglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import at.billa.service.database.OrmLiteDatabaseHelper;
import at.billa.service.domain.shoppinglist.model.ShopItem;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;

import bolts.Task;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.util.L;

public class ShoppingHelper {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile ShoppingHelper INSTANCE;

    /**
     * Filled by Injector.inject in the constructor; every DAO call below depends on it.
     */
    @InjectDependency
    private OrmLiteDatabaseHelper helper;

    private ShoppingHelper(Context context) {
        Injector.inject(context, this);
    }

    /**
     * Only the first caller's Context is used for injection; Contexts passed on later calls are
     * ignored.
     */
    public static ShoppingHelper getInstance(Context context){
        if (INSTANCE == null) {
            synchronized (ShoppingHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShoppingHelper(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * createIfNotExists returns the stored row when one with the same id already exists; otherwise
     * it inserts and returns the new row. The task result is null if the DAO throws.
     */
    public Task<ShoppingList> createShoppingList(final ShoppingList shoppingList) {
        return Task.call(new Callable<ShoppingList>() {
            public ShoppingList call() throws Exception {
                try {
                    return helper.getShoppingListDao().createIfNotExists(shoppingList);
                } catch (Exception e) {
                    L.e(e);
                    return null;
                }
            }
        });
    }

    public Task<Integer> deleteShoppingList(final ShoppingList shoppingList) {
        return Task.call(new Callable<Integer>() {
            public Integer call() throws Exception {
                try {
                    Dao<ShoppingList, Integer> shopItemsListDao = helper.getShoppingListDao();
                    // The item rows of the list are deleted before the list row itself, so no
                    // ShoppingListShopItem is left pointing at a removed list.
                    DeleteBuilder<ShoppingListShopItem, Integer> deleteBuilder = helper.getShoppingListItemDao().deleteBuilder();
                    Where<ShoppingListShopItem, Integer> where = deleteBuilder.where();
                    where.eq("spList_id", shoppingList.getId());
                    deleteBuilder.delete();
                    // The result is the number of list rows removed (1, or 0 if the row was
                    // absent); 0 is also returned on error.
                    return shopItemsListDao.delete(shoppingList);

                } catch (Exception e) {
                    L.e(e);
                    return 0;
                }
            }
        });
    }

    public Task<Integer> updateShoppingList(final ShoppingList shoppingList) {
        return Task.call(new Callable<Integer>() {
            public Integer call() throws Exception {
                try {
                    return helper.getShoppingListDao().update(shoppingList);

                } catch (Exception e) {
                    L.e(e);
                    return 0;
                }
            }
        });
    }

    /**
     * Copies the list's state onto every one of its item rows and then saves the list row. The
     * task result counts only the list row that was updated.
     */
    public Task<Integer> updateShoppingListState(final ShoppingList shoppingList) {
        return Task.call(new Callable<Integer>() {
            public Integer call() throws Exception {
                try {
                    Dao<ShoppingList, Integer> shopItemsListDao = helper.getShoppingListDao();
                    UpdateBuilder<ShoppingListShopItem, Integer> updateBuilder = helper.getShoppingListItemDao().updateBuilder();
                    updateBuilder.updateColumnValue("state", shoppingList.getState());
                    Where<ShoppingListShopItem, Integer> where = updateBuilder.where();
                    where.eq("spList_id", shoppingList.getId());
                    updateBuilder.setWhere(where);
                    updateBuilder.update();
                    return shopItemsListDao.update(shoppingList);

                } catch (Exception e) {
                    L.e(e);
                    return 0;
                }
            }
        });
    }


    /**
     * Loads every list and fills in its shop items, state and active count from its item rows,
     * using one extra query per list. Example: item rows with states 1, 0 and 1 give state 1 and a
     * count of 2; rows with states 0 and 0 give state 0 and a count of 0.
     */
    public List<ShoppingList> getShoppingList() {
        try {
            List<ShoppingList> shoppingListContents = helper.getShoppingListDao().queryForAll();
            Dao<ShoppingListShopItem, Integer> dao = helper.getShoppingListItemDao();
            for (ShoppingList shoppingList : shoppingListContents) {
                List<ShopItem> list = new ArrayList<>();

                int active = 0;
                int activeCount = 0;
                List<ShoppingListShopItem> result = dao.queryBuilder().where().eq("spList_id", shoppingList.getId()).query();
                for (ShoppingListShopItem item : result) {
                    // Only state 1 counts as active; any other value leaves the row inactive.
                    if (item.getState() == 1) {
                        active = 1;
                        activeCount++;
                    }
                    list.add(item.getShopItem());
                }
                shoppingList.setShopItems(list);
                // A list with no item rows keeps the state and active count loaded from its own
                // row.
                if (!list.isEmpty()) {
                    shoppingList.setState(active);
                    shoppingList.setCountOfActiveItems(activeCount);
                }
            }
            return shoppingListContents;
        } catch (Exception e) {
            L.e(e);
        }
        // An empty list rather than null is returned on error, so callers can iterate without a
        // null check.
        return new ArrayList<>();
    }

    /**
     * Returns the item rows of one list with the highest id first, or an empty list on error.
     */
    public List<ShoppingListShopItem> getShoppingList(final ShoppingList shoppingList) {
        List<ShoppingListShopItem> lists = new ArrayList<>();
        try {
            Dao<ShoppingListShopItem, Integer> dao = helper.getShoppingListItemDao();
            QueryBuilder<ShoppingListShopItem, Integer> builder = dao.queryBuilder();
            builder.orderBy("id", false);
            Where<ShoppingListShopItem, Integer> where = builder.where();
            where.eq("spList_id", shoppingList.getId());
            lists = where.query();
        } catch (Exception e) {
            L.e(e);
        }
        return lists;
    }


    /**
     * Returns catalog items ordered by name without regard to case, filtered by type and
     * optionally by a name substring.
     */
    public List<ShopItem> getShopItemsList(int type, String searchQuery) {
        List<ShopItem> list = new ArrayList<>();
        try {
            QueryBuilder<ShopItem, Integer> queryBuilder = helper.getShoppingItemDao().queryBuilder();
            queryBuilder.orderByRaw("name COLLATE NOCASE ASC");
            Where<ShopItem, Integer> where = queryBuilder.where();
            // Type 0 selects every item whose type is 0 or greater, which leaves out negative
            // types such as -1; any other value must match exactly.
            if (type == 0) {
                where.ge("type", type);
            } else {
                where.eq("type", type);
            }
            // Example: a search of "  milk " becomes "%milk%" and matches any name containing
            // milk. SelectArg sends it as a bound parameter, so quotes in the text are not read as
            // SQL.
            if (!TextUtils.isEmpty(searchQuery)) {
                SelectArg selectArg = new SelectArg("%" + searchQuery.trim() + "%");
                where.and().like("name", selectArg);
            }
            PreparedQuery<ShopItem> preparedQuery = queryBuilder.prepare();
            list = helper.getShoppingItemDao().query(preparedQuery);
            return list;
        } catch (Exception e) {
            L.e(e);
        }
        return list;
    }

    /**
     * Before the row is inserted, its shop item is replaced by a stored catalog item with the same
     * trimmed name, if one exists, so the row refers to that item. If none exists, the row keeps
     * its own ShopItem, which foreignAutoCreate stores on insert. The task result is the create
     * count, or -1 on any error, including a null name.
     */
    public Task<Integer> saveShoppingListShopItem(final ShoppingListShopItem item) {
        return Task.call(new Callable<Integer>() {
            public Integer call() throws Exception {

                try {
                    SelectArg selectArg = new SelectArg(item.getShopItem().getName().trim());
                    QueryBuilder<ShopItem, Integer> queryBuilder = helper.getShoppingItemDao().queryBuilder();
                    queryBuilder.where().eq("name", selectArg);
                    PreparedQuery<ShopItem> preparedQuery = queryBuilder.prepare();
                    List<ShopItem> shoppingItemContentList = helper.getShoppingItemDao().query(preparedQuery);
                    if (shoppingItemContentList != null && !shoppingItemContentList.isEmpty()) {
                        ShopItem shoppingItemContent = shoppingItemContentList.get(0);
                        if (shoppingItemContent != null) {
                            // A matched item whose type is -1 is raised to 1 and saved before it
                            // is linked.
                            if (shoppingItemContent.getType() == -1) {
                                shoppingItemContent.setType(1);
                                helper.getShoppingItemDao().update(shoppingItemContent);
                            }
                            item.setShopItem(shoppingItemContent);
                        }

                    }
                    return helper.getShoppingListItemDao().create(item);
                } catch (Exception e) {
                    L.e(e);
                }
                return -1;
            }
        });
    }

    public Task<Void> updateShoppingListShopItem(final ShoppingListShopItem listShopItem) {
        return Task.call(new Callable<Void>() {
            public Void call() throws Exception {
                try {
                    // createOrUpdate inserts when the id is not yet stored and updates otherwise;
                    // errors are only logged and the result is always null.
                    helper.getShoppingListItemDao().createOrUpdate(listShopItem);
                } catch (Exception e) {
                    L.e(e);
                }
                return null;
            }
        });
    }

    /**
     * Stores a bitmap as PNG bytes on the row with the given id. If no row has that id, or the
     * bitmap is null, the NullPointerException is caught and the result is null. The quality
     * argument of 100 has no effect for PNG, which is lossless.
     */
    public Task<Integer> updateShoppingListShopItem(final int id, final Bitmap bitmap) {
        return Task.call(new Callable<Integer>() {
            public Integer call() throws Exception {
                try {
                    Dao<ShoppingListShopItem, Integer> dao = helper.getShoppingListItemDao();
                    ShoppingListShopItem shoppingListShopItem = dao.queryForId(id);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    shoppingListShopItem.setImage(stream.toByteArray());
                    return dao.update(shoppingListShopItem);
                } catch (Exception e) {
                    L.e(e);
                }
                return null;
            }
        });
    }

    public Task<Integer> deleteShoppingListShopItem(final ShoppingListShopItem shoppingListShopItem) {
        return Task.call(new Callable<Integer>() {
            public Integer call() throws Exception {
                try {
                    // The result is the number of rows deleted, or null on error.
                    return helper.getShoppingListItemDao().delete(shoppingListShopItem);
                } catch (Exception e) {
                    L.e(e);
                }
                return null;
            }
        });
    }

    /**
     * Builds a new item row with no image, which the constructor gives state 1, and saves it
     * through saveShoppingListShopItem. getResult can be read at once because Task.call has
     * already finished the inner task. A failure inside it also yields -1.
     */
    public Task<Integer> saveShopItem(final ShoppingList shoppingLists, final ShopItem shopItem, final String amount) {
        return Task.call(new Callable<Integer>() {
            public Integer call() throws Exception {
                try {
                    return (Integer) saveShoppingListShopItem(new ShoppingListShopItem(shoppingLists, shopItem, amount, null)).getResult();
                } catch (Exception e) {
                    L.e(e);
                }
                return -1;
            }
        });
    }

    /**
     * Nothing is caught here, so a DAO exception faults the returned task instead of being logged.
     */
    public Task<Integer> updateShopItem(final ShopItem shopItem) {
        return Task.call(new Callable<Integer>() {
            public Integer call() throws Exception {
                return helper.getShoppingItemDao().update(shopItem);

            }
        });
    }

    public Task<ShoppingListShopItem> getShoppingListShopItemById(final int id) {
        // Runs on the background executor, so the row is ready only in a continuation and not when
        // this method returns; exceptions fault the task.
        return Task.callInBackground(new Callable<ShoppingListShopItem>() {
            @Override
            public ShoppingListShopItem call() throws Exception {
                return helper.getShoppingListItemDao().queryForId(id);
            }
        });
    }

    /**
     * Links the row to a catalog item matched on the exact, untrimmed name, or creates that item
     * if none matches. It then writes the item, reloads it by id and saves the row. The task
     * result is always null, whether or not the steps succeed.
     */
    public Task<ShoppingListShopItem> updateShopItem(final ShoppingListShopItem listShopItem) {
        return Task.call(new Callable<ShoppingListShopItem>() {
            @Override
            public ShoppingListShopItem call() throws Exception {
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", listShopItem.getShopItem().getName());
                    List<ShopItem> items = helper.getShoppingItemDao().queryForFieldValuesArgs(map);
                    ShopItem shopItem = null;
                    if (items != null && !items.isEmpty()) {
                        shopItem = items.get(0);
                        if (shopItem != null) {

                            listShopItem.setShopItem(shopItem);
                        }
                    } else {
                        // When no name matches, the row's own ShopItem is inserted and its stored
                        // copy gives the id used in the reload below.
                        shopItem = helper.getShoppingItemDao().createIfNotExists(listShopItem.getShopItem());
                    }
                    helper.getShoppingItemDao().update(listShopItem.getShopItem());
                    listShopItem.setShopItem(helper.getShoppingItemDao().queryForId(shopItem.getId()));
                    // This also runs through Task.call, so the row is already saved when this call
                    // returns.
                    updateShoppingListShopItem(listShopItem);
                } catch (Exception e) {
                    L.e(e);
                }
                return null;
            }
        });

    }
}

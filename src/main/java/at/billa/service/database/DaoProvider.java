/*
 * Hands out typed ORMLite DAOs, one getter per entity table, each a one-line pass-through to the
 * wrapped open helper's getDao with the entity's class. Callers build it around a helper and then
 * ask for the DAO of the table they need. The helper is the only state kept here, so each call
 * returns whatever the helper yields for that class. Any SQLException raised while creating a DAO
 * reaches the caller unchanged.
 */
package at.billa.service.database;

import at.billa.service.cms.getcmscontent.model.GetCmsContent;
import at.billa.service.cms.getcmscontent.model.GetCmsContentImage;
import at.billa.service.cms.getcmscontent.model.GetCmsContentMetaInfos;
import at.billa.service.cms.getcmscontent.model.GetCmsContentParagraph;
import at.billa.service.domain.shoppinglist.model.ShopItem;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;
import at.billa.service.importer.communicationSettings.model.CommunicationSettings;
import at.billa.service.importer.login.model.User;
import at.billa.service.importer.login.model.UserPool;
import at.billa.service.importer.newsletter.Topic;
import at.billa.service.importer.store.model.Store;
import at.billa.service.importer.vtc.model.CardData;
import at.billa.service.importer.vtc.model.Country;
import at.billa.service.importer.vtc.model.Drive;
import at.billa.service.importer.vtc.model.RounderCommonData;
import at.billa.service.importer.vtc.model.Savings;
import at.billa.service.importer.vtc.model.Voucher;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * The DAOs of the app's ORM tables, from the helper (which caches each DAO).
 */
public class DaoProvider {

    /**
     * The only collaborator, shared by every getter; nothing in this class opens, closes or
     * releases it, so its lifetime belongs to whoever passed it in.
     */
    private final OrmLiteSqliteOpenHelper helper;

    public DaoProvider(OrmLiteSqliteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Every getter declares Integer as the id type, but getDao infers the DAO type from the
     * declared return, so that type is not checked against the entity's id field; a mismatch would
     * only surface when ids are passed in or read out.
     */
    public Dao<User, Integer> getUserDao() throws SQLException {
        return helper.getDao(User.class);
    }

    public Dao<Topic, Integer> getTopicDao() throws SQLException {
        return helper.getDao(Topic.class);
    }

    public Dao<CardData, Integer> getCardDatasDao() throws SQLException {
        return helper.getDao(CardData.class);
    }

    public Dao<Drive, Integer> getDrivesDao() throws SQLException {
        return helper.getDao(Drive.class);
    }

    public Dao<RounderCommonData, Integer> getRounderCommonDatasDao() throws SQLException {
        return helper.getDao(RounderCommonData.class);
    }

    public Dao<Voucher, Integer> getVouchersDao() throws SQLException {
        return helper.getDao(Voucher.class);
    }

    public Dao<Savings, Integer> getSavingsDao() throws SQLException {
        return helper.getDao(Savings.class);
    }

    public Dao<UserPool, Integer> getUserPoolsDao() throws SQLException {
        return helper.getDao(UserPool.class);
    }

    public Dao<Store, Integer> getStoresDao() throws SQLException {
        return helper.getDao(Store.class);
    }

    /**
     * The four CMS getters cover the content class and its paragraph, image and meta-info classes,
     * each as its own table DAO.
     */
    public Dao<GetCmsContent, Integer> getGetCmsContentDao() throws SQLException {
        return helper.getDao(GetCmsContent.class);
    }

    public Dao<GetCmsContentParagraph, Integer> getGetCmsContentParagraphDao() throws SQLException {
        return helper.getDao(GetCmsContentParagraph.class);
    }

    public Dao<GetCmsContentImage, Integer> getGetCmsImageDao() throws SQLException {
        return helper.getDao(GetCmsContentImage.class);
    }

    public Dao<GetCmsContentMetaInfos, Integer> getGetCmsMetaInfoDao() throws SQLException {
        return helper.getDao(GetCmsContentMetaInfos.class);
    }

    /**
     * The three shopping-list getters hand out separate DAOs for the list, the item and the
     * ShoppingListShopItem table.
     */
    public Dao<ShoppingList, Integer> getShoppingListDao() throws SQLException {
        return helper.getDao(ShoppingList.class);
    }

    public Dao<ShopItem, Integer> getShoppingItemDao() throws SQLException {
        return helper.getDao(ShopItem.class);
    }

    public Dao<ShoppingListShopItem, Integer> getShoppingListItemDao() throws SQLException {
        return helper.getDao(ShoppingListShopItem.class);
    }

    /**
     * Lacks the Dao suffix its siblings carry, but returns the same kind of DAO.
     */
    public Dao<CommunicationSettings, Integer> getCommunicationSettings() throws SQLException {
        return helper.getDao(CommunicationSettings.class);
    }

    public Dao<Country, Integer> getCountyDao() throws SQLException {
        return helper.getDao(Country.class);
    }
}

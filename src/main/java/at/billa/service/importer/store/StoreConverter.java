/*
 * Copies a store from the web-service model into a new database Store, field by field. Fields the
 * model does not supply, such as the leaflet link and the distance, keep their defaults.
 */
package at.billa.service.importer.store;

import at.billa.service.importer.store.model.Store;

public class StoreConverter {

    public Store fromApiStore(final at.service.rewe.appapi.model.Store pWebserviceStore) {
        final Store myStore = new Store();

        myStore.setSubsidiary(pWebserviceStore.storeId);
        myStore.setCity(pWebserviceStore.city);
        myStore.setZipCode(pWebserviceStore.zip);
        myStore.setStreet(pWebserviceStore.street);
        myStore.setPhoneNr(pWebserviceStore.telephoneNumber);
        myStore.setPhoneAreaCode(pWebserviceStore.telephoneAreaCode);
        myStore.setBusinessHours(pWebserviceStore.openingTimes);
        // Each coordinate goes through its string form into a float. The y coordinate becomes the
        // latitude and x the longitude. A value whose text is not a number makes parseFloat throw
        // NumberFormatException.
        myStore.setLatitude(Float.parseFloat(String.valueOf(pWebserviceStore.yCoordinates)));
        myStore.setLongitude(Float.parseFloat(String.valueOf(pWebserviceStore.xCoordinates)));
        myStore.setMenuService(pWebserviceStore.menuService);
        myStore.setParkingSpots(pWebserviceStore.parkingSpotCount);
        myStore.setPowerStationFree(pWebserviceStore.eFuelFree);
        myStore.setPowerStationPaid(pWebserviceStore.eFuelPaid);

        return myStore;
    }

}

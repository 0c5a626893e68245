package at.billa.service.domain.shoppinglist.model;

/**
 * Something that can be put on a shopping list: its name, type and an image url.
 */
public interface ShoppingListAddable {

    String getName();

    String getImageUrl();

    int getType();
}

/*
 * Splits free text typed into a shopping list into an item name and an optional amount, returning
 * a ShoppingListShopItem tied to the list given at construction. parseString finds tokens that
 * contain a unit from the units resource and tries them from last to first through the last-,
 * second- and first-position handlers. If those fail, it looks for a bare number at either end,
 * and failing that it uses the whole text as the name. insertSpaceForAmount applies the same
 * digit-to-letter split used for amounts to raw input.
 */
package at.billa.service.utils;

import android.content.Context;
import android.text.TextUtils;

import at.billa.international.czech.R;
import at.billa.service.domain.shoppinglist.model.ShopItem;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShoppingListAmountParser {

    /**
     * Units as listed in resources, matched by substring in parseString; validHashes holds the
     * same units lowercased for exact token checks.
     */
    private List<String> validAmounts;
    private Set<String> validHashes;
    private ShoppingList list;

    public ShoppingListAmountParser(Context context, ShoppingList list) {
        String[] amountsArray = context.getResources().getStringArray(R.array.fragment_grocerydetail_units);
        this.validAmounts = Arrays.asList(amountsArray);
        this.validHashes = new HashSet<>();
        this.list = list;

        for (String amount : this.validAmounts) {
            this.validHashes.add(amount.toLowerCase());
        }

    }

    public ShoppingListShopItem parseString(String input) {

        // Splitting on single spaces turns runs of spaces into empty tokens; a single token leaves
        // no room for an amount and becomes a name-only item.
        String[] values = input.split(" ");

        if (values.length < 2) {
            return new ShoppingListShopItem(list, new ShopItem(values[0]), null, null);
        }

        List<Integer> validAmountPositions = new ArrayList<>();

        // A token is recorded once per unit it contains, so a position can repeat; positions other
        // than first, second and last are ignored later.
        for (int i = 0; i < values.length; i++) {
            for (String item : validAmounts) {
                if (values[i].toLowerCase().contains(item.toLowerCase())) {
                    validAmountPositions.add(i);
                }
            }
        }

        if (validAmountPositions.size() != 0) {
            ShoppingListShopItem result = parsedItem(input, values, validAmountPositions);
            return result != null ? result : checkForDigitAmount(input);
        } else {
            return checkForDigitAmount(input);
        }
    }

    /**
     * Example: "  500g apples" becomes "500 g apples"; text not starting with a digit is only
     * trimmed, and null or blank input is returned as given.
     */
    public String insertSpaceForAmount(String input) {
        if (input != null && !TextUtils.isEmpty(input) &&
                !TextUtils.isEmpty(input.trim())) {

            input = input.trim();

            String firstChar = String.valueOf(input.charAt(0));

            if (isNumeric(firstChar)) {
                input = input.replaceFirst("(?<=\\d)(?=[a-zA-Z]+)", " ");
            }

        }
        return input;
    }


    private ShoppingListShopItem parsedItem(String input, String[] values, List<Integer> validAmountsPositions) {

        // Reversing lets later tokens win, so with two tokens position 1 is treated as the last
        // position; the caller's list is reversed in place.
        Collections.reverse(validAmountsPositions);

        ShoppingListShopItem result = null;
        for (int position : validAmountsPositions) {

            if (position == values.length - 1) {
                result = handleAmountLastPosition(input, values);
            } else if (position == 1) {
                result = handleAmountSecondPosition(input, values);
            } else if (position == 0) {
                result = handleAmountFirstPosition(input, values);
            }

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    // handle an amount at the second position
    private ShoppingListShopItem handleAmountSecondPosition(String input, String[] values) {
        // Needs an exact unit as second token and a number first: "2 kg apples" with kg a unit
        // gives amount "2 kg" and name "apples", cut by length because the tokens came from
        // single-space splitting.
        if (this.validHashes.contains(values[1].toLowerCase()) &&
                isNumeric(values[0])) {
            String amount = values[0] + " " + values[1];
            String name = input.substring(amount.length()).trim();
            return new ShoppingListShopItem(list, new ShopItem(name), amount, null);
        }
        return null;
    }

    // handle an amount at the first position
    private ShoppingListShopItem handleAmountFirstPosition(String input, String[] values) {
        String firstChar = String.valueOf(input.charAt(0));

        // Example: "500g apples" gives name "apples" and amount "500 g"; a leading token that
        // holds a unit but starts with a letter yields nothing.
        if (isNumeric(firstChar)) {
            String name = input.substring(values[0].length()).trim();
            values[0] = values[0].replaceFirst("(?<=\\d)(?=[a-zA-Z]+)", " ");
            return new ShoppingListShopItem(list, new ShopItem(name), values[0], null);
        }

        return null;
    }

    // handle an amount at last position
    private ShoppingListShopItem handleAmountLastPosition(String input, String[] values) {
        String lastItem = values[values.length - 1];
        String secondLastItem = values[values.length - 2];

        // check if the last item starts with a digit, e.g. "500g"
        String firstChar = String.valueOf(lastItem.charAt(0));

        // Example: "apples 500g" gives name "apples" and amount "500 g".
        if (isNumeric(firstChar)) {
            String name = input.substring(0, input.length() - lastItem.length()).trim();
            lastItem = lastItem.replaceFirst("(?<=\\d)(?=[a-zA-Z]+)", " ");
            return new ShoppingListShopItem(list, new ShopItem(name), lastItem, null);
        } else if (isNumeric(secondLastItem)) {
            String name;
            // With "apples 2 kg" and kg a unit, the amount is "2 kg". When the last token only
            // contains a unit, the name ends before the number and the amount is the number alone,
            // so that last token is dropped.
            if (this.validHashes.contains(lastItem.toLowerCase())) {
                String amount = secondLastItem + " " + lastItem;
                name = input.substring(0, input.length() - amount.length()).trim();
                secondLastItem = amount;
            } else {
                name = input.substring(0, input.lastIndexOf(secondLastItem + " " + lastItem)).trim();
            }
            return new ShoppingListShopItem(list, new ShopItem(name), secondLastItem, null);
        }

        return null;
    }

    private ShoppingListShopItem checkForDigitAmount(String input) {
        String result = null;
        String amount = null;

        String[] values = input.split(" ");

        // A trailing number wins over a leading one: "eggs 10" and "10 eggs" both give name "eggs"
        // and amount "10"; with neither, the whole input is the name.
        if (isNumeric(values[values.length - 1])) {
            result = StringUtils.join(Arrays.copyOfRange(values, 0, values.length - 1), " ");
            amount = values[values.length - 1];
        } else if (isNumeric(values[0])) {
            result = StringUtils.join(Arrays.copyOfRange(values, 1, values.length), " ");
            amount = values[0];
        }

        if (result == null || amount == null) {
            return new ShoppingListShopItem(this.list, new ShopItem(input), null, null);
        } else {
            return new ShoppingListShopItem(this.list, new ShopItem(result), amount, null);
        }
    }


    private static boolean isNumeric(String str) {
        try {
            // Commas and slashes become dots before parsing, so "1,5" and "1/2" count as numbers
            // while "1/2/3" does not; anything else Double.parseDouble accepts, such as "2f",
            // counts too.
            Double.parseDouble(str.replaceAll(",", ".").replaceAll("/", "."));
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}

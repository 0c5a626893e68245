/*
 * Shows one shopping list item full-screen: its picture and name. The item id comes from the
 * launching intent, the item is loaded through ShoppingHelper, and the views are filled on the UI
 * thread when the load succeeds. Tapping the image closes the screen with the shared element
 * transition reversed.
 */
package at.billa.service.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.billa.international.czech.R;
import at.billa.service.domain.shoppinglist.ShoppingHelper;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;

import bolts.Continuation;
import bolts.Task;

import com.squareup.picasso.Picasso;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.annotation.inject.InjectView;

public class ShopItemImageActivity extends AppCompatActivity {

    @InjectDependency
    private Picasso picasso;

    @InjectView(id = R.id.activity_shopitem_iv_image)
    private ImageView image;

    @InjectView(id = R.id.activity_shopitem_tv_title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppitemimage);
        // Fills the Picasso dependency and the image and title views; it must follow
        // setContentView so the views exist.
        Injector.inject(this);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supportFinishAfterTransition();
            }
        });

      // Falls back to -1 when the intent has no item id.
      int shopItemId = getIntent().getIntExtra("INTENT_EXTRA_SHOPPINGLIST_SHOPITEM", -1);

        // The continuation runs on the UI thread because it writes to views.
        ShoppingHelper.getInstance(this).getShoppingListShopItemById(shopItemId).onSuccess(new Continuation<ShoppingListShopItem, Void>() {
            @Override
            public Void then(Task<ShoppingListShopItem> task) throws Exception {
                ShoppingListShopItem shoppingListShopItem = task.getResult();
                // Without an image URL the picture comes from the item's stored bytes; otherwise
                // Picasso loads the URL.
                if(TextUtils.isEmpty(shoppingListShopItem.getImageUrl())) {
                    image.setImageBitmap(BitmapFactory.decodeByteArray(shoppingListShopItem.getImage(), 0, shoppingListShopItem.getImage().length));
                } else {
                    picasso.load(shoppingListShopItem.getImageUrl()).into(image);

                }
                title.setText(shoppingListShopItem.getShopItem().getName());

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}

/*
 * Shows the customer's card image and number for scanning. onCreateView binds the views and draws
 * the card once. Between onResume and onPause the fragment is registered on the event bus, so
 * showCard runs again when the card-data import event arrives. During the same span the window is
 * kept at full brightness through the base class, and the earlier value is restored on pause.
 */
package at.billa.service.fragment.vtc;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.billa.international.czech.R;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.login.model.User;
import at.billa.service.importer.vtc.VtcDataEntityManager;
import at.billa.service.importer.vtc.model.CardData;

import java.util.List;

import org.droidparts.annotation.bus.ReceiveEvents;
import org.droidparts.bus.EventBus;

/**
 * The club card to show at the till: its image (the valid card, else the first stored one), at
 * full brightness, with the customer number. It fills in again when the card data is imported.
 */
public class VtcCardFragment extends VtcFragment {

    /**
     * Bound in onCreateView before showCard runs, which needs all three.
     */
    private ImageView card;
    private ProgressBar progress;
    private TextView number;

    @Override
    protected String getTitle() {
        return getString(R.string.homescreen_vtc_card);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vtc_card, container, false);
        card = view.findViewById(R.id.fragment_vtc_card_iv_card);
        progress = view.findViewById(R.id.fragment_vtc_card_pb_progress);
        number = view.findViewById(R.id.fragment_vtc_card_tv_number);
        showCard();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
        // The base class remembers the brightness it replaces, so the matching restore in onPause
        // returns to it.
        maxScreenBrightness();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume does not redraw, so an import event sent while paused is not received and the
        // card stays as last drawn.
        EventBus.unregisterAnnotatedReceiver(this);
        restoreScreenBrightness();
    }

    @ReceiveEvents(name = "IMPORT_CARDDATA_DONE")
    private void showCard() {
        VtcDataEntityManager data = new VtcDataEntityManager(requireContext());
        CardData cardData = data.getValidCardData();
        // With no valid card the first stored card is used; with none stored, no image is set.
        if (cardData == null) {
            List<CardData> all = data.getCardData();
            cardData = all == null || all.isEmpty() ? null : all.get(0);
        }
        // Without image bytes the progress bar stays visible and any image drawn earlier remains.
        if (cardData != null && cardData.getBinaryCard() != null) {
            byte[] bytes = cardData.getBinaryCard();
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image
            // blank while the progress bar is already hidden.
            card.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            progress.setVisibility(View.GONE);
        }
        User user = LoginHelper.getInstance(requireContext()).getUser();
        // No stored user leaves the number empty.
        number.setText(user == null ? null : user.getUserNumber());
    }
}

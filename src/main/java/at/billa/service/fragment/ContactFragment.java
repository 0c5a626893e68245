/*
 * Shows the contact screen: it sets the host toolbar title, loads a configurable header image,
 * tints two icons and fills the text fields from the Contact record in Config. The phone and email
 * rows become buttons that log a Firebase Analytics event and hand a tel: or mailto: URI to the
 * system. All setup happens in onCreateView. TrackingFragment calls onTrackPageView on each
 * resume.
 */
package at.billa.service.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import at.billa.international.czech.R;
import at.billa.service.activity.NavigationContainer;
import at.billa.service.config.Config;
import at.billa.service.model.Contact;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.utils.CmsImageLoader;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.RequestCreator;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.ui.ViewUtils;

public class ContactFragment extends TrackingFragment {

    /**
     * These view fields and the image loader below stay null until Injector.inject runs in
     * onCreateView, so nothing may touch them earlier.
     */
    @InjectView(id = R.id.contact_message)
    private TextView contactMessage;
    @InjectView(id = R.id.contact_tv_openhours_details)
    private TextView openHours;
    @InjectView(id = R.id.contact_tv_phone)
    private TextView phone;
    @InjectView(id = R.id.contact_tv_email)
    private TextView email;
    @InjectView(id = R.id.contact_tv_address)
    private TextView address;

    @InjectView(id = R.id.contact_iv_pic)
    private ImageView headerPic;

    @InjectView(id = R.id.contact_btn_phone)
    private RelativeLayout btnPhone;
    @InjectView(id = R.id.contact_btn_email)
    private RelativeLayout btnEmail;
    @InjectView(id = R.id.contact_btn_email_icon)
    private ImageView emailIcon;
    @InjectView(id = R.id.contact_iv_clock)
    private ImageView clockIcon;

    /**
     * Builds the Picasso request for the header image from a config URL.
     */
    @InjectDependency
    private CmsImageLoader picasso;

    public static Fragment newInstance()
    {
        return new ContactFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated without being attached, and injection must follow at once,
        // because every step below uses the injected fields.
        ScrollView view = (ScrollView) inflater.inflate(R.layout.fragment_contact, container, false);
        Injector.inject(view, this);
        // A fresh Config supplies both the header image URL and the contact data.
        final Config config = new Config(getContext());

        FragmentActivity activity = getActivity();
        // Toolbar setup and header loading run only inside a NavigationContainer host; in any
        // other host the header keeps whatever the layout defines.
        if (activity instanceof NavigationContainer)
        {
            NavigationContainer navigationContainer = (NavigationContainer)activity;
            TextView tv = (TextView) ViewUtils.findViewById(navigationContainer.getToolbar(), R.id.toolbar_contacts_tv_title);

            // A title view found in the toolbar is reused; otherwise toolbar_contact is inflated
            // straight into the custom content area (attach = true). On later visits this means
            // the title is found rather than inflated again.
            if(tv == null) {
                View toolbar = LayoutInflater.from(activity)
                        .inflate(R.layout.toolbar_contact,
                                navigationContainer.getToolbarCustomContent(), true);
                tv = (TextView) ViewUtils.findViewById(toolbar, R.id.toolbar_contacts_tv_title);
            }
            tv.setText(R.string.contact_title);

            if(navigationContainer.getSupportActionBar() != null){
                navigationContainer.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                navigationContainer.getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            String imageUrl = config.getBackgroundContactsHeader();
            // A null or empty URL skips loading. If the load fails, Picasso shows the bundled
            // contact drawable instead.
            if (!TextUtils.isEmpty(imageUrl))
            {
                RequestCreator request = picasso.getRequest(imageUrl);
                request.error(R.drawable.contact);
                request.into(headerPic);
            }
        }

        // Runs whether or not contact data exists, so the icons are always tinted.
        setIconFilterColor();

        final Contact contactData = config.getContactData();
        // With no contact data, the texts keep their layout defaults and neither button gets a
        // click listener.
        if(contactData != null) {

            contactMessage.setText(contactData.getHeadLine());
            // Working time and address are parsed as HTML; the headline, phone and email are shown
            // as plain text.
            openHours.setText(Html.fromHtml(contactData.getWorkingTime()));
            phone.setText(contactData.getPhoneNumber());
            email.setText(contactData.getEmail());
            address.setText(Html.fromHtml(contactData.getAddress()));

            // Opens the mail app first, then logs the "phone_call" event with the email address as
            // its value.
            btnEmail.setOnClickListener(v -> {
                openURI("mailto:" + contactData.getEmail());
                Bundle bundle = new Bundle();
                bundle.putString("phone_number", contactData.getEmail());

                FirebaseAnalytics.getInstance(getContext()).
                        logEvent("phone_call", bundle);
            });

            // This listener logs before opening the URI. ACTION_VIEW with a tel: URI opens the
            // dialer with the number filled in and does not place the call.
            btnPhone.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("phone_number", contactData.getPhoneNumber());

                FirebaseAnalytics.getInstance(getContext()).
                        logEvent("phone_call", bundle);

                openURI("tel:" + contactData.getPhoneNumber());
            });
        }

        return view;
    }

    @Override
    public void onTrackPageView()
    {
        // Reports the screen as "Contact" together with the class's simple name.
        FirebaseTracker.getInstance(getContext()).TrackScreen("Contact", getClass().getSimpleName());
    }

    /**
     * Wraps the URI in an ACTION_VIEW intent and starts it from this fragment.
     */
    private void openURI(String url)
    {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    /**
     * SRC_ATOP recolours the opaque pixels and keeps their alpha: the mail icon turns white and
     * the clock gray. If a drawable can't be loaded, the null result is still set, which clears
     * that icon's background.
     */
    private void setIconFilterColor()
    {
        Drawable unwrappedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.mail);
        if(unwrappedDrawable != null) {
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(Color.WHITE,  PorterDuff.Mode.SRC_ATOP);
            unwrappedDrawable.setColorFilter(porterDuffColorFilter);
        }
        emailIcon.setBackground(unwrappedDrawable);

        unwrappedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.clock);
        if(unwrappedDrawable != null)
        {
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(Color.GRAY,  PorterDuff.Mode.SRC_ATOP);
            unwrappedDrawable.setColorFilter(porterDuffColorFilter);
        }
        clockIcon.setBackground(unwrappedDrawable);
    }
}
